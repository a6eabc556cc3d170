/*
 * Wires AccountSettingActivity for ButterKnife. bind finds the required views set_header and
 * exit_btn in source and casts them into setHeader and exitBtn, and unbind nulls both fields.
 * These two fields are the only ones bound here; the activity looks up its row views itself in
 * initViews.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

public class AccountSettingActivity$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.AccountSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.set_header, "field 'setHeader'");
    target.setHeader = (TitleHeaderView) finder.castView(view, R.id.set_header, "field 'setHeader'");
    view = (View) finder.findRequiredView(source, R.id.exit_btn, "field 'exitBtn'");
    target.exitBtn = (Button) finder.castView(view, R.id.exit_btn, "field 'exitBtn'");
  }

  @Override
  public void unbind(T target) {
    target.setHeader = null;
    target.exitBtn = null;
  }
}
