/*
 * Wires FragmentSettingPhone's views to its fields and routes clicks to its tabClick method. bind
 * finds seven views in source by id and casts each into the matching field. It attaches a
 * DebouncingOnClickListener to the three views that tabClick handles: the clear icon, the get-code
 * label and the confirm button. unbind nulls the same seven fields, so the fragment must not use
 * them after that call.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;

public class FragmentSettingPhone$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.fragment.login.FragmentSettingPhone> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so every id bound here must exist there.
    view = finder.findRequiredView(source, R.id.me_has_login_header, "field 'meHasLoginHeader'");
    target.meHasLoginHeader = finder.castView(view, R.id.me_has_login_header, "field 'meHasLoginHeader'");
    view = finder.findRequiredView(source, R.id.login_btn_userid, "field 'loginBtnUserid'");
    target.loginBtnUserid = finder.castView(view, R.id.login_btn_userid, "field 'loginBtnUserid'");
    view = finder.findRequiredView(source, R.id.login_cancel, "field 'login_cancel' and method 'tabClick'");
    target.login_cancel = finder.castView(view, R.id.login_cancel, "field 'login_cancel'");
    // The debouncing listener collapses rapid repeated taps into one tabClick call, so a double
    // tap cannot send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yzm, "field 'yzm'");
    target.yzm = finder.castView(view, R.id.yzm, "field 'yzm'");
    view = finder.findRequiredView(source, R.id.get_yzm, "field 'tvRetryCode' and method 'tabClick'");
    target.tvRetryCode = finder.castView(view, R.id.get_yzm, "field 'tvRetryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_password_rl, "field 'forgetPasswordRl'");
    target.forgetPasswordRl = finder.castView(view, R.id.forget_password_rl, "field 'forgetPasswordRl'");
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
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // their views.
    target.meHasLoginHeader = null;
    target.loginBtnUserid = null;
    target.login_cancel = null;
    target.yzm = null;
    target.tvRetryCode = null;
    target.forgetPasswordRl = null;
    target.registerBtn = null;
  }
}
