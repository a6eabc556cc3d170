/*
 * Copies two views from a HotRankListActivity layout into its topView and lvContent fields, and
 * clears them again. bind looks up each id with findRequiredView, so a layout that lacks either id
 * fails when bind runs. castView also checks that each view has the declared type. unbind sets
 * both fields to null so the activity stops holding the views.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

public class HotRankListActivity$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.HotRankListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name appears in the error raised when a view is missing or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_hot_rank, "field 'topView'");
    target.topView = finder.<TitleHeaderView>castView(view, R.id.title_hot_rank, "field 'topView'");
    view = finder.findRequiredView(source, R.id.act_list_common_ptr, "field 'lvContent'");
    target.lvContent = finder.<PtrRefreshRecyclerView>castView(view, R.id.act_list_common_ptr, "field 'lvContent'");
  }

  @Override public void unbind(T target) {
    target.topView = null;
    target.lvContent = null;
  }
}
