/*
 * Connects a PayActivity instance to its inflated layout. bind looks up fourteen views by resource
 * id and stores each in the matching field of the target. Seven of those views also get a click
 * listener that passes the clicked view to target.onTab. unbind clears the same fourteen fields.
 * bind has to run after the layout is set, because each lookup is required and fails when the id
 * is not found.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;

public class PayActivity$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused for every lookup. castView converts each found view to the field's
    // declared type, and the description string is the text used in the error when a lookup or
    // cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.pay_send_up, "field 'paySendUp' and method 'onTab'");
    target.paySendUp = finder.castView(view, R.id.pay_send_up, "field 'paySendUp'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // double tap reaches onTab once. Every listener here calls the same onTab, which tells the
        // views apart by id.
        @Override
        public void doClick(
          View p0
        ) {
          target.onTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_send_rl_layout, "field 'paySendRlLayout' and method 'onTab'");
    target.paySendRlLayout = finder.castView(view, R.id.pay_send_rl_layout, "field 'paySendRlLayout'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_send_down, "field 'paySendDown' and method 'onTab'");
    target.paySendDown = finder.castView(view, R.id.pay_send_down, "field 'paySendDown'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTab(p0);
        }
      });
    // pay_header and pay_money are bound as fields only. pay_money gets its text and editor
    // listeners in PayActivity.initViews.
    view = finder.findRequiredView(source, R.id.pay_header, "field 'pay_header'");
    target.pay_header = finder.castView(view, R.id.pay_header, "field 'pay_header'");
    view = finder.findRequiredView(source, R.id.pay_money, "field 'pay_money'");
    target.pay_money = finder.castView(view, R.id.pay_money, "field 'pay_money'");
    view = finder.findRequiredView(source, R.id.show_money_linear, "field 'show_money_linear' and method 'onTab'");
    target.show_money_linear = finder.castView(view, R.id.show_money_linear, "field 'show_money_linear'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTab(p0);
        }
      });
    // The five views from money to money_seek_hint have no click binding. The seek bar's listener
    // is added in PayActivity.initSeekBar.
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.hint_money, "field 'hint_money'");
    target.hint_money = finder.castView(view, R.id.hint_money, "field 'hint_money'");
    view = finder.findRequiredView(source, R.id.send_recyclerview, "field 'send_recyclerview'");
    target.send_recyclerview = finder.castView(view, R.id.send_recyclerview, "field 'send_recyclerview'");
    view = finder.findRequiredView(source, R.id.money_seek, "field 'money_seek'");
    target.money_seek = finder.castView(view, R.id.money_seek, "field 'money_seek'");
    view = finder.findRequiredView(source, R.id.money_seek_hint, "field 'money_seek_hint'");
    target.money_seek_hint = finder.castView(view, R.id.money_seek_hint, "field 'money_seek_hint'");
    view = finder.findRequiredView(source, R.id.wx_pay, "field 'wx_pay' and method 'onTab'");
    target.wx_pay = finder.castView(view, R.id.wx_pay, "field 'wx_pay'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onTab'");
    target.alipay = finder.castView(view, R.id.alipay, "field 'alipay'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_chongzhi, "field 'pay_chongzhi' and method 'onTab'");
    target.pay_chongzhi = finder.castView(view, R.id.pay_chongzhi, "field 'pay_chongzhi'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTab(p0);
        }
      });
  }

  /**
   * Nulls all fourteen fields assigned in bind. The click listeners set on the views are left in
   * place.
   */
  @Override
  public void unbind(T target) {
    target.paySendUp = null;
    target.paySendRlLayout = null;
    target.paySendDown = null;
    target.pay_header = null;
    target.pay_money = null;
    target.show_money_linear = null;
    target.money = null;
    target.hint_money = null;
    target.send_recyclerview = null;
    target.money_seek = null;
    target.money_seek_hint = null;
    target.wx_pay = null;
    target.alipay = null;
    target.pay_chongzhi = null;
  }
}
