/*
 * Wires LiveMsgItemFg to its inflated layout. bind looks up the message ListView into the target's
 * mLv field and attaches a click listener to five views. Each listener forwards to the target's
 * clickView, which then branches on the view id. unbind clears only mLv, and the click listeners
 * stay attached to their views.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.live;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;

public class LiveMsgItemFg$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.fragment.live.LiveMsgItemFg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming "field 'mLv'", when the id is absent from the source, so the
    // layout must contain this list.
    view = finder.findRequiredView(source, R.id.im_msg_listview, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.im_msg_listview, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.iv_live_msg_im_msg, "method 'clickView'");
    // A debounced listener drops any further click that arrives before the main thread runs the
    // reset posted by the first one, so a quick double tap triggers clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_live_msg_live_gift, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_live_msg_live_dashang, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_msg_im_msg, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_author_tool_action, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLv = null;
  }
}
