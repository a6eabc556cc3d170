/*
 * Binds the fragment's seven annotated view fields to views found by id in the inflated layout. It
 * wires four of them (the get-code text, the submit text, the show-password check box and the
 * clear icon) to the fragment's single tabClick handler. bind must run after the layout exists and
 * before any field is used. unbind nulls the same seven fields so the fragment holds no views
 * after teardown.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;

public class ForgetPasswordFragment$$ViewBinder<T extends ForgetPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these ids breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.get_yzm, "field 'tvRetryCode' and method 'tabClick'");
    target.tvRetryCode = finder.castView(view, R.id.get_yzm, "field 'tvRetryCode'");
    // Each clickable view gets its own debouncing listener that passes the clicked view on, so
    // tabClick tells the buttons apart by id. Rapid repeat taps are dropped before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_userid, "field 'login_btn_userid'");
    target.login_btn_userid = finder.castView(view, R.id.login_btn_userid, "field 'login_btn_userid'");
    view = finder.findRequiredView(source, R.id.login_btn_password, "field 'login_btn_password'");
    target.login_btn_password = finder.castView(view, R.id.login_btn_password, "field 'login_btn_password'");
    view = finder.findRequiredView(source, R.id.yzm, "field 'yzm'");
    target.yzm = finder.castView(view, R.id.yzm, "field 'yzm'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'register_btn' and method 'tabClick'");
    target.register_btn = finder.castView(view, R.id.register_btn, "field 'register_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_yanjing, "field 'login_yanjing' and method 'tabClick'");
    target.login_yanjing = finder.castView(view, R.id.login_yanjing, "field 'login_yanjing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_cancel, "field 'login_cancel' and method 'tabClick'");
    target.login_cancel = finder.castView(view, R.id.login_cancel, "field 'login_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields assigned in bind. The click listeners are not removed and stay on
   * the views.
   */
  @Override
  public void unbind(T target) {
    target.tvRetryCode = null;
    target.login_btn_userid = null;
    target.login_btn_password = null;
    target.yzm = null;
    target.register_btn = null;
    target.login_yanjing = null;
    target.login_cancel = null;
  }
}
