/*
 * Fills the topView and lvContent fields of a LiveMoreActivity from its layout, with lvContent
 * taken as a grid-style pull-to-refresh list. bind fails at once if either id is absent or a view
 * has the wrong type. unbind sets both fields to null so the activity no longer holds the views.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;
import com.welvidor.framework.view.recycleview.PtrRefreshGridRecyclerView;

public class LiveMoreActivity$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.LiveMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_live_rank, "field 'topView'");
    target.topView = finder.<TitleHeaderView>castView(view, R.id.title_live_rank, "field 'topView'");
    view = finder.findRequiredView(source, R.id.act_list_live_common_ptr, "field 'lvContent'");
    target.lvContent = finder.<PtrRefreshGridRecyclerView>castView(view, R.id.act_list_live_common_ptr, "field 'lvContent'");
  }

  @Override public void unbind(T target) {
    target.topView = null;
    target.lvContent = null;
  }
}
