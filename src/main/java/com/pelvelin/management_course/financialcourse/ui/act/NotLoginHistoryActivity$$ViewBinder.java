/*
 * Binds the title header of NotLoginHistoryActivity's layout to top_history_header in bind and
 * clears it in unbind. If the id is absent, findRequiredView stops binding with an error.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

public class NotLoginHistoryActivity$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.NotLoginHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_history_header, "field 'top_history_header'");
    target.top_history_header = (TitleHeaderView) finder.castView(view, R.id.top_history_header, "field 'top_history_header'");
  }

  @Override
  public void unbind(T target) {
    target.top_history_header = null;
  }
}
