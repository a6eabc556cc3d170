/*
 * Extends the JieCao standard player with a check on paid videos, lazy fetching of stream URLs, a
 * resolution picked by network type, and a resolution switcher. The bean, the width-keyed stream
 * map and the chosen resolution index are static, so every instance reads the same values,
 * including the fullscreen copy the library builds. A thumb or start click first runs the price
 * check. Then getVideoUrl fills urlMaps from the bean or the server, getCurrentPlayerUrl picks a
 * stream and writes url, and a synthetic start click plays it. setVideoBean supplies the data
 * these steps read; without it, clicks inside VideoDetailActivity go to that activity's
 * checkVideoPlay.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.act.VideoPackageDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.popup.VideoResolutionPopup;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.db.entity.VideoDetailBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.NetUtil;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.utils.util.YisLoger;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientVideoPlayer extends JCVideoPlayerStandard {

    /**
     * Collect toggle. It is hidden outside fullscreen, and its icon is set at construction from
     * the shared bean's collect flag.
     */
    public ImageView favButton;
    /**
     * Created on the first click on the resolution label and reused for later clicks.
     */
    public VideoResolutionPopup resolutionPopup;

    /**
     * Static, so setVideoBean on any instance changes the data seen by all of them, the fullscreen
     * copy included.
     */
    private static VideoBean videoData;
    /**
     * Streams keyed by video width; lookups use 640, 1280 and 1920. Filled from the bean's cached
     * map or from the server response.
     */
    private static Map<Integer, VideoDetailBean> urlMaps;
    /**
     * 0, 1 or 2 for the widths 640, 1280 and 1920. It is -1 until a stream is chosen, and for -1
     * the label keeps the layout's own text.
     */
    private static int indexResolution = -1;
    /**
     * Start position as "h:m:s". The next getCurrentPlayerUrl call reads it and then clears it.
     */
    private String resumeTime;


    public ClientVideoPlayer(Context context) {
        super(context);
        initDatas();
    }

    public ClientVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDatas();
    }

    private void initDatas() {
        initClientViewIcon();
        addActionListener();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain right_btn, tv_resolution, thumb and start, because
        // initClientViewIcon looks up each of them by id.
        return R.layout.layout_jc_client;
    }

    private void initClientViewIcon() {
        setSeekBarThum();
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        favButton = (ImageView) findViewById(R.id.right_btn);
        favButton.setVisibility(GONE);
        // Because the data is static, a fullscreen copy built during playback shows the same
        // collect state as the inline player.
        if (videoData != null) {
            favButton.setImageResource((videoData.getCollect() ? R.drawable.icon_video_faved : R.drawable.icon_video_unfav));
        }
        // Sets the label for an index chosen earlier, so a newly built fullscreen copy shows the
        // current resolution.
        switch (indexResolution) {
            case 0:
                ViewBindHelper.setText(this, R.id.tv_resolution, "流畅");
                break;
            case 1:
                ViewBindHelper.setText(this, R.id.tv_resolution, "高清");
                break;
            case 2:
                ViewBindHelper.setText(this, R.id.tv_resolution, "超清");
                break;
        }
        // Replaces the library's fullscreen handler so it can force landscape and wire the copy's
        // collect button.
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("JieCaoVideoPlayer", "onClick fullscreen [" + this.hashCode() + "] ");
                // 6: auto complete state
                if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                    return;
                }
                // 2: fullscreen window
                if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                    JCVideoPlayer.backPress();
                } else {
                    Log.d("JieCaoVideoPlayer", "toFullscreenActivity [" + this.hashCode() + "] ");
                    onEvent(JCUserAction.ON_ENTER_FULLSCREEN);
                    startWindowFullscreen();
                    // The fullscreen copy exists only after startWindowFullscreen, so its collect
                    // button is looked up after that call. Its clicks have an effect only inside
                    // VideoDetailActivity.
                    JCUtils.getAppCompActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    View favUi = JCVideoPlayerManager.getSecondFloor().findViewById(R.id.right_btn);
                    favUi.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (JCUtils.getAppCompActivity(getContext()) instanceof VideoDetailActivity) {
                                ((VideoDetailActivity) JCUtils.getAppCompActivity(getContext())).doCollectVideoView();
                            }
                        }
                    });
                }
            }
        });
        // Shared by the thumb, the start button and the resolution label, and dispatched by view
        // id.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.thumb:
                        // Without a bean, VideoDetailActivity decides what happens through
                        // checkVideoPlay.
                        if (videoData == null && JCUtils.getAppCompActivity(getContext()) instanceof VideoDetailActivity) {
                            VideoDetailActivity videoDetailActivity = (VideoDetailActivity) JCUtils.getAppCompActivity(getContext());
                            videoDetailActivity.checkVideoPlay();
                        } else {
                            // True means the video has a price and has not been bought. The
                            // activity's notice has already been shown, so nothing plays.
                            boolean isFree = checkVideoIsFree();
                            if (!isFree) {
                                // Outside fullscreen, url is blank until fetched. The first click
                                // therefore fetches, and the fetch then clicks start itself.
                                if (TextUtils.isEmpty(url)) {
                                    getVideoUrl();
                                } else if (currentState == 0) {
                                    startVideo();
                                } else if (currentState == 6) {
                                    onClickUiToggle();
                                }

                            }
                        }
                        break;
                    case R.id.start:
                        if (videoData == null && ContextHelper.getRequiredActivity(getContext()) instanceof VideoDetailActivity) {
                            VideoDetailActivity videoDetailActivity = (VideoDetailActivity) ContextHelper.getRequiredActivity(getContext());
                            videoDetailActivity.checkVideoPlay();
                        } else {
                            boolean isFree = checkVideoIsFree();
                            if (!isFree) {
                                YisLoger.logTagI("JieCaoVideoPlayer", "onClick start [" + this.hashCode() + "] ");
                                if (TextUtils.isEmpty(url)) {
                                    getVideoUrl();
                                } else {
                                    // Disabled while the state changes so repeated taps are
                                    // ignored; it is re-enabled once the branch finishes.
                                    view.setEnabled(false);
                                    // states: 0 normal, 2 playing, 5 pause, 6 auto complete, 7 error
                                    if (currentState == 0 || currentState == 7) {
                                        prepareMediaPlayer();
                                        onEvent(currentState == 7 ? 1 : 0);
                                    } else if (currentState == 2) {
                                        onEvent(3);
                                        Log.d("JieCaoVideoPlayer", "pauseVideo [" + this.hashCode() + "] ");
                                        JCMediaManager.instance().mediaPlayer.pause();
                                        setUiWitStateAndScreen(5);
                                    } else if (currentState == 5) {
                                        onEvent(4);
                                        JCMediaManager.instance().mediaPlayer.start();
                                        setUiWitStateAndScreen(2);
                                    } else if (currentState == 6) {
                                        onEvent(2);
                                        prepareMediaPlayer();
                                    }
                                    view.setEnabled(true);
                                }
                            }
                        }
                        break;
                    case R.id.tv_resolution:
                        // Built lazily; later clicks reuse the same popup.
                        if (resolutionPopup == null) {
                            resolutionPopup = new VideoResolutionPopup(ContextHelper.getRequiredActivity(getContext()));
                        }
                        // Bound again on every show so the popup's choice calls back into this
                        // instance.
                        resolutionPopup.setClientPlayer(ClientVideoPlayer.this);
                        resolutionPopup.showCustomLoacion(view);
                        break;
                }
            }
        };

        findViewById(R.id.thumb).setOnClickListener(listener);
        findViewById(R.id.start).setOnClickListener(listener);
        findViewById(R.id.tv_resolution).setOnClickListener(listener);
        // The top bar and the tiny-window back button start hidden; setUp can show the back button
        // again in fullscreen.
        topContainer.setVisibility(GONE);
        tinyBackImageView.setVisibility(GONE);
    }

    @Override
    public void showWifiDialog() {
    }

    @Override
    public void updateStartImage() {
        // Only the playing state shows the pause icon. Paused, buffering and idle states all show
        // the play icon.
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.drawable.icon_video_pause);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setImageResource(R.drawable.jc_click_error_selector);
        } else {
            startButton.setImageResource(R.drawable.icon_video_play);
        }
    }

    public void setSeekBarThum() {
        // Example: if getAutoPx(60) returns 45 on a small screen, the thumb is clamped to 60×60
        // px.
        int pxSize = Helper.getAutoPx(60);
        if (pxSize < 60) {
            pxSize = 60;
        }
        Drawable thum = getNewDrawable(R.drawable.icon_video_progress, pxSize, pxSize);
        progressBar.setThumb(thum);

    }

    public BitmapDrawable getNewDrawable(int resId, int dstWidth, int dstHeight) {
        Bitmap temp = BitmapFactory.decodeResource(getContext().getResources(), resId);
        // Scales with filtering to exactly the requested size, whatever the source bitmap's size.
        Bitmap bmpScale = Bitmap.createScaledBitmap(temp, dstWidth, dstHeight, true);
        return new BitmapDrawable(bmpScale);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        // screens: 0 normal, 1 list, 2 fullscreen, 3 tiny
        if (screen == SCREEN_WINDOW_FULLSCREEN) {
            // A fullscreen copy keeps the url it is given, so it can go on playing without another
            // fetch.
            this.url = url;
        } else {
            // Other screens blank the url so the first click runs the price check and getVideoUrl
            // before anything plays.
            this.url = "";
        }
        this.objects = objects;
        currentScreen = screen;
        headData = null;
        setUiWitStateAndScreen(0);
        // The title and control visibility change only when objects are passed; objects[0] is
        // shown as the title.
        if (objects.length != 0) {
            titleTextView.setText(objects[0].toString());
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                fullscreenButton.setImageResource(R.drawable.icon_video_unfull);
                backButton.setVisibility(VISIBLE);
                favButton.setVisibility(VISIBLE);
                tinyBackImageView.setVisibility(INVISIBLE);
            } else if (currentScreen == SCREEN_LAYOUT_NORMAL || currentScreen == SCREEN_LAYOUT_LIST) {
                fullscreenButton.setImageResource(R.drawable.icon_video_full);
                backButton.setVisibility(GONE);
                favButton.setVisibility(GONE);
                tinyBackImageView.setVisibility(INVISIBLE);
            } else if (currentScreen == SCREEN_WINDOW_TINY) {
                tinyBackImageView.setVisibility(VISIBLE);
                setAllControlsVisible(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
            }
        }
    }

    public void pauseVideo() {
        // Does nothing unless the player is playing. Otherwise it pauses the media player and
        // moves the UI to state 5.
        if (currentState == CURRENT_STATE_PLAYING) {
            JCMediaManager.instance().mediaPlayer.pause();
            setUiWitStateAndScreen(5);
        }
    }

    public int getCurrentTime() {
        // playing, buffering or paused
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PLAYING_BUFFERING_START || currentState == CURRENT_STATE_PAUSE) {
            // Position in milliseconds. Every other state returns 0, so 0 does not tell a stream
            // at its start from one that is not playing.
            return JCMediaManager.instance().mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void setVideoBean(VideoBean data) {
        // Writes the static field, so this affects every instance.
        this.videoData = data;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }


    public void getVideoUrl() {
        // Without a bean, nothing happens.
        if (videoData != null) {
            // A map already cached on the bean is reused, which avoids another request.
            if (EmptyUtils.isNotEmpty(videoData.getUrlMaps())) {
                urlMaps = videoData.getUrlMaps();
                getCurrentPlayerUrl();
                if (!TextUtils.isEmpty(url)) {
                    // The synthetic click goes through the start branch with url now set, so it
                    // prepares and plays.
                    startButton.performClick();
                } else {
                    ToastUtil.showToast("视频地址失效！");
                }
            } else {
                String actions = "vod/get_video_url.lvd";
                NetHelper.getJsonDataTag(MapParamsHelper.getVideoUrl(actions, videoData),
                        actions, new RetrofitCallBack<String>() {
                            @Override
                            public void onSuccess(String baseResp) {
                                List<VideoDetailBean> dataRes = FastJSONParser
                                        .getBeanList(baseResp, VideoDetailBean.class);
                                if (dataRes != null && dataRes.size() > 0) {
                                    urlMaps = new HashMap<>();
                                    // Only URLs containing ".mp4" are kept. If two items share a
                                    // width, the later one replaces the earlier.
                                    for (VideoDetailBean item : dataRes) {
                                        if (item.getUrl().contains(".mp4")) {
                                            urlMaps.put(item.getVwidth(), item);
                                        }
                                    }
                                    // Cached on the bean so later fetches for the same bean skip
                                    // the request.
                                    videoData.setUrlMaps(urlMaps);
                                    getCurrentPlayerUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        startButton.performClick();
                                    } else {
                                        ToastUtil.showToast("视频地址失效！");
                                    }
                                } else {
                                    ToastUtil.showToast("视频地址失效！");
                                }
                            }

                            // Failures show nothing and leave url empty, so the next click sends
                            // the request again.
                            @Override
                            public void onFailure(String msg) {

                            }
                        }, ContextHelper.getRequiredActivity(getContext()));
            }
        }
    }

    private void getCurrentPlayerUrl() {
        // Example: "01:02:03" gives 3600 + 120 + 3 = 3723 s, which is 3723000 ms.
        if (!EmptyUtils.isEmpty(resumeTime)) {
            int milTimes = 0;
            String[] times = resumeTime.split(":", -1);
            // Any string that does not split into exactly three parts saves a position of 0.
            if (times.length == 3) {
                milTimes += Integer.parseInt(times[0]) * 3600;
                milTimes += Integer.parseInt(times[1]) * 60;
                milTimes += Integer.parseInt(times[2]);
                milTimes = milTimes * 1000;
            }
            // The position is saved under every stream URL, so playback starts there whichever
            // stream is picked.
            for (VideoDetailBean item : urlMaps.values()) {
                JCUtils.saveProgress(BaseApplication.getAppContext(), item.getUrl(), milTimes);
            }
            // Cleared so the saved position is applied only once.
            resumeTime = "";
        }
        // Off WiFi prefer 640, then 1280, then 1920; on WiFi prefer 1920, then 1280, then 640
        if (!"WIFI".equals(NetUtil.GetNetworkType())) {
            // With no stream at all, url and indexResolution keep their previous values.
            VideoDetailBean item = urlMaps.get(640);
            int index = 0;
            if (item == null) {
                item = urlMaps.get(1280);
                index = 1;
            }
            if (item == null) {
                item = urlMaps.get(1920);
                index = 2;
            }
            if (item != null) {
                url = item.getUrl();
                indexResolution = index;
                // Updated through the root view, so the label reflects the stream that was picked.
                ViewBindHelper.setText(getRootView(), R.id.tv_resolution, item.getResolutionStr());
            }
        } else {
            VideoDetailBean item = urlMaps.get(1920);
            if (item == null) {
                // With no stream at all, the index ends at 0 and url stays unchanged.
                item = urlMaps.get(1280);
                indexResolution = 1;
            } else {
                indexResolution = 2;
            }
            if (item == null) {
                item = urlMaps.get(640);
                indexResolution = 0;
            }
            if (item != null) {
                url = item.getUrl();
                ViewBindHelper.setText(getRootView(), R.id.tv_resolution, item.getResolutionStr());
            }
        }
    }

    public void changeResolutionLine(int index, String content) {
        // Needs a live media player and a bean with a stream for index; the UI switches to state 5
        // during the change.
        JCMediaManager.instance().mediaPlayer.pause();
        setUiWitStateAndScreen(5);
        ViewBindHelper.setText(this, R.id.tv_resolution, content);
        indexResolution = index;
        VideoDetailBean bean = videoData.getGetCurrentUrl(index);
        url = bean.getUrl();
        // In landscape, the source is swapped in place, keeping the current position; otherwise
        // playback is prepared from scratch.
        if (JCUtils.getAppCompActivity(getContext()).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startButton.setVisibility(View.INVISIBLE);
            loadingProgressBar.setVisibility(View.VISIBLE);
            JCMediaManager.CURRENT_PLAYING_URL = url;
            // The next prepare seeks to the current position, so the new resolution continues
            // where the old one stopped.
            seekToInAdvance = JCMediaManager.instance().mediaPlayer.getCurrentPosition();
            currentState = CURRENT_STATE_PREPARING;
            JCMediaManager.instance().prepare();
            loadingProgressBar.setVisibility(View.INVISIBLE);
        } else {
            prepareMediaPlayer();
            onEvent(currentState == CURRENT_STATE_ERROR ? JCUserAction.ON_CLICK_START_ERROR : JCUserAction.ON_CLICK_START_ICON);
        }
    }

    @Override
    public void playOnThisJcvd() {
        super.playOnThisJcvd();
        // Called when the inline player takes playback back. Its label is reset from the static
        // index, which may have changed in fullscreen.
        ViewBindHelper.setText(JCVideoPlayerManager.getFirstFloor(), R.id.tv_resolution, videoData.getGetCurrentUrl(indexResolution).getResolutionStr());
    }

    public void addActionListener() {
        // The library keeps one listener for all players, so the most recently built instance
        // supplies the context used here.
        JCVideoPlayer.setJcUserAction(new JCUserAction() {
            @Override
            public void onEvent(int type, String url, int screen, Object... objects) {
                // The advice popup appears only when playback ends on its own and the user is
                // logged in.
                if (type == JCUserAction.ON_AUTO_COMPLETE
                        && MTUserInfoManager.getInstance().isLogin()) {
                    if (JCUtils.getAppCompActivity(ClientVideoPlayer.this.getContext()) instanceof VideoDetailActivity) {
                        ((VideoDetailActivity) JCUtils.getAppCompActivity(ClientVideoPlayer.this.getContext())).showAdvisePop();
                    }
                    if (JCUtils.getAppCompActivity(ClientVideoPlayer.this.getContext()) instanceof VideoPackageDetailActivity) {
                        ((VideoPackageDetailActivity) JCUtils.getAppCompActivity(ClientVideoPlayer.this.getContext())).showAdvisePop();
                    }
                }

                // Every click on the start icon with a bean loaded records a course-info
                // statistics event carrying the video id.
                if (type == JCUserAction.ON_CLICK_START_ICON && videoData != null) {
                    EnumHelper.ActivityEvent.CourseInfo.addUrlParams(videoData.getVideo_id());
                    DataHelper.doStatisticsActivityEvent(this, EnumHelper.ActivityEvent.CourseInfo);
                }
            }
        });
    }

    private boolean checkVideoIsFree() {
        boolean isFree = false;
        // Example: a price of 0 returns false and playback goes on; a price of 5 with no purchase
        // returns true, and the notice shows in VideoDetailActivity.
        if (videoData.getVideo_price() > 0 && !videoData.getBuy()) {
            if (JCUtils.getAppCompActivity(getContext()) instanceof VideoDetailActivity) {
                VideoDetailActivity videoDetailActivity = (VideoDetailActivity) JCUtils.getAppCompActivity(getContext());
                videoDetailActivity.showNoFreeVideo();
            }
            isFree = true;
        }
        return isFree;
    }

    public void setVideoPlayProgress(String endTime) {
        // Expects "h:m:s"; it takes effect on the next stream choice in getCurrentPlayerUrl.
        resumeTime = endTime;
    }
}
