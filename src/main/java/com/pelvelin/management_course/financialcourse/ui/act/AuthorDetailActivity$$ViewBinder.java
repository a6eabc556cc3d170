/*
 * Wires AuthorDetailActivity's annotated fields and click handler to the views found under the
 * given source. bind looks up each required view, casts it into the matching target field, and
 * attaches debounced click listeners that forward to tabClick. unbind clears the fields again.
 * bind must run after the layout is set so that every id resolves.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.base.FrameViewPager;
import com.welvidor.framework.view.roundedview.RoundedImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AuthorDetailActivity$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent, so a
    // layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.appBarLayout_act_author_detail, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout_act_author_detail, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.frame_vp_author_act, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.frame_vp_author_act, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.magic_indicator_author_act_content, "field 'magicContent'");
    target.magicContent = finder.castView(view, R.id.magic_indicator_author_act_content, "field 'magicContent'");
    view = finder.findRequiredView(source, R.id.magic_indicator_author_act_header, "field 'magicHeader'");
    target.magicHeader = finder.castView(view, R.id.magic_indicator_author_act_header, "field 'magicHeader'");
    view = finder.findRequiredView(source, R.id.magic_indicator_author_act_fg, "field 'magicFg'");
    target.magicFg = finder.castView(view, R.id.magic_indicator_author_act_fg, "field 'magicFg'");
    view = finder.findRequiredView(source, R.id.iv_act_user_header, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_act_user_header, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.tv_act_user_detail_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_act_user_detail_des, "field 'tvDes'");
    // The close button, the message button and the description row all share tabClick, which tells
    // them apart by view id. The debouncing listener drops repeat clicks until the main thread has
    // handled the first one.
    view = finder.findRequiredView(source, R.id.rl_act_user_close, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_act_user_msg, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_act_author_des, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners stay on their views. The activity's
   * image callbacks check ivHeader for null and rely on this clearing to skip work after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.appBarLayout = null;
    target.mViewPager = null;
    target.magicContent = null;
    target.magicHeader = null;
    target.magicFg = null;
    target.ivHeader = null;
    target.tvDes = null;
  }
}
