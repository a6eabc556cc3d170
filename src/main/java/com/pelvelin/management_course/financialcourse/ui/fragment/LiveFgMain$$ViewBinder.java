/*
 * Looks up three views by id, casts them into LiveFgMain's bound fields, and routes taps on the
 * next-live image to its clickView method. unbind later clears those fields.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.recycleview.ScrollRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LiveFgMain$$ViewBinder<T extends LiveFgMain> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views stops binding here.
    view = finder.findRequiredView(source, R.id.auto_poster_main_common, "field 'bannerView'");
    target.bannerView = finder.<ConvenientBanner>castView(view, R.id.auto_poster_main_common, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.recycler_view_live_hot, "field 'lvHot'");
    target.lvHot = finder.<ScrollRecyclerView>castView(view, R.id.recycler_view_live_hot, "field 'lvHot'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout_live_fg, "field 'ptrLayout'");
    target.ptrLayout = finder.<PtrFrameLayout>castView(view, R.id.ptr_frame_layout_live_fg, "field 'ptrLayout'");
    view = finder.findRequiredView(source, R.id.iv_fg_live_next_live, "method 'clickView'");
    // The debouncing listener drops taps that come right after an accepted one, so a quick double
    // tap calls clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickView(p0);
      }
    });
  }

  /**
   * Only the three fields are nulled; the click listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.bannerView = null;
    target.lvHot = null;
    target.ptrLayout = null;
  }
}
