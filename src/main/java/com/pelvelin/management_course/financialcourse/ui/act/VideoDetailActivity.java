/*
 * Plays one course video and its siblings, chaining EventBus events to decide whether a chosen
 * video may play. A click (VideoClickEvent) yields cached or fetched detail, which is posted as a
 * VideoBuyEvent. Free or already bought videos become a VideoEvent, which loads the player; paid
 * ones show a price label and try a server charge check before falling back to the purchase
 * screens. currentData is the video shown, buyData is the one awaiting purchase, and
 * videoDetailData caches fetched details by video id. Subscriptions open in setRootView and close
 * in onDestroy, and the click and buy handlers ignore events tagged with another instance.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.ListPagerAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.SuggestionSendBean;
import com.pelvelin.management_course.financialcourse.bean.event.PackageBuyEvent;
import com.pelvelin.management_course.financialcourse.bean.event.VideoBuyEvent;
import com.pelvelin.management_course.financialcourse.bean.event.VideoClickEvent;
import com.pelvelin.management_course.financialcourse.bean.event.VideoEvent;
import com.pelvelin.management_course.financialcourse.ui.fragment.item.VideoDetailContentItemFg;
import com.pelvelin.management_course.financialcourse.ui.fragment.item.VideoDetailListItemFg;
import com.pelvelin.management_course.financialcourse.ui.popup.AdviseFeedBackPop;
import com.pelvelin.management_course.financialcourse.ui.popup.ShareAlertDialog;
import com.pelvelin.management_course.financialcourse.ui.view.AuthorContentView;
import com.pelvelin.management_course.financialcourse.ui.view.ClientVideoPlayer;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.OpenHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.SpendHeper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.FrameViewPager;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.business.VideoInfoBusiness;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.helper.CallHelper;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.HelperUtil;
import com.welvidor.framework.utils.util.NetUtil;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.SystemBarTintManager;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.utils.util.advanced.ScreenUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailActivity extends FrameActivity {
    @Bind(R.id.videoplayer)
    ClientVideoPlayer jcVideoPlayerStandard;
    @Bind(R.id.magic_indicator_video_detail_act_header)
    MagicIndicator magicFg;
    @Bind(R.id.frame_vp_video_detail_act)
    FrameViewPager mViewPager;
    @Bind(R.id.author_view_act_video_detail_content)
    AuthorContentView authorViews;


    /**
     * Created in initViews; updateDetailFgView calls into videoContentFg, so that call must come
     * after initViews.
     */
    public VideoDetailContentItemFg videoContentFg;
    public VideoDetailListItemFg videoListFg;
    private SystemBarTintManager tintManager;
    /**
     * currentData is the video shown in the player; buyData is held while a paid, unbought video
     * goes through checkUserState and the charge check.
     */
    private VideoBean currentData, buyData;
    private Handler mHanlder;
    /**
     * Detail cache keyed by video id, filled by getVideoDetailData and showAuthorView and read by
     * checkVideoPlay, onVideoClickEvent and onVideoPlayEvent, so a video is fetched at most once
     * while cached.
     */
    private Map<Long, VideoBean> videoDetailData = new HashMap<>();
    /**
     * Set once in initViews from the starting video's etime.
     */
    private String lastEndTime;
    /**
     * Only compared in onActivityResult, where a result carrying this code re-runs checkUserState.
     */
    private final int requestActCode = 0x21;
    @OnClick({R.id.tv_no_wifi_play, R.id.rl_act_video_no_wifi, R.id.iv_act_video_collect, R.id.iv_act_video_share, R.id.tv_act_video_detail_price, R.id.tv_act_video_detail_buy, R.id.rl_video_label_root, R.id.iv_act_video_back, R.id.tv_price_label_buy})
    void tabClick(View v) {
        switch (v.getId()) {
            case R.id.iv_act_video_back:
                onBackPressed();
                break;
            case R.id.iv_act_video_collect:
                doCollectVideoView();
                break;
            case R.id.iv_act_video_share:
                // Sharing waits until a video has been loaded into currentData.
                if (currentData != null) {
                    ShareAlertDialog shareDialog = new ShareAlertDialog(this);
                    shareDialog.setShareBean(currentData);
                    shareDialog.showDialog();
                }
                break;
            case R.id.tv_act_video_detail_buy:
                if (MTUserInfoManager.getInstance().isLogin()) {
                    // Passes the logged-in user's id, the video owner's id, 1 and the video id to
                    // HelperUtil; guests are sent to LoginActivity instead.
                    HelperUtil.doStartApplicationWithPackageName(this,
                            MTUserInfoManager.getInstance().getUserDetailInfo().getUser_id(),
                            currentData.getUser_id(), 1,
                            currentData.getVideo_id());
                } else {
                    startAct(LoginActivity.class);
                }
                break;
            case R.id.tv_act_video_detail_price:
                if (MTUserInfoManager.getInstance().isLogin()) {
                    OpenHelper.startToDbt(this);
                } else {
                    startAct(LoginActivity.class);
                }
                break;
            case R.id.tv_no_wifi_play:
                // Re-enters the play flow for the current video, tagged with this activity so that
                // onVideoClickEvent accepts it, and hides the mobile-network overlay.
                EventBus.getDefault().post(new VideoClickEvent(currentData, this));
                findViews(R.id.rl_act_video_no_wifi).setVisibility(View.GONE);
                break;
            case R.id.tv_price_label_buy:
                showNoFreeVideo();
                break;
        }
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_video_detail);
        // Paired with unregister in onDestroy; without this registration none of the @Subscribe
        // handlers below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        //实例化通知栏
        tintManager = new SystemBarTintManager(this);
        //激活通知栏
        tintManager.setStatusBarTintEnabled(true);
        //不激活导航栏
        tintManager.setNavigationBarTintEnabled(false);
        //设置通知栏颜色
        tintManager.setStatusBarTintColor(Color.BLACK);
    }

    @Override
    public void initViews() {
        jcVideoPlayerStandard.setAllControlsVisible(View.GONE, View.GONE, View.GONE, View.GONE,
                View.VISIBLE, View.GONE, View.GONE);
        findViews(R.id.tv_price_label_buy).setBackground(SelectorUtil.getShape(Color.TRANSPARENT,
                DensityUtils.dp2px(35f), DensityUtils.dp2px(1f), ContextCompat.getColor(getApplicationContext(), R.color.color_select_main)));
        ViewBindHelper.getTextView(getWindow().getDecorView(), R.id.tv_no_wifi_play)
                .setBackground(SelectorUtil.getShape(Color.TRANSPARENT, 6, 2, Color.WHITE));
        // On any network type other than WIFI, the overlay holding tv_no_wifi_play is shown;
        // playback then waits for that tap instead of starting through increaseHits.
        if (!"WIFI".equals(NetUtil.GetNetworkType())) {
            findViews(R.id.rl_act_video_no_wifi).setVisibility(View.VISIBLE);
        }
        // Guests get a login prompt after 60 * 1000 ms, which is one minute; the Handler is kept
        // in a field so onDestroy can cancel the pending prompt.
        if (!MTUserInfoManager.getInstance().isLogin()) {
            if (mHanlder == null) {
                mHanlder = new Handler(getMainLooper());
            }
            mHanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Helper.isChcekLoginForPopup(VideoDetailActivity.this,
                            getString(R.string.string_no_login));
                }
            }, 60 * 1000);
        }
        // The launching Intent must carry the starting VideoBean under "baseData"; the next line
        // dereferences it without a check.
        VideoBean bean = getIntent().getParcelableExtra("baseData");
        lastEndTime = bean.getEtime();
        // A non-empty etime resumes the player at the saved position.
        if (!TextUtils.isEmpty(bean.getEtime())) {
            jcVideoPlayerStandard.setVideoPlayProgress(bean.getEtime());
        }
        videoContentFg = new VideoDetailContentItemFg();
        videoListFg = VideoDetailListItemFg.newInstances(bean);
        // The page order sets the indicator tabs: content first, then the video list.
        FrameFragment[] fragments = new FrameFragment[]{videoContentFg, videoListFg};

        ListPagerAdapter mSectionsPagerAdapter = new ListPagerAdapter(
                getSupportFragmentManager(), fragments, 8);

        mViewPager.setAdapter(mSectionsPagerAdapter);
        Helper.initIndicatorView(mViewPager, magicFg);
    }

    @Override
    public void initData() {
        jcVideoPlayerStandard.thumbImageView.setImageResource(R.drawable.icon_loading_video);
        // Posting to the decor view defers the check until after layout, when getMeasuredHeight
        // holds a real value.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                //判断如果高度不一致兼容 部分设备的差异问题
                if (findViewById(R.id.rl_act_video_root_video).getHeight() != jcVideoPlayerStandard.getMeasuredHeight()) {
                    // Whenever the two heights differ, the player container is resized to full
                    // width and the player's measured height.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, jcVideoPlayerStandard.getMeasuredHeight());
                    findViewById(R.id.rl_act_video_root_video).setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // The black status bar tint is dropped in landscape and restored in portrait; any
            // error is shown as a toast instead of propagating.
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
     * Fetches detail for currentItem and caches it by video id. With isAdd true it only posts a
     * VideoBuyEvent for the purchase check; with false it first loads the result into the player
     * through initVideoViews and then posts the same event.
     */
    public void getVideoDetailData(final boolean isAdd, VideoBean currentItem) {
        String actions = "vod/get_course_video_detail.lvd";
        NetHelper.getJsonDataTagWithParams
                (MapParamsHelper.getVideoDetailMap(actions, currentItem.getVideo_id()),
                        actions,
                        new RetrofitCallBack<String>() {
                            @Override
                            public void onSuccess(String baseResp) {
                                VideoBean resultBean = FastJSONParser.getBean(baseResp, VideoBean.class);
                                // The player is enabled only after a successful fetch and disabled
                                // on failure, with a null check on the player field.
                                jcVideoPlayerStandard.setEnabled(true);
                                videoDetailData.put(resultBean.getVideo_id(), resultBean);
                                if (isAdd) {
                                    EventBus.getDefault().post(new VideoBuyEvent(resultBean, VideoDetailActivity.this));
                                } else {
                                    if (currentData.getAuthor_id() <= 0) {//作者id 小于等于0则表示没有作者信息
                                        initVideoViews(resultBean);
                                    } else {
                                        initVideoViews(resultBean);
                                    }
                                    EventBus.getDefault().post(new VideoBuyEvent(resultBean, VideoDetailActivity.this));
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                if (jcVideoPlayerStandard != null) {
                                    jcVideoPlayerStandard.setEnabled(false);
                                }
                            }
                        }, this
                );
    }

    @Override
    public void onBackPressed() {
        // JCVideoPlayer.backPress gets the back key first; the activity handles it only when that
        // call returns false.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also records the watch position, so leaving the screen keeps progress.
        if (jcVideoPlayerStandard != null) {
            jcVideoPlayerStandard.pauseVideo();
            if (currentData != null) {
                savePlayRecord(currentData);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHanlder != null) {
            // Removing all callbacks cancels the one-minute login prompt if it has not run yet.
            mHanlder.removeCallbacksAndMessages(null);
            mHanlder = null;
        }
        // Releases the players and stops event delivery to this destroyed instance.
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 视频播放相关
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoPlayEvent(VideoEvent event) {
        // A VideoEvent for the video awaiting purchase first makes that video current, so the
        // match below passes.
        if (buyData != null && event.getData().getId() == buyData.getId()) {
            currentData = event.getData();
        }
        // Only events for the current video, matched by id or by video_id, are handled; all others
        // are ignored.
        if (currentData.getId() == event.getData().getId() || currentData.getVideo_id() == event.getData().getVideo_id()) {
            findViews(R.id.rl_video_label_root).setVisibility(View.GONE);
            VideoBean data = event.getData();//不理会其是否切换成不同视频---全部销毁---刷新UI
            // Saved before currentData is replaced, so the recorded position belongs to the video
            // that was playing.
            savePlayRecord(currentData);//保存上一个播放记录
            // The homework panel follows the previous currentData's homework flag, and is always
            // shown when MTConst.IS_DEBUG is set.
            if (currentData.getHomework() == 1 || MTConst.IS_DEBUG) {
                findViews(R.id.ll_act_video_detail_homework_root).setVisibility(View.VISIBLE);//只有处于作业提交中才会展示底部作业提交
            } else {
                findViews(R.id.ll_act_video_detail_homework_root).setVisibility(View.GONE);
            }
            // Swaps in the cached detail entry for the event's video.
            currentData = videoDetailData.get(data.getVideo_id());
            // With the spend-state flag set, the video is marked bought and SpendHeper takes over
            // with its level and name; otherwise the video is loaded and started through
            // updateVideoView.
            if (event.isCheckSpendState()) {
                currentData.setIs_buy(1);
                SpendHeper.getSpendState(this, currentData.getVideo_level(), currentData.getVideo_name());
            } else {
                updateVideoView(currentData);
            }
        }
    }

    public void checkVideoPlay() {
        // Posts a VideoBuyEvent from the cache when possible; otherwise it fetches with isAdd
        // true, which posts the same event on success.
        if (videoDetailData.containsKey(currentData.getVideo_id())) {
            EventBus.getDefault().post(new VideoBuyEvent(videoDetailData.get(currentData.getVideo_id()), this));
        } else {
            this.getVideoDetailData(true, currentData);
        }
    }

    /**
     * 点击视频-取得视频详情后检测购买状态
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoClickEvent(VideoClickEvent event) {
        // equals compares the event tag with this instance, so clicks posted for another
        // VideoDetailActivity are ignored; the clicked video then follows the same cache-or-fetch
        // rule as checkVideoPlay.
        if (currentData != null && equals(event.getObjectTag())) {
            if (videoDetailData.containsKey(event.getData().getVideo_id())) {
                EventBus.getDefault().post(new VideoBuyEvent(videoDetailData.get(event.getData().getVideo_id()), this));
            } else {
                this.getVideoDetailData(true, event.getData());
            }
        }
    }

    /**
     * 判断是否购买
     * 用户权限判断
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoBuyEvent(VideoBuyEvent event) {
        if (currentData != null && equals(event.getObjectTag())) {
            // A price of zero or less counts as free and is played at once by posting a
            // VideoEvent.
            if (event.getData().getVideo_price() <= 0) {//免费资源直接播放
                EventBus.getDefault().post(new VideoEvent(event.getData()));
            } else {//付费资源检测权限
                //显示价格标签
                setText(R.id.tv_price_label,
                        MTUserInfoManager.getCourseSpanStr(null, event.getData().getVideo_price(), 54, 36, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main), Color.WHITE));
                // Continues only when Helper reports a login; otherwise the price label stays
                // visible.
                if (Helper.isChcekLoginForPopup(this, "此视频需要登录才能购买")) {
                    // Bought videos become current and play. Unbought ones show the price label,
                    // are parked in buyData, have their views prepared by clearVideoView, and go
                    // on to checkUserState.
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

    private void checkUserState() {

        final VideoBuyEvent event = new VideoBuyEvent(buyData, this);
        // Without product ids the charge check is skipped and buyVideoPopup is called directly;
        // otherwise auth_charge is asked with 1, the video id and its product ids.
        if (TextUtils.isEmpty(event.getData().getProduct_ids())) {
            buyVideoPopup(event.getData());
        } else {
            String actions = "consume/auth_charge.ucs";
            NetHelper.getJsonDataTagWithParams
                    (MapParamsHelper.getAuthChargeMap(actions,
                            1,
                            event.getData().getVideo_id(),
                            event.getData().getProduct_ids()),
                            actions,
                            new RetrofitCallBack<String>() {
                                @Override
                                public void onSuccess(String baseResp) {
                                    // A successful charge check makes buyData current and calls
                                    // onVideoPlayEvent directly rather than through EventBus; a
                                    // failure falls back to buyVideoPopup.
                                    currentData = buyData;
                                    onVideoPlayEvent(new VideoEvent(currentData));
                                }

                                @Override
                                public void onFailure(String error) {
                                    buyVideoPopup(event.getData());
                                }
                            }, this
                    );
        }
    }


    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onPackageBuyEvent(PackageBuyEvent event) {
        // A package event without data just opens SpendHeper with its level and name; with data,
        // it goes on only when its course matches the current video's course.
        if (event.getData() == null) {
            SpendHeper.getSpendState(this, event.getLevel(), event.getName());
            return;
        } else {
            if (currentData != null && event.getData().getCourse_id() == currentData.getCourse_id()) {

            } else {
                return;
            }
        }
        // All players are released before the refetch, and isAdd true routes the result back
        // through the purchase check.
        JCVideoPlayer.releaseAllVideos();
        this.getVideoDetailData(true, event.getData());
    }

    private void updateVideoView(VideoBean data) {
        // Loads the video; on WIFI it hides the overlay and starts playback through increaseHits,
        // and on any other network it shows the overlay and waits for tv_no_wifi_play.
        initVideoViews(data);
        if (!"WIFI".equals(NetUtil.GetNetworkType())) {
            findViews(R.id.rl_act_video_no_wifi).setVisibility(View.VISIBLE);
        } else {
            findViews(R.id.rl_act_video_no_wifi).setVisibility(View.GONE);
            increaseHits();
        }
    }

    private void initVideoViews(VideoBean data) {
        // Differs from clearVideoView only in making data the current video first.
        currentData = data;
        clearVideoView(currentData);
    }

    private void clearVideoView(VideoBean data) {
        // Used both for playable videos and for unbought ones in onVideoBuyEvent, so it only
        // prepares the views; playback starts in increaseHits or from the user.
        GlideProxy.loadImgForUrlPlaceHolder(jcVideoPlayerStandard.thumbImageView, data.getCover_path(), R.drawable.icon_loading_video);
        JCVideoPlayer.releaseAllVideos();
        jcVideoPlayerStandard.setVideoBean(data);
        jcVideoPlayerStandard.setUp("", 0, "");
        if (data.getVideo_size() > 0) {
            // The size is divided by 1024 twice, so 5242880 yields 5; a size of zero or less
            // leaves the previous label in place.
            setText(R.id.tv_video_size, "约" + data.getVideo_size() / 1024 / 1024 + "M");
        }
        // The collect icon and right_btn both show the same collect flag.
        setImgs(R.id.iv_act_video_collect, data.getCollect() ? R.drawable.icon_video_faved :
                R.drawable.icon_video_unfav);

        setImgs(R.id.right_btn, !data.getCollect() ? R.drawable.icon_video_unfav :
                R.drawable.icon_video_faved);
    }

    private void increaseHits() {
        // Clicking the start button in code begins playback; the hit report that follows ignores
        // both outcomes.
        jcVideoPlayerStandard.startButton.performClick();
        String actions = "vod/increase_video_hits.lvd";
        NetHelper.getJsonDataTag
                (MapParamsHelper.getUpdateVideoHitsMap(actions, currentData),
                        actions,
                        new RetrofitCallBack<String>() {
                            @Override
                            public void onSuccess(String baseResp) {

                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        }, this
                );
    }

    @Deprecated
    public void buyVideoPopup(VideoBean data) {
        if ((MTUserInfoManager.getBalance()) >= data.getVideo_price()) {
        }
    }

    private void clickBuyVideo(VideoBean data) {
        // Enough balance opens BuyVideoActivity, otherwise RechargeBuyWebActivity, both with the
        // video under "buyVideoData"; for example, a balance of 10 against a price of 12 goes to
        // recharge.
        if ((MTUserInfoManager.getBalance()) >= data.getVideo_price()) {
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("buyVideoData", data);
            startAct(BuyVideoActivity.class, mBundle);
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("buyVideoData", data);
            startAct(RechargeBuyWebActivity.class, mBundle);
        }
    }

    private void savePlayRecord(VideoBean data) {
        int watchTime = jcVideoPlayerStandard.getCurrentTime();
        // Nothing is saved until playback reaches a positive time. Without an auth token the
        // record goes to the local database; otherwise it is sent to the server and the reply is
        // ignored.
        if (watchTime > 0) {
            data.setWatchDeadline("" + watchTime);
            if (TextUtils.isEmpty(MTUserInfoManager.getInstance().getAuthToken())) {
                VideoInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(data);
            } else {
                String actions = "user/update_play_record.uds";
                NetHelper.getJsonDataTagWithParams
                        (MapParamsHelper.getSavePlayRecordMap(actions,
                                1,
                                data.getVideo_id(),
                                1,
                                data.getWatchDeadline()),
                                actions,
                                new RetrofitCallBack<String>() {
                                    @Override
                                    public void onSuccess(String baseResp) {

                                    }

                                    @Override
                                    public void onFailure(String error) {

                                    }
                                }, this
                        );
            }
        }
    }

    public void doCollectVideoView() {
        // Needs a login and a loaded video; on server success the local collect flag is toggled
        // rather than read back from the server.
        if (Helper.isChcekLoginForPopup(this, getString(R.string.string_no_login)) &&
                currentData != null) {
            String actions = "user/add_delete_user_collection.uds";
            NetHelper.getJsonDataTagWithParams
                    (MapParamsHelper.getCollectMap(actions,
                            1,
                            currentData),
                            actions,
                            new RetrofitCallBack<String>() {
                                @Override
                                public void onSuccess(String baseResp) {
                                    currentData.setIs_collected(currentData.getCollect() ? 0 : 1);
                                    setImgs(R.id.iv_act_video_collect, currentData.getCollect() ?
                                            R.drawable.icon_video_faved :
                                            R.drawable.icon_video_unfav);
                                    // The second-floor player, when present, gets the same icon so
                                    // both players agree.
                                    if (JCVideoPlayerManager.getSecondFloor() != null) {
                                        ((ClientVideoPlayer) JCVideoPlayerManager.getSecondFloor()).favButton.setImageResource(currentData.getCollect() ?
                                                R.drawable.icon_video_faved :
                                                R.drawable.icon_video_unfav);
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    ToastUtil.showToast(error);
                                }
                            }, this
                    );
        }
    }

    public void showNoFreeVideo() {
        // Buying requires a login; clickBuyVideo then picks the purchase or the recharge screen.
        if (Helper.isChcekLoginForPopup(this, "此视频需要登录才能购买")) {
            clickBuyVideo(currentData);
        }
    }

    @Override
    public void finish() {
        // Asks CallHelper to cancel calls under this class's simple name before finishing.
        CallHelper.cancelCall(this.getClass().getSimpleName());
        super.finish();
    }

    public void showAdvisePop() {
        // Offered only until the video has been rated; a successful submission sets is_evaluated
        // to 1, so the popup is not offered again.
        if (currentData != null && currentData.getIs_evaluated() != 1) {
            AdviseFeedBackPop pop = new AdviseFeedBackPop(this);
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

    public void showAuthorView(VideoBean item) {
        // Caches the item, updates the author view, then hands over to updateDetailFgView, which
        // makes the item current and runs checkVideoPlay.
        videoDetailData.put(item.getVideo_id(), item);
        authorViews.updateViewContent(item.getUser_id());
        updateDetailFgView(item);

    }

    public void updateDetailFgView(VideoBean item) {
        // videoContentFg must already exist, so this has to run after initViews.
        videoContentFg.updateContentView(item);
        currentData = item;
        checkVideoPlay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == requestActCode) {
            checkUserState();
        }
    }
}
