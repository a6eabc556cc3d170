/*
 * Plays one course video at the top of the screen and lists other videos below it. initData reads
 * the "baseData" bean, makes its two id fields agree, then requests the video's details and the
 * recommendation list. Detail responses are cached by video_id and posted as a VideoBuyEvent.
 * onVideoBuyEvent decides between playing the video (by posting a VideoEvent) and showing purchase
 * UI. currentData tracks the video on screen and buyData tracks the paid video waiting to be
 * bought; both are shared by the network callbacks and the EventBus handlers. Registration in
 * setRootView and unregistration in onDestroy bracket every subscription.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.PackageVideoListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.SuggestionSendBean;
import com.pelvelin.management_course.financialcourse.bean.event.PackageBuyEvent;
import com.pelvelin.management_course.financialcourse.bean.event.VideoBuyEvent;
import com.pelvelin.management_course.financialcourse.bean.event.VideoClickEvent;
import com.pelvelin.management_course.financialcourse.bean.event.VideoEvent;
import com.pelvelin.management_course.financialcourse.ui.popup.AdviseFeedBackPop;
import com.pelvelin.management_course.financialcourse.ui.popup.ShareAlertDialog;
import com.pelvelin.management_course.financialcourse.ui.view.ClientVideoPlayer;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.SpendHeper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.business.VideoInfoBusiness;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.helper.CallHelper;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.NetUtil;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.SystemBarTintManager;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.utils.util.advanced.ScreenUtils;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailActivity2 extends FrameActivity {
    @Bind(R.id.act_user_ptr)
    PtrRefreshRecyclerView lvContent;
    @Bind(R.id.videoplayer)
    ClientVideoPlayer jcVideoPlayerStandard;

    /**
     * initData assigns a PackageVideoListAdapter, and later code casts it back to that type, so
     * any replacement must keep that type.
     */
    protected MultiRecycleTypesAdapter adapter;
    /**
     * Caches detail responses by video_id, so the click and check paths can post a VideoBuyEvent
     * without another request. Entries are only ever added, never removed.
     */
    private Map<Long, VideoBean> videoDetailData = new HashMap<>();
    /**
     * currentData is the video shown or playing. buyData is the last paid video found not yet
     * bought; checkUserState and showNoFreeVideo read it.
     */
    private VideoBean currentData, buyData;
    private SystemBarTintManager tintManager;
    /**
     * The handler is created only for a logged-out user, to run the delayed login prompt;
     * onDestroy removes that pending prompt.
     */
    private Handler mHanlder;
    /**
     * onActivityResult matches this request code to run the purchase check again.
     */
    private final int requestActCode = 33;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_video_detail2);
        // Registering here and unregistering in onDestroy keeps the handlers below subscribed for
        // the whole life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(false);
        // The black tint is used in portrait only; onConfigurationChanged turns the tint off in
        // landscape.
        tintManager.setStatusBarTintColor(Color.BLACK);
    }

    @Override
    public void initViews() {
        jcVideoPlayerStandard.setAllControlsVisible(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

        findViews(R.id.tv_price_label_buy).setBackground(SelectorUtil.getShape(Color.TRANSPARENT, DensityUtils.dp2px(35), DensityUtils.dp2px(1), ContextCompat.getColor(getApplicationContext(), R.color.color_select_main)));

        // Pull-to-refresh is disabled because getRecommendCourseVideo fills the list once.
        lvContent.mPtrFrameLayout.setEnabled(false);
        // Blocking descendant focus stops list rows from taking focus away from the rest of the
        // screen.
        lvContent.mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewBindHelper.getTextView(getWindow().getDecorView(), R.id.tv_no_wifi_play).setBackground(SelectorUtil.getShape(Color.TRANSPARENT, 6, 2, Color.WHITE));
        // Any network type other than the exact string "WIFI", including no network, shows the
        // no-wifi overlay. Its play button then starts playback only when the user asks.
        if (!"WIFI".equals(NetUtil.GetNetworkType())) {
            findViews(R.id.rl_act_video_no_wifi).setVisibility(View.VISIBLE);
        }
        // A logged-out user gets a login prompt 60 * 1000 ms (one minute) after the screen opens.
        // The handler runs on the main looper.
        if (!MTUserInfoManager.getInstance().isLogin()) {
            if (mHanlder == null) {
                mHanlder = new Handler(getMainLooper());
            }
            mHanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Helper.isChcekLoginForPopup(VideoDetailActivity2.this, getString(R.string.string_no_login));
                }
            }, 60 * 1000);
        }
    }


    @Override
    public void initData() {
        adapter = new PackageVideoListAdapter();
        View header = View.inflate(getBaseContext(), R.layout.include_package_video_detail_header, null);
        adapter.setmHeaderView(header);
        lvContent.setAdapter(adapter);
        // The header stays invisible until a detail request succeeds and shows it.
        adapter.getmHeaderView().setVisibility(View.INVISIBLE);
        currentData = getIntent().getParcelableExtra("baseData");
        // Whichever id is 0 or less copies the other. For example, id 12 with video_id 0 becomes
        // video_id 12. If both are 0 or less, neither changes. Later code keys on video_id and
        // compares on id.
        if (currentData != null) {
            if (currentData.getVideo_id() <= 0) {
                currentData.setVideo_id(currentData.getId());
            } else if (currentData.getId() <= 0) {
                currentData.setId(currentData.getVideo_id());
            }
            GlideProxy.loadImgForUrlPlaceHolder(jcVideoPlayerStandard.thumbImageView, currentData.getCover_path(), R.drawable.icon_loading_video);

            getCourseDetail();
            // selectedVideoId is static, so it marks the selection for every instance of the
            // adapter.
            PackageVideoListAdapter.selectedVideoId = currentData.getVideo_id();
            EnumHelper.ActivityEvent.CourseInfo.addUrlParams(currentData.getVideo_id());
            DataHelper.doStatisticsActivityEvent(this, EnumHelper.ActivityEvent.CourseInfo);
        } else {
            // Without baseData, no request is made here; the empty initBaseParams hook runs
            // instead.
            jcVideoPlayerStandard.thumbImageView.setImageResource(R.drawable.icon_loading_video);
            initBaseParams();
        }

        // The check is posted so that it runs after layout, when measured heights are known.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (findViewById(R.id.rl_act_video_root_video).getHeight() != jcVideoPlayerStandard.getMeasuredHeight()) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, jcVideoPlayerStandard.getMeasuredHeight());
                }
            }
        });
    }

    protected void initBaseParams() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception from configuration handling is shown as a toast instead of being thrown.
        try {
            super.onConfigurationChanged(newConfig);
            if (ScreenUtils.isLandscape()) {
                tintManager.setStatusBarTintEnabled(false);
            } else if (ScreenUtils.isPortrait()) {
                tintManager.setStatusBarTintEnabled(true);
            }
        } catch (Exception e) {
            ToastUtil.showToast(e.toString());
        }
    }
    /**
     * Requests the details for currentItem's video_id. On success the header is shown, the player
     * is enabled, the result is cached under the response's own video_id, and a VideoBuyEvent
     * tagged with this activity is posted for onVideoBuyEvent. With isAdd false, the result first
     * becomes currentData and the adapter's selected item. With isAdd true, only the event is
     * posted. On failure the player is disabled.
     */
    public void getVideoDetailData(final boolean isAdd, VideoBean currentItem) {
        String actions = "vod/get_course_video_detail.lvd";
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getVideoDetailMap(actions, currentItem.getVideo_id()), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                if (adapter.getmHeaderView() != null) {
                    adapter.getmHeaderView().setVisibility(View.VISIBLE);
                }
                VideoBean resultBean = FastJSONParser.getBean(baseResp, VideoBean.class);
                jcVideoPlayerStandard.setEnabled(true);
                videoDetailData.put(resultBean.getVideo_id(), resultBean);
                if (isAdd) {
                    EventBus.getDefault().post(new VideoBuyEvent(resultBean, VideoDetailActivity2.this));
                } else {
                    initVideoViews(resultBean);
                    //底部推荐点击播放视频的 原有视频播放状态
                    ((PackageVideoListAdapter) adapter).setCurrentSelectedData(resultBean);
                    EventBus.getDefault().post(new VideoBuyEvent(resultBean, VideoDetailActivity2.this));
                }
            }

            @Override
            public void onFailure(String error) {
                if (jcVideoPlayerStandard != null) {
                    jcVideoPlayerStandard.setEnabled(false);
                }
            }
        }, this);
    }

    /**
     * The detail request and the recommendation request do not depend on each other, so both are
     * started at once.
     */
    private void getCourseDetail() {
        getVideoDetailData(false, currentData);
        getRecommendCourseVideo();
    }

    /**
     * 加载本课程的推荐视频列表
     */
    public void getRecommendCourseVideo() {
        // No recommendations are requested when author_id is 0 or less.
        if (currentData.getAuthor_id() > 0) {
            // courseId is captured now because currentData can change before the response arrives.
            // Every returned item is stamped with it, and onPackageBuyEvent compares course ids.
            final long courseId = currentData.getCourse_id();
            String actions = "vod/get_newest_course_video_list.lvd";
            NetHelper.getJsonDataTag(MapParamsHelper.getRecommendVideoMaps(actions, currentData), actions, new RetrofitCallBack<String>() {
                @Override
                public void onSuccess(String baseResp) {
                    List<VideoBean> dataRes = FastJSONParser.getBeanList(baseResp, VideoBean.class);
                    for (VideoBean item : dataRes) {
                        item.setCourse_id(courseId);
                    }
                    View spaceView = new View(getBaseContext());
                    // Each successful response adds a blank footer, 151 auto-sized px tall, below
                    // the last row.
                    spaceView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getAutoSizePx(151)));
                    lvContent.addCustomFootView(spaceView);
                    // At most five videos are kept when six arrive. The current video, matched by
                    // id, is removed; if it is not in the list, the sixth is dropped instead. For
                    // example, six items with the current video at index 2 leave the other five,
                    // and six without it leave items 0 to 4. Lists shorter than six stay
                    // unchanged.
                    if (dataRes.size() == 6) {
                        for (VideoBean item : dataRes) {
                            if (item.getId() == currentData.getId()) {
                                dataRes.remove(item);
                                break;
                            }
                        }
                        if (dataRes.size() == 6) {
                            dataRes.remove(5);
                        }
                    }
                    adapter.updateViews(dataRes);
                }

                @Override
                public void onFailure(String error) {
                }
            }, this);
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, so the activity only
        // closes otherwise.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing saves the current watch position against currentData.
        if (jcVideoPlayerStandard != null) {
            jcVideoPlayerStandard.pauseVideo();
            if (currentData != null) {
                savePlayRecord(currentData);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The delayed login prompt is removed so it cannot fire after the screen is gone. Then all
        // players are released and the subscriber is unregistered.
        super.onDestroy();
        if (mHanlder != null) {
            mHanlder.removeCallbacksAndMessages(null);
            mHanlder = null;
        }
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This handler does not check the event's tag. Progress is saved for the old currentData, and
     * then currentData is replaced by the cached detail for the event's video_id. The video must
     * therefore have passed through getVideoDetailData first. With isCheckSpendState, the video is
     * marked bought and handed to SpendHeper instead of playing. Otherwise updateVideoView shows
     * it.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoPlayEvent(final VideoEvent event) {
        if (buyData != null && event.getData().getId() == buyData.getId()) {
            currentData = event.getData();
        }
        findViews(R.id.rl_video_label_root).setVisibility(View.GONE);
        VideoBean data = event.getData();
        PackageVideoListAdapter.selectedVideoId = data.getVideo_id();
        savePlayRecord(currentData);
        findViews(R.id.ll_act_video_detail_buy_root).setVisibility(View.GONE);
        ((PackageVideoListAdapter) adapter).setCurrentSelectedData(currentData); //底部推荐点击播放视频的 原有视频播放状态
        adapter.notifyDataSetChanged();
        currentData = videoDetailData.get(data.getVideo_id());
        if (event.isCheckSpendState()) {
            currentData.setIs_buy(1);
            SpendHeper.getSpendState(VideoDetailActivity2.this, currentData.getVideo_level(), currentData.getVideo_name());
        } else {
            updateVideoView(currentData);
        }

    }

    /**
     * Both paths end in onVideoBuyEvent. A cache hit posts the event at once, and a miss fetches
     * with isAdd true, which posts the event on success.
     */
    public void checkVideoPlay() {
        if (videoDetailData.containsKey(currentData.getVideo_id())) {
            EventBus.getDefault().post(new VideoBuyEvent(videoDetailData.get(currentData.getVideo_id()), VideoDetailActivity2.this));
        } else {
            getVideoDetailData(true, currentData);
        }
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoClickEvent(final VideoClickEvent event) {
        if (currentData != null && this.equals(event.getObjectTag())) {
            findViews(R.id.ll_act_video_detail_buy_root).setVisibility(View.GONE);
            if (videoDetailData.containsKey(event.getData().getVideo_id())) {
                EventBus.getDefault().post(new VideoBuyEvent(videoDetailData.get(event.getData().getVideo_id()), VideoDetailActivity2.this));
            } else {
                getVideoDetailData(true, event.getData());
            }
        }
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoBuyEvent(final VideoBuyEvent event) {
        // Runs when a current video exists and the event is tagged with this activity. A price of 0
        // or less goes straight to playback. A paid video that is bought plays. One not yet bought
        // shows the label, binds the cover without playing, and checks purchase state.
        if (currentData != null && this.equals(event.getObjectTag())) {
            if (event.getData().getVideo_price() <= 0) {
                EventBus.getDefault().post(new VideoEvent(event.getData()));
            } else {
                setText(R.id.tv_price_label, MTUserInfoManager.getCourseSpanStr(null, event.getData().getVideo_price(), 54, 36, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main), Color.WHITE));
                //默认登陆
                if (Helper.isChcekLoginForPopup(this, "此视频需要登录才能购买")) {
                    if (event.getData().getBuy()) {
                        currentData = event.getData();
                        EventBus.getDefault().post(new VideoEvent(event.getData()));
                    } else {
                        findViews(R.id.rl_video_label_root).setVisibility(View.VISIBLE);
                        buyData = event.getData();
                        clearVideoView(buyData);
                        checkUserState();
                    }
                } else {
                    findViews(R.id.rl_video_label_root).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Decides how the user pays for buyData, which must already be set. Without product_ids, the
     * balance alone picks the popup. With product_ids, the server is first asked to authorize the
     * charge. If it succeeds, the video plays directly. If it fails, the same balance check runs.
     */
    private void checkUserState() {
        final VideoBuyEvent event = new VideoBuyEvent(buyData, VideoDetailActivity2.this);
        if (TextUtils.isEmpty(event.getData().getProduct_ids())) {
            // An equal balance counts as enough: a balance of 30 for a price of 30 leads to
            // buyVideoPopup. showRechargePopup also ends in buyVideoPopup.
            if (MTUserInfoManager.getBalance() >= event.getData().getVideo_price()) {
                buyVideoPopup(event.getData());
            } else {
                showRechargePopup(event.getData());
            }
        } else {
            String actions = "consume/auth_charge.ucs";
            NetHelper.getJsonDataTagWithParams(MapParamsHelper.getAuthChargeMap(actions, 1, event.getData().getVideo_id(), event.getData().getProduct_ids()), actions, new RetrofitCallBack<String>() {
                @Override
                public void onSuccess(String baseResp) {
                    currentData = buyData;
                    // The handler is called directly instead of being posted, so only this
                    // activity reacts.
                    onVideoPlayEvent(new VideoEvent(currentData));
                }

                @Override
                public void onFailure(String error) {
                    if (MTUserInfoManager.getBalance() >= event.getData().getVideo_price()) {
                        buyVideoPopup(event.getData());
                    } else {
                        showRechargePopup(event.getData());
                    }
                }
            }, VideoDetailActivity2.this);
        }
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onPackageBuyEvent(final PackageBuyEvent event) {
        // A null bean only shows the spend state for the event's level and name. Otherwise the
        // event is ignored unless a current video exists in the same course. If it does, the
        // players are released and the details are fetched again with isAdd true.
        if (event.getData() == null) {
            SpendHeper.getSpendState(VideoDetailActivity2.this, event.getLevel(), event.getName());
            return;
        } else if (currentData == null || event.getData().getCourse_id() != currentData.getCourse_id()) {
            return;
        }
        JCVideoPlayer.releaseAllVideos();
        getVideoDetailData(true, event.getData());
    }

    /**
     * On WiFi the video starts at once and a hit is counted. On any other network the overlay
     * waits for a tap.
     */
    private void updateVideoView(VideoBean data) {
        initVideoViews(data);
        if (!"WIFI".equals(NetUtil.GetNetworkType())) {
            findViews(R.id.rl_act_video_no_wifi).setVisibility(View.VISIBLE);
        } else {
            findViews(R.id.rl_act_video_no_wifi).setVisibility(View.GONE);
            increaseHits();
        }
    }

    /**
     * initVideoViews also moves currentData to data; clearVideoView alone leaves currentData
     * unchanged.
     */
    private void initVideoViews(VideoBean data) {
        currentData = data;
        clearVideoView(currentData);
    }

    private void clearVideoView(VideoBean data) {
        GlideProxy.loadImgForUrlPlaceHolder(jcVideoPlayerStandard.thumbImageView, data.getCover_path(), R.drawable.icon_loading_video);
        // Any playing video is released before the new bean is bound and the player is set up with
        // an empty URL.
        JCVideoPlayer.releaseAllVideos();
        jcVideoPlayerStandard.setVideoBean(data);
        jcVideoPlayerStandard.setUp("", 0, "");
        if (data.getVideo_size() > 0) {
            // Whole megabytes by integer division, e.g. 52,428,800 / 1024 / 1024 = 50 gives "约50M".
            // Sizes under 1 MiB show 0.
            setText(R.id.tv_video_size, "约" + data.getVideo_size() / 1024 / 1024 + "M");
        }
        // The collect state is shown on both the screen's collect button and right_btn.
        setImgs(R.id.iv_act_video_collect, data.getCollect() ? R.drawable.icon_video_faved : R.drawable.icon_video_unfav);
        setImgs(R.id.right_btn, data.getCollect() ? R.drawable.icon_video_faved : R.drawable.icon_video_unfav);

    }

    private void increaseHits() {
        // Playback starts by clicking the player's start button in code. The hit report is then
        // sent for currentData, and its response is ignored.
        jcVideoPlayerStandard.startButton.performClick();
        String url = "vod/increase_video_hits.lvd";
        NetHelper.getJsonDataTag(MapParamsHelper.getUpdateVideoHitsMap(url, currentData), url, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
            }

            @Override
            public void onFailure(String error) {
            }
        }, this);
    }

    /**
     * Shows the buy panel. Each call replaces the buy button's listener, so a tap buys the data
     * from the latest call.
     */
    public void buyVideoPopup(final VideoBean data) {
        findViews(R.id.ll_act_video_detail_buy_root).setVisibility(View.VISIBLE);
        setText(R.id.tv_act_video_detail_price, MTUserInfoManager.getCourseSpanStr(null, data.getVideo_price(), 52, 36, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main), 0xff020202));
        findViews(R.id.tv_act_video_detail_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBuyVideo(data);
            }
        });
    }

    private void clickBuyVideo(VideoBean data) {
        // The balance is checked again at tap time. A balance at or above the price opens
        // BuyVideoActivity; otherwise RechargeBuyWebActivity opens. Both receive the bean under
        // "buyVideoData".
        if (MTUserInfoManager.getBalance() >= data.getVideo_price()) {
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("buyVideoData", data);
            startAct(BuyVideoActivity.class, mBundle);
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("buyVideoData", data);
            startAct(RechargeBuyWebActivity.class, mBundle);
        }
    }

    public void showRechargePopup(VideoBean data) {
        buyVideoPopup(data);
    }

    /**
     * Nothing is saved unless the player reports more than 0. The watch time is stored as a string
     * on the bean itself. Without an auth token the record goes to the local database; with a
     * token it is sent to the server and the response is ignored.
     */
    private void savePlayRecord(VideoBean data) {
        int watchTime = jcVideoPlayerStandard.getCurrentTime();
        if (watchTime > 0) {
            data.setWatchDeadline(watchTime + "");
            if (TextUtils.isEmpty(MTUserInfoManager.getInstance().getAuthToken())) {
                VideoInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(data);
            } else {
                String actions = "user/update_play_record.uds";
                NetHelper.getJsonDataTagWithParams(MapParamsHelper.getSavePlayRecordMap(actions, 1, data.getVideo_id(), 1, data.getWatchDeadline()), actions, new RetrofitCallBack<String>() {
                    @Override
                    public void onSuccess(String baseResp) {

                    }

                    @Override
                    public void onFailure(String error) {

                    }
                }, this);
            }
        }
    }

    /**
     * Toggles the collection state on the server. Only after success is is_collected flipped
     * locally (1 becomes 0, 0 becomes 1). The icon is then updated on this screen and on the
     * player held as the manager's second floor, if one exists.
     */
    public void doCollectVideoView() {
        if (Helper.isChcekLoginForPopup(this, getString(R.string.string_no_login))) {
            if (currentData != null) {
                String actions = "user/add_delete_user_collection.uds";
                NetHelper.getJsonDataTagWithParams(MapParamsHelper.getCollectMap(actions, 1, currentData), actions, new RetrofitCallBack<String>() {
                    @Override
                    public void onSuccess(String baseResp) {
                        currentData.setIs_collected(currentData.getCollect() ? 0 : 1);
                        setImgs(R.id.iv_act_video_collect, currentData.getCollect() ? R.drawable.icon_video_faved : R.drawable.icon_video_unfav);
                        if (JCVideoPlayerManager.getSecondFloor() != null)
                            ((ClientVideoPlayer) JCVideoPlayerManager.getSecondFloor()).favButton.setImageResource(currentData.getCollect() ? R.drawable.icon_video_faved : R.drawable.icon_video_unfav);

                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.showToast(error);
                    }
                }, this);
            }
        }
    }

    @OnClick({R.id.iv_act_video_back, R.id.iv_act_video_collect, R.id.tv_no_wifi_play, R.id.rl_act_video_no_wifi, R.id.iv_act_video_share, R.id.tv_price_label_buy, R.id.rl_video_label_root})
    void tabClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_act_video_back:
                onBackPressed();
                break;
            case R.id.iv_act_video_collect:
                doCollectVideoView();
                break;
            case R.id.iv_act_video_share:
                if (currentData != null) {
                    ShareAlertDialog shareDialog = new ShareAlertDialog(VideoDetailActivity2.this);
                    shareDialog.setShareBean(currentData);
                    shareDialog.showDialog();
                }
                break;
            case R.id.tv_price_label_buy:
                showNoFreeVideo();
                break;
            case R.id.tv_no_wifi_play:
                // The VideoClickEvent for currentData goes through the cache or a fetch to the
                // usual play-or-buy decision in onVideoBuyEvent.
                EventBus.getDefault().post(new VideoClickEvent(currentData, VideoDetailActivity2.this));
                findViews(R.id.rl_act_video_no_wifi).setVisibility(View.GONE);
                break;
            case R.id.rl_act_video_no_wifi:
                break;
        }

    }

    public void showNoFreeVideo() {
        if (Helper.isChcekLoginForPopup(this, "此视频需要登录才能购买")) {
            // The pending paid video is preferred; currentData is used only when buyData is null.
            clickBuyVideo(buyData != null ? buyData : currentData);
        }
    }

    @Override
    public void finish() {
        // Pending calls registered under this class's simple name are cancelled before the screen
        // closes.
        CallHelper.cancelCall(this.getClass().getSimpleName());
        super.finish();
    }

    public void showAdvisePop() {
        // The popup appears only when the video is not yet marked evaluated. A successful send
        // sets the flag to 1 on this bean, so it is not offered again.
        if (currentData != null && currentData.getIs_evaluated() != 1) {
            AdviseFeedBackPop pop = new AdviseFeedBackPop(VideoDetailActivity2.this);
            pop.setSendBean(new SuggestionSendBean(1, currentData.getId(), currentData.getVideo_name()));
            pop.setFeedBackListenter(new AdviseFeedBackPop.AdviseFeedBackListener() {
                @Override
                public void onFeedSuccess() {
                    currentData.setIs_evaluated(1);
                }

                @Override
                public void onFeedFails() {

                }
            });
            pop.showBottom();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from request 33 runs the purchase check for buyData again, whatever the result
        // code.
        if (requestCode == requestActCode) {
           checkUserState();
        }
    }
}
