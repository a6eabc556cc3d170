/*
 * Binds the registration fragment's layout views to its fields and wires their clicks, acting as
 * the ButterKnife view binder for RegisterFragment. bind looks up each required view by id in the
 * source, casts it into the matching field, and gives six of them a debounced listener that sends
 * every click to the single tabClick method, which branches on the view id. unbind clears the same
 * ten fields so the fragment stops holding views after teardown. bind must run before the fragment
 * reads any of these fields.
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

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // layout missing any of these ids breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.get_yzm, "field 'tvRetryCode' and method 'tabClick'");
    target.tvRetryCode = finder.castView(view, R.id.get_yzm, "field 'tvRetryCode'");
    // The debouncing listener ignores rapid repeated clicks, so a double tap does not start the
    // code request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    // The input fields get no listener because the fragment only reads their text.
    view = finder.findRequiredView(source, R.id.login_et_userid, "field 'login_et_userid'");
    target.login_et_userid = finder.castView(view, R.id.login_et_userid, "field 'login_et_userid'");
    view = finder.findRequiredView(source, R.id.login_et_password, "field 'login_et_password'");
    target.login_et_password = finder.castView(view, R.id.login_et_password, "field 'login_et_password'");
    view = finder.findRequiredView(source, R.id.yzm, "field 'yzm'");
    target.yzm = finder.castView(view, R.id.yzm, "field 'yzm'");
    // The terms link, register button, eye toggle, clear icon and login link all share tabClick,
    // so adding a clickable view means adding both a listener here and a case in that switch.
    view = finder.findRequiredView(source, R.id.fwtq, "field 'fwtq' and method 'tabClick'");
    target.fwtq = finder.castView(view, R.id.fwtq, "field 'fwtq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agree_fwtq, "field 'agree_fwtq'");
    target.agree_fwtq = finder.castView(view, R.id.agree_fwtq, "field 'agree_fwtq'");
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
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'tabClick'");
    target.login_btn = finder.castView(view, R.id.login_btn, "field 'login_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned; the click listeners stay on the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvRetryCode = null;
    target.login_et_userid = null;
    target.login_et_password = null;
    target.yzm = null;
    target.fwtq = null;
    target.agree_fwtq = null;
    target.register_btn = null;
    target.login_yanjing = null;
    target.login_cancel = null;
    target.login_btn = null;
  }
}
