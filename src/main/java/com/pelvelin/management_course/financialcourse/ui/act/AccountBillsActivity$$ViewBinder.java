/*
 * Wires the views of AccountBillsActivity for ButterKnife. bind looks up each required view id in
 * source and casts it into the matching field of the target. unbind clears the same six fields so
 * the activity no longer holds its views. findRequiredView and castView report a missing id or a
 * wrong view type using the field description string passed with each call.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AccountBillsActivity$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.AccountBillsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup; each find-and-cast pair fills one field
    // independently, so the pairs do not depend on their order.
    view = (View) finder.findRequiredView(source, R.id.buy_jinzuan, "field 'buy_jinzuan'");
    target.buy_jinzuan = (TextView) finder.castView(view, R.id.buy_jinzuan, "field 'buy_jinzuan'");
    view = (View) finder.findRequiredView(source, R.id.use_jinzuan, "field 'use_jinzuan'");
    target.use_jinzuan = (TextView) finder.castView(view, R.id.use_jinzuan, "field 'use_jinzuan'");
    view = (View) finder.findRequiredView(source, R.id.change_jifen, "field 'change_jifen'");
    target.change_jifen = (TextView) finder.castView(view, R.id.change_jifen, "field 'change_jifen'");
    view = (View) finder.findRequiredView(source, R.id.account_bills_header, "field 'accountBillsHeader'");
    target.accountBillsHeader = (TitleHeaderView) finder.castView(view, R.id.account_bills_header, "field 'accountBillsHeader'");
    view = (View) finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = (MagicIndicator) finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = (View) finder.findRequiredView(source, R.id.vg, "field 'vg'");
    target.vg = (ViewPager) finder.castView(view, R.id.vg, "field 'vg'");
  }

  @Override
  public void unbind(T target) {
    // Must mirror bind: a field bound above but not cleared here would keep its view referenced
    // after unbind.
    target.buy_jinzuan = null;
    target.use_jinzuan = null;
    target.change_jifen = null;
    target.accountBillsHeader = null;
    target.magicIndicator = null;
    target.vg = null;
  }
}
