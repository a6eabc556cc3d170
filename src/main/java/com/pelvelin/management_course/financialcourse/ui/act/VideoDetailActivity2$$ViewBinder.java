/*
 * Binds the video detail screen's views with ButterKnife. bind looks up the recycler list and the
 * video player by resource id and stores them in the target's fields. It then attaches a
 * debouncing click listener to each of seven views, and every one of them calls the target's
 * tabClick. unbind clears the two view fields; the click listeners stay on their views.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.view.ClientVideoPlayer;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

/**
 * The class is generic over the activity type so that subclasses can reuse the same binding. It
 * writes package-visible fields and calls tabClick directly, so it must stay in the activity's
 * package.
 */
public class VideoDetailActivity2$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not found in source. The quoted text only names
        // the field in that error.
        view = (View) finder.findRequiredView(source, R.id.act_user_ptr, "field 'lvContent'");
        // castView checks that the found view really is the declared field type before it is
        // assigned.
        target.lvContent = (PtrRefreshRecyclerView) finder.castView(view, R.id.act_user_ptr, "field 'lvContent'");
        view = (View) finder.findRequiredView(source, R.id.videoplayer, "field 'jcVideoPlayerStandard'");
        target.jcVideoPlayerStandard = (ClientVideoPlayer) finder.castView(view, R.id.videoplayer, "field 'jcVideoPlayerStandard'");
        // Each method binding looks up a view that must exist and sends its clicks to the single
        // tabClick, which tells the sources apart by view id.
        view = (View) finder.findRequiredView(source, R.id.iv_act_video_back, "method 'tabClick'");
        // DebouncingOnClickListener ignores further clicks until the pending one has been handed
        // back to the main thread, so a fast double tap reaches tabClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.tabClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_act_video_collect, "method 'tabClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.tabClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_no_wifi_play, "method 'tabClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.tabClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_act_video_no_wifi, "method 'tabClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.tabClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_act_video_share, "method 'tabClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.tabClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_price_label_buy, "method 'tabClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.tabClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_video_label_root, "method 'tabClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.tabClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two field bindings are cleared here; the listeners set in bind are left in
        // place.
        target.lvContent = null;
        target.jcVideoPlayerStandard = null;
    }
}
