/*
 * Connects OwnBillActivity's annotated fields and its click handler to views in the inflated
 * layout. bind looks up each view by id, casts it to the field's type and stores it on the target.
 * It also forwards the close button's clicks to tabClick. unbind clears the three view fields, so
 * the activity no longer holds them.
 */
package com.pelvelin.management_course.financialcourse.ui.act.user_menu;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OwnBillActivity$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.user_menu.OwnBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is absent, so every bound
    // id must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_view_activity_bill, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view_activity_bill, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.frame_vp_main_common, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.frame_vp_main_common, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.magic_indicator, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.iv_act_user_close, "method 'tabClick'");
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // dispatched, so a quick double tap calls tabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.tabClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listener set in bind stays on the view.
    target.titleView = null;
    target.mViewPager = null;
    target.tabLayout = null;
  }
}
