/*
 * Binds FragmentSettingWx's header and confirm button from the inflated view and sends debounced
 * confirm clicks to tabClick. unbind nulls both fields, while the click listener stays on the
 * view.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;

public class FragmentSettingWx$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.fragment.login.FragmentSettingWx> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_has_login_header, "field 'meHasLoginHeader'");
    target.meHasLoginHeader = finder.castView(view, R.id.me_has_login_header, "field 'meHasLoginHeader'");
    // The description names both the field and tabClick, so a missing id reports both uses.
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'tabClick'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.meHasLoginHeader = null;
    target.registerBtn = null;
  }
}
