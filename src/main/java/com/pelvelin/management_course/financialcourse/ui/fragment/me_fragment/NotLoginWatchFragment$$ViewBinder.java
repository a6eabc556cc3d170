/*
 * Binds the three views of NotLoginWatchFragment by resource id. bind looks up each required view
 * in source, casts it to the field's type and stores it on the target, and it fails with the
 * quoted field name if a view is missing. unbind sets the same three fields back to null, so the
 * fragment must not use them after unbinding.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;

public class NotLoginWatchFragment$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.NotLoginWatchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_history, "field 'mNoHistoryShowLayout'");
    target.mNoHistoryShowLayout = finder.castView(view, R.id.no_history, "field 'mNoHistoryShowLayout'");
    view = finder.findRequiredView(source, R.id.history_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.history_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mNoHistoryShowLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
