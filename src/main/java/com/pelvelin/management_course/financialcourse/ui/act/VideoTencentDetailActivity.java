/*
 * Plays a video in one player view that is kept across orientation changes by moving it between a
 * portrait layout and a landscape layout. setRootView creates the player once and adds it to the
 * layout's video_layout container. On a configuration change, the activity swaps layouts, toggles
 * the window fullscreen flags and reattaches the same player instance. The player's full-screen
 * callbacks only request an orientation, so the layout swap itself happens in
 * onConfigurationChanged. Leaving through finish unregisters the callback and destroys the player.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.view.TencentVideoPlayer;
import com.welvidor.framework.base.FrameActivity;

public class VideoTencentDetailActivity extends FrameActivity {
    TencentVideoPlayer videoPlayer;
    RelativeLayout mPortraitVideoLayout;
    RelativeLayout mLandVideoLayout;
    ImageView mLandBackBtn;
    ImageView mPortraitBackBtn;

    /**
     * Requesting landscape or portrait here leads to onConfigurationChanged, which rebuilds the
     * layout around the player.
     */
    TencentVideoPlayer.FullScreen mFullScreen = new TencentVideoPlayer.FullScreen() {

        @Override
        public void toFullScreen() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void toNotFullScreen() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    };

    /**
     * The override is empty, so nothing is done for the status bar and the base version is not
     * run.
     */
    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_tecentvideo_portrait);
        // The null check keeps a single player per activity instance. It is built before
        // initPortraitViews, which needs it to attach.
        if (videoPlayer == null) {
            videoPlayer = new TencentVideoPlayer(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            videoPlayer.setLayoutParams(lp);
        }
        initPortraitViews();
    }

    @Override
    public void initViews() {
        // The callback is registered on the single player instance, so it stays in effect through
        // every layout swap.
        videoPlayer.registerFullScreen(mFullScreen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        if (videoPlayer!=null){
            videoPlayer.removeFullScreen();
            videoPlayer.destroyVideoPlayer();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This reads the current resources configuration rather than newConfig. Any other
        // orientation value leaves the layout unchanged.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                fullScreen(true);
                // setContentView replaces the whole view hierarchy, so views found earlier belong
                // to the discarded layout and must be looked up again.
                setContentView(R.layout.activity_tecentvideo_land);
                initLandViews();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                fullScreen(false);
                setContentView(R.layout.activity_tecentvideo_portrait);
                initPortraitViews();
                break;
        }
    }

    private void fullScreen(boolean b) {
        //自动切换全屏
        if (b) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window
            // extend past the screen decorations. The portrait branch clears both.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void initPortraitViews() {
        mPortraitVideoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        //从父控件中移除，否则会 already has a parent
        removeViewFromParent(videoPlayer);
        mPortraitVideoLayout.addView(videoPlayer);
        mPortraitBackBtn = (ImageView) findViewById(R.id.iv_act_video_back);
        mPortraitBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initLandViews() {
        // Both layouts use the same ids, so this lookup matches the portrait one.
        mLandVideoLayout = (RelativeLayout) findViewById(R.id.video_layout);

        removeViewFromParent(videoPlayer);
        mLandVideoLayout.addView(videoPlayer);

        mLandBackBtn = (ImageView) findViewById(R.id.iv_act_video_back);
        mLandBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape, back returns to portrait instead of closing the screen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    private void removeViewFromParent(View v) {
        ViewGroup vg = (ViewGroup) v.getParent();//if it already has parent, remove it from the parent
        if (vg != null) {
            vg.removeView(v);
        }
    }
}
