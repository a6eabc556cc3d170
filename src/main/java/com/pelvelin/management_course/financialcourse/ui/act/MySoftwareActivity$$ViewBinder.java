/*
 * Binds the views of MySoftwareActivity's layout to the activity's fields and sends clicks on four
 * of those views to its onTabClick, then clears the fields again in unbind. bind looks up each id
 * in source with findRequiredView, casts the view to the field's type and assigns it, so a missing
 * id or a wrong view type stops binding with an error that quotes the description string.
 * Clickable views get a DebouncingOnClickListener that forwards the view to target.onTabClick, so
 * the activity tells the buttons apart by view id.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

public class MySoftwareActivity$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.MySoftwareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the error raised when the id is missing from source
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.header, "field 'mTitleHeaderView'");
    target.mTitleHeaderView = (TitleHeaderView) finder.castView(view, R.id.header, "field 'mTitleHeaderView'");
    view = finder.findRequiredView(source, R.id.user_money_points, "field 'mUserMoneyPoints'");
    target.mUserMoneyPoints = (TextView) finder.castView(view, R.id.user_money_points, "field 'mUserMoneyPoints'");
    view = finder.findRequiredView(source, R.id.can_buy_rv, "field 'mCanBuyRv'");
    target.mCanBuyRv = (RecyclerView) finder.castView(view, R.id.can_buy_rv, "field 'mCanBuyRv'");
    view = finder.findRequiredView(source, R.id.has_buy_rv, "field 'mHasBuyRv'");
    target.mHasBuyRv = (RecyclerView) finder.castView(view, R.id.has_buy_rv, "field 'mHasBuyRv'");
    view = finder.findRequiredView(source, R.id.no_tv, "field 'noTv'");
    target.noTv = (TextView) finder.castView(view, R.id.no_tv, "field 'noTv'");
    // This view is both held in a field and wired to the click handler, so its description names
    // both uses.
    view = finder.findRequiredView(source, R.id.buy_btn, "field 'mBuyBtn' and method 'onTabClick'");
    target.mBuyBtn = (TextView) finder.castView(view, R.id.buy_btn, "field 'mBuyBtn'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has finished and been re-enabled on the main thread. This keeps a fast double tap from
    // starting two purchases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.no_enough_layout, "field 'mNoEnoughLayout'");
    target.mNoEnoughLayout = (RelativeLayout) finder.castView(view, R.id.no_enough_layout, "field 'mNoEnoughLayout'");
    view = finder.findRequiredView(source, R.id.chongzhi_btn, "field 'mChongzhiBtn' and method 'onTabClick'");
    target.mChongzhiBtn = (TextView) finder.castView(view, R.id.chongzhi_btn, "field 'mChongzhiBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dianbingtai_btn, "field 'mDianBingTaiBtn' and method 'onTabClick'");
    target.mDianBingTaiBtn = (TextView) finder.castView(view, R.id.dianbingtai_btn, "field 'mDianBingTaiBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_layout, "field 'buy_layout'");
    target.buy_layout = (LinearLayout) finder.castView(view, R.id.buy_layout, "field 'buy_layout'");
    // look_more is only wired for clicks and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.look_more, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here, ten in all. The click listeners stay attached to the
    // views.
    target.mTitleHeaderView = null;
    target.mUserMoneyPoints = null;
    target.mCanBuyRv = null;
    target.mHasBuyRv = null;
    target.noTv = null;
    target.mBuyBtn = null;
    target.mNoEnoughLayout = null;
    target.mChongzhiBtn = null;
    target.mDianBingTaiBtn = null;
    target.buy_layout = null;
  }
}
