/*
 * Binds the view with id set_header into CustomerServiceActivity's setHeader and clears it on
 * unbind; a layout without that id makes the lookup fail.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;

public class CustomerServiceActivity$$ViewBinder<T extends CustomerServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_header, "field 'setHeader'");
    target.setHeader = finder.castView(view, R.id.set_header, "field 'setHeader'");
  }

  @Override
  public void unbind(T target) {
    target.setHeader = null;
  }
}
