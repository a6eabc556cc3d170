/*
 * Binds the activity's TitleHeaderView field to the register_header view in its layout and clears
 * it in unbind; binding fails if the layout lacks that id.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

public class SettingPasswordActivity$$ViewBinder<T extends SettingPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_header, "field 'topView'");
    target.topView = (TitleHeaderView) finder.castView(view, R.id.register_header, "field 'topView'");
  }

  @Override
  public void unbind(T target) {
    target.topView = null;
  }
}
