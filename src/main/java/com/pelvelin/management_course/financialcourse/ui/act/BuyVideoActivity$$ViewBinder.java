/*
 * Connects BuyVideoActivity's three view fields and routes clicks from three ids to tabClick,
 * which tells them apart by view id. bind needs the layout in place because every lookup is
 * required. unbind clears only the fields and leaves the click listeners on the views.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

public class BuyVideoActivity$$ViewBinder<T extends BuyVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_buy_video, "field 'topView'");
    target.topView = finder.castView(view, R.id.title_buy_video, "field 'topView'");
    view = finder.findRequiredView(source, R.id.lv_packet_recommed_list, "field 'lvPackets'");
    target.lvPackets = finder.castView(view, R.id.lv_packet_recommed_list, "field 'lvPackets'");
    view = finder.findRequiredView(source, R.id.check_terms_of_service, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.check_terms_of_service, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.terms_of_service, "method 'tabClick'");
    // DebouncingOnClickListener ignores a click that comes before an earlier click's re-enable has
    // run on the main thread, so quick repeated taps reach tabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.terms_of_service_2, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_act_buy_video, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.topView = null;
    target.lvPackets = null;
    target.mCheckBox = null;
  }
}
