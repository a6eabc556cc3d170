/*
 * Binds VideoDetailActivity's four view fields and nine click targets from a layout source, acting
 * as ButterKnife's binder for the activity's @Bind and @OnClick members. bind looks up each view
 * by id and casts the four field views into the activity. It gives the nine click views listeners
 * that all call the same tabClick method. unbind later clears only the four fields.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.view.AuthorContentView;
import com.pelvelin.management_course.financialcourse.ui.view.ClientVideoPlayer;
import com.welvidor.framework.base.FrameViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Generic over subclasses of the activity, so one binder serves the activity and any subtype;
 * ButterKnife locates it by the $$ViewBinder suffix on the class name.
 */
public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each view is used before the next findRequiredView overwrites it.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so a layout missing any of these ids cannot bind silently.
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'jcVideoPlayerStandard'");
    // castView converts the view to the field's declared type, here ClientVideoPlayer, and reports
    // the same description if the types do not match.
    target.jcVideoPlayerStandard = finder.castView(view, R.id.videoplayer, "field 'jcVideoPlayerStandard'");
    view = finder.findRequiredView(source, R.id.magic_indicator_video_detail_act_header, "field 'magicFg'");
    target.magicFg = finder.castView(view, R.id.magic_indicator_video_detail_act_header, "field 'magicFg'");
    view = finder.findRequiredView(source, R.id.author_view_act_video_detail_content, "field 'authorViews'");
    target.authorViews = finder.castView(view, R.id.author_view_act_video_detail_content, "field 'authorViews'");
    view = finder.findRequiredView(source, R.id.frame_vp_video_detail_act, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.frame_vp_video_detail_act, "field 'mViewPager'");
    // From here on, nine views share one handler and tabClick tells them apart by v.getId(), so
    // any id added here also needs a case there or its clicks do nothing.
    view = finder.findRequiredView(source, R.id.iv_act_video_back, "method 'tabClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first is re-enabled,
    // so rapid taps reach tabClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_act_video_collect, "method 'tabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_wifi_play, "method 'tabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_act_video_no_wifi, "method 'tabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_act_video_share, "method 'tabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_price_label_buy, "method 'tabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_video_label_root, "method 'tabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_act_video_detail_price, "method 'tabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_act_video_detail_buy, "method 'tabClick'");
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
    // Only the field references are cleared; the click listeners set in bind stay on the views and
    // still hold the target.
    target.jcVideoPlayerStandard = null;
    target.magicFg = null;
    target.authorViews = null;
    target.mViewPager = null;
  }
}
