/*
 * Connects MeFgMain to its inflated layout. bind looks up each view by resource id in the given
 * source, casts it to the type of the matching fragment field and stores it there. For eighteen of
 * those ids it also installs a click listener that passes the clicked view to the fragment's
 * tabClick, where a switch on the view id picks the action. unbind clears the stored fields again,
 * so fragment code must run between the two calls to find non-null views.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;

/**
 * The type parameter lets one binder serve MeFgMain and any subclass, because it writes only
 * fields declared in MeFgMain. Those fields have package access, so this class has to sit in the
 * same package.
 */
public class MeFgMain$$ViewBinder<T extends MeFgMain> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order, and the first id missing from source makes findRequiredView
   * throw, so later fields stay unset and later listeners are never attached. The quoted text
   * passed with each id only feeds that error message, naming the field or method that needed the
   * view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup, so each setOnClickListener call below applies to
    // the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login_btn'");
    // castView converts the found view to the declared field type, here TextView; a layout view of
    // another class makes it throw instead of storing a wrongly typed reference.
    target.login_btn = finder.castView(view, R.id.login_btn, "field 'login_btn'");
    view = finder.findRequiredView(source, R.id.me_not_login_header, "field 'me_not_login_header'");
    target.me_not_login_header = finder.castView(view, R.id.me_not_login_header, "field 'me_not_login_header'");
    // When an id is needed both for a field and for tabClick, one lookup serves both, and the
    // message names both uses so a missing view reports each of them.
    view = finder.findRequiredView(source, R.id.me_has_login_header, "field 'me_has_login_header' and method 'tabClick'");
    target.me_has_login_header = finder.castView(view, R.id.me_has_login_header, "field 'me_has_login_header'");
    // DebouncingOnClickListener drops a click that arrives right after an earlier accepted one,
    // and that gate is shared by all such listeners, so two quick taps on different rows start
    // only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, and every listener here calls the same tabClick, which
        // tells the rows apart by p0's id.
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_level_icon, "field 'user_level_icon'");
    target.user_level_icon = finder.castView(view, R.id.user_level_icon, "field 'user_level_icon'");
    view = finder.findRequiredView(source, R.id.collection_next, "field 'collection_next' and method 'tabClick'");
    target.collection_next = finder.castView(view, R.id.collection_next, "field 'collection_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhibo_next, "field 'zhibo_next' and method 'tabClick'");
    target.zhibo_next = finder.castView(view, R.id.zhibo_next, "field 'zhibo_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.diagnosis_next, "field 'diagnosis_next' and method 'tabClick'");
    target.diagnosis_next = finder.castView(view, R.id.diagnosis_next, "field 'diagnosis_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.focus_next, "field 'focus_next' and method 'tabClick'");
    target.focus_next = finder.castView(view, R.id.focus_next, "field 'focus_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_next, "field 'history_next' and method 'tabClick'");
    target.history_next = finder.castView(view, R.id.history_next, "field 'history_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_bills_next, "field 'account_bills_next' and method 'tabClick'");
    target.account_bills_next = finder.castView(view, R.id.account_bills_next, "field 'account_bills_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myclass_next, "field 'myclass_next' and method 'tabClick'");
    target.myclass_next = finder.castView(view, R.id.myclass_next, "field 'myclass_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhanghao_set, "field 'zhanghao_set' and method 'tabClick'");
    target.zhanghao_set = finder.castView(view, R.id.zhanghao_set, "field 'zhanghao_set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_user_messages, "field 'my_user_messages' and method 'tabClick'");
    target.my_user_messages = finder.castView(view, R.id.my_user_messages, "field 'my_user_messages'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_service, "field 'customer_service' and method 'tabClick'");
    target.customer_service = finder.castView(view, R.id.customer_service, "field 'customer_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.soft_app_next, "field 'soft_app_next' and method 'tabClick'");
    target.soft_app_next = finder.castView(view, R.id.soft_app_next, "field 'soft_app_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    // These containers get no listener; the fragment only toggles their visibility between the
    // logged-in and logged-out states.
    view = finder.findRequiredView(source, R.id.not_login_relative, "field 'not_login_relative'");
    target.not_login_relative = finder.castView(view, R.id.not_login_relative, "field 'not_login_relative'");
    view = finder.findRequiredView(source, R.id.me_haslogin_linear, "field 'me_haslogin_linear'");
    target.me_haslogin_linear = finder.castView(view, R.id.me_haslogin_linear, "field 'me_haslogin_linear'");
    view = finder.findRequiredView(source, R.id.me_haslogin_touxiang, "field 'me_haslogin_touxiang' and method 'tabClick'");
    target.me_haslogin_touxiang = finder.castView(view, R.id.me_haslogin_touxiang, "field 'me_haslogin_touxiang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bianji_info, "field 'bianji_info' and method 'tabClick'");
    target.bianji_info = finder.castView(view, R.id.bianji_info, "field 'bianji_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_haslogin_phonenum, "field 'me_haslogin_phonenum'");
    target.me_haslogin_phonenum = finder.castView(view, R.id.me_haslogin_phonenum, "field 'me_haslogin_phonenum'");
    // The four number views only receive text, written by the fragment from the user's detail
    // info.
    view = finder.findRequiredView(source, R.id.me_login_money_1, "field 'me_login_money_1'");
    target.me_login_money_1 = finder.castView(view, R.id.me_login_money_1, "field 'me_login_money_1'");
    view = finder.findRequiredView(source, R.id.me_login_money_2, "field 'me_login_money_2'");
    target.me_login_money_2 = finder.castView(view, R.id.me_login_money_2, "field 'me_login_money_2'");
    view = finder.findRequiredView(source, R.id.me_login_money_3, "field 'me_login_money_3'");
    target.me_login_money_3 = finder.castView(view, R.id.me_login_money_3, "field 'me_login_money_3'");
    view = finder.findRequiredView(source, R.id.me_login_money_4, "field 'me_login_money_4'");
    target.me_login_money_4 = finder.castView(view, R.id.me_login_money_4, "field 'me_login_money_4'");
    view = finder.findRequiredView(source, R.id.me_haslogin_chongzhi, "field 'me_haslogin_chongzhi' and method 'tabClick'");
    target.me_haslogin_chongzhi = finder.castView(view, R.id.me_haslogin_chongzhi, "field 'me_haslogin_chongzhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.taocan_next, "field 'taocan_next' and method 'tabClick'");
    target.taocan_next = finder.castView(view, R.id.taocan_next, "field 'taocan_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_taocan_next, "field 'my_taocan_next' and method 'tabClick'");
    target.my_taocan_next = finder.castView(view, R.id.my_taocan_next, "field 'my_taocan_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    // The field name mNotMsg differs from its id im_not_msg, which is why the message names
    // mNotMsg.
    view = finder.findRequiredView(source, R.id.im_not_msg, "field 'mNotMsg'");
    target.mNotMsg = finder.castView(view, R.id.im_not_msg, "field 'mNotMsg'");
    // not_login_label gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.not_login_label, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
  }

  /**
   * Nulls all 28 field references so the fragment stops holding views once its layout is gone. The
   * listeners attached in bind stay on the views and keep their reference to target.
   */
  @Override public void unbind(T target) {
    // No listener for login_btn was attached in bind, because MeFgMain.initClick registers the
    // fragment itself as that button's listener.
    target.login_btn = null;
    target.me_not_login_header = null;
    target.me_has_login_header = null;
    target.user_level_icon = null;
    target.collection_next = null;
    target.zhibo_next = null;
    target.diagnosis_next = null;
    target.focus_next = null;
    target.history_next = null;
    target.account_bills_next = null;
    target.myclass_next = null;
    target.zhanghao_set = null;
    target.my_user_messages = null;
    target.customer_service = null;
    target.soft_app_next = null;
    target.not_login_relative = null;
    target.me_haslogin_linear = null;
    target.me_haslogin_touxiang = null;
    target.bianji_info = null;
    target.me_haslogin_phonenum = null;
    target.me_login_money_1 = null;
    target.me_login_money_2 = null;
    target.me_login_money_3 = null;
    target.me_login_money_4 = null;
    target.me_haslogin_chongzhi = null;
    target.taocan_next = null;
    target.my_taocan_next = null;
    target.mNotMsg = null;
  }
}
