/*
 * Connects LoginActivity's layout to its fields and click handling. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and assigns it. For nine
 * ids it also attaches a debouncing listener that forwards the clicked view to tabClick. unbind
 * later clears the fifteen view fields but leaves those listeners attached to the views, and bind
 * has to run before the activity reads any of the fields.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;

/**
 * The generic bound lets one binder serve LoginActivity or any subclass of it. The fields are
 * written directly, so they must stay visible to this class in the same package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails, with the quoted description in its message, when the id is
   * missing from source. castView then checks that the view fits the field type, using the same id
   * and text for its error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_et_userid, "field 'login_et_userid'");
    target.login_et_userid = finder.castView(view, R.id.login_et_userid, "field 'login_et_userid'");
    view = finder.findRequiredView(source, R.id.login_et_password, "field 'login_et_password'");
    target.login_et_password = finder.castView(view, R.id.login_et_password, "field 'login_et_password'");
    view = finder.findRequiredView(source, R.id.forget_password_btn, "field 'forget_password_btn'");
    target.forget_password_btn = finder.castView(view, R.id.forget_password_btn, "field 'forget_password_btn'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'register_btn'");
    target.register_btn = finder.castView(view, R.id.register_btn, "field 'register_btn'");
    // The description names both the field and the method because this one view fills mMessageBtn
    // and also receives a click handler.
    view = finder.findRequiredView(source, R.id.message_login_btn, "field 'mMessageBtn' and method 'tabClick'");
    target.mMessageBtn = finder.castView(view, R.id.message_login_btn, "field 'mMessageBtn'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap reaches tabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_btn, "field 'act_login_btn'");
    target.act_login_btn = finder.castView(view, R.id.act_login_btn, "field 'act_login_btn'");
    view = finder.findRequiredView(source, R.id.login_cancel, "field 'login_cancel' and method 'tabClick'");
    target.login_cancel = finder.castView(view, R.id.login_cancel, "field 'login_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    // login_yanjing is a CheckBox, so a click toggles its own checked state first. tabClick then
    // sets the state explicitly to match the password visibility.
    view = finder.findRequiredView(source, R.id.login_yanjing, "field 'login_yanjing' and method 'tabClick'");
    target.login_yanjing = finder.castView(view, R.id.login_yanjing, "field 'login_yanjing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_header, "field 'login_header'");
    target.login_header = finder.castView(view, R.id.login_header, "field 'login_header'");
    view = finder.findRequiredView(source, R.id.qq_login, "field 'qq_login' and method 'tabClick'");
    target.qq_login = finder.castView(view, R.id.qq_login, "field 'qq_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_login, "field 'wx_login' and method 'tabClick'");
    target.wx_login = finder.castView(view, R.id.wx_login, "field 'wx_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_linear, "field 'mDuanxinLinear'");
    target.mDuanxinLinear = finder.castView(view, R.id.register_linear, "field 'mDuanxinLinear'");
    view = finder.findRequiredView(source, R.id.rl_login_et_password, "field 'mMimaLinear'");
    target.mMimaLinear = finder.castView(view, R.id.rl_login_et_password, "field 'mMimaLinear'");
    view = finder.findRequiredView(source, R.id.yzm, "field 'mYzm'");
    target.mYzm = finder.castView(view, R.id.yzm, "field 'mYzm'");
    view = finder.findRequiredView(source, R.id.get_yzm, "field 'mGetYzm' and method 'tabClick'");
    target.mGetYzm = finder.castView(view, R.id.get_yzm, "field 'mGetYzm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    // This id and the two after it are bound only for clicks. No field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_fast_login_1, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fast_login_2, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_header_titleText, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fifteen fields set in bind, so the activity stops holding the views. The
   * listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.login_et_userid = null;
    target.login_et_password = null;
    target.forget_password_btn = null;
    target.register_btn = null;
    target.mMessageBtn = null;
    target.act_login_btn = null;
    target.login_cancel = null;
    target.login_yanjing = null;
    target.login_header = null;
    target.qq_login = null;
    target.wx_login = null;
    target.mDuanxinLinear = null;
    target.mMimaLinear = null;
    target.mYzm = null;
    target.mGetYzm = null;
  }
}
