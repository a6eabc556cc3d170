/*
 * Connects BuyVideoPacketActivity to its inflated layout. bind looks up three views by id and
 * stores them in the activity's fields. It then puts a debounced click listener on three more ids,
 * and each listener forwards to the activity's tabClick. unbind clears the three view fields
 * afterwards, while the listeners stay on their views.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;

public class BuyVideoPacketActivity$$ViewBinder<T extends BuyVideoPacketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails through ButterKnife when the id is absent from the source, so every
    // id here must exist in the layout; the quoted text names the field or method in that error.
    view = finder.findRequiredView(source, R.id.title_buy_video, "field 'topView'");
    target.topView = finder.castView(view, R.id.title_buy_video, "field 'topView'");
    view = finder.findRequiredView(source, R.id.check_terms_of_service, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.check_terms_of_service, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.package_info, "field 'mPackageInfo'");
    target.mPackageInfo = finder.castView(view, R.id.package_info, "field 'mPackageInfo'");
    view = finder.findRequiredView(source, R.id.terms_of_service, "method 'tabClick'");
    // DebouncingOnClickListener drops a click that follows another before the main thread has run
    // again, so a quick double tap reaches tabClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.terms_of_service_2, "method 'tabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_act_buy_video, "method 'tabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    // Only the three view fields are cleared; the target must not touch them after this call.
    target.topView = null;
    target.mCheckBox = null;
    target.mPackageInfo = null;
  }
}
