/*
 * Binds RegisterActivity's topView to the register_header view on bind and clears it on unbind;
 * findRequiredView fails, naming the field, when the layout lacks that view.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_header, "field 'topView'");
    target.topView = finder.castView(view, R.id.register_header, "field 'topView'");
  }

  @Override public void unbind(T target) {
    target.topView = null;
  }
}
