/*
 * Base for the live-room fragment: it holds state its pages share (gift list and id map, anchor
 * detail, room detail, live helper) and runs the requests that fill it. onCreate subscribes to
 * EventBus and to a local EXIT_APP broadcast, and onDestroy undoes both and tears down the live
 * helper and the shared player. getAuthorInfo loads the anchor and then builds the four-page
 * pager. getCarouselRoomUrl chains into getVideoFile_url to play the room's carousel video and
 * seek to its offset. Subclasses must set mLiveRoomDetail and mLiveHelper before the requests and
 * lifecycle callbacks that use them run.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.live;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.ListPagerAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.bean.VideoCategoryBean;
import com.pelvelin.management_course.financialcourse.bean.event.LoginIMEvent;
import com.pelvelin.management_course.financialcourse.bean.event.QuitIMEvent;
import com.pelvelin.management_course.financialcourse.ui.popup.SecretWordDialog;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.IMLiveManagerHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.im.EnterLiveSimpleHelper;
import com.pelvelin.management_course.financialcourse.utils.im.LiveSimpleHelper;
import com.pelvelin.management_course.financialcourse.utils.im.PlayerControl;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.FrameViewPager;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.db.entity.VideoDetailBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.util.FastJSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LiveMainParentFg extends FrameFragment {
    /**
     * Pager pages, created in getAuthorInfo once the anchor request succeeds and null before that.
     */
    FrameFragment[] fragments;
    //礼物列表
    protected ArrayList<LiveGiftBean> mLiveGifts;

    /**
     * Gift lookup by gift id, rebuilt on each successful reqGiftList; when two items share an id,
     * the later one in the list wins.
     */
    protected Map<Integer, LiveGiftBean> mapGifts;

    //主播信息
    public UserDetailBean authorDetail;
    //直播信息
    protected LiveRoomDetailBean mLiveRoomDetail;
    /**
     * Must be assigned by the subclass before onResume, since onResume, onPause and onDestroy call
     * it directly.
     */
    protected LiveSimpleHelper mLiveHelper;
    /**
     * Request code sent with the runtime permission request.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;

    private LocalBroadcastManager mLocalBroadcatManager;
    private BroadcastReceiver mExitBroadcastReceiver;
    //进入直播间的一些列操作
    public EnterLiveSimpleHelper mEnterRoomHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister calls in onDestroy; the two @Subscribe handlers below are what
        // this registration delivers to.
        EventBus.getDefault().register(this);
        mLocalBroadcatManager = LocalBroadcastManager.getInstance(getContext());
        mExitBroadcastReceiver = new ExitBroadcastRecevier();
        mLocalBroadcatManager.registerReceiver(mExitBroadcastReceiver,
                new IntentFilter("EXIT_APP"));
    }

    /**
     * Requests, in one batch, only those of camera, audio recording, wake lock and audio settings
     * not yet granted; below API 23 it does nothing, as permissions are granted at install time
     * there.
     */
    protected void checkPermission() {
        List<String> permissionsList = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //校验是否已具有相机、录音等权限
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.WAKE_LOCK)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WAKE_LOCK);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }
            // Skips the system dialog when every listed permission is already held.
            if (permissionsList.size() != 0) {
                requestPermissions(
                        permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_PHONE_PERMISSIONS);
            }
        }
    }

    public void onReceiveExitMsg() {
        // Clears the stored auth token when the EXIT_APP broadcast arrives.
        MTUserInfoManager.getInstance().clearAuthToken();
    }

    public class ExitBroadcastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("EXIT_APP")) {
                onReceiveExitMsg();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the live helper and then the shared player; onPause releases them in the reverse
        // order.
        mLiveHelper.resume();
        PlayerControl.getInstance().isResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayerControl.getInstance().onPause();
        mLiveHelper.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in onCreate, then tears down the live helper and drops
        // the reference to it.
        EventBus.getDefault().unregister(this);
        mLocalBroadcatManager.unregisterReceiver(mExitBroadcastReceiver);
        mLiveHelper.onDestory();
        mLiveHelper = null;
        PlayerControl.getInstance().onDestroy();
    }

    /**
     * 获取打赏列表
     */
    protected ArrayList<LiveGiftBean> getDashang(ArrayList<LiveGiftBean> list) {
        // Keeps items whose gift_type is 2, in input order; getGifts below keeps type 1. For types
        // [1, 2, 2] this returns two items and getGifts one; an empty input gives an empty list.
        ArrayList<LiveGiftBean> resList = new ArrayList<>();
        for (LiveGiftBean item : list) {
            if (item.getGift_type() == 2) {
                resList.add(item);
            }
        }
        return resList;
    }

    protected ArrayList<LiveGiftBean> getGifts(ArrayList<LiveGiftBean> list) {
        ArrayList<LiveGiftBean> resList = new ArrayList<>();
        for (LiveGiftBean item : list) {
            if (item.getGift_type() == 1) {
                resList.add(item);
            }
        }
        return resList;
    }

    /**
     * 请求礼物列表
     */
    public void reqGiftList() {
        // On success replaces both mLiveGifts and mapGifts; on failure both keep their previous
        // values, which stay null until the first success.
        IMLiveManagerHelper.getGiftList( this.getClass().getSimpleName(),new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                // The cast relies on the parser returning an ArrayList.
                mLiveGifts = (ArrayList<LiveGiftBean>) FastJSONParser.getBeanList(baseResp, LiveGiftBean.class);
                mapGifts = new HashMap<>();
                for (LiveGiftBean item : mLiveGifts
                ) {
                    mapGifts.put(item.getGift_id(), item);
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    //直播信息
    public LiveRoomDetailBean getmLiveRoomDetail() {
        return mLiveRoomDetail;
    }

    /**
     * 主播信息
     */
    protected void getAuthorInfo() {
        String actions = "user/get_user_main.uds";
        // Requires mLiveRoomDetail to be set, since its anchor id goes into the request.
        Map<String, Object> map = MapParamsHelper.getUserInfosMap(actions, mLiveRoomDetail.getAnchor_id());
        NetHelper.getJsonDataTagWithParams(map, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<UserDetailBean> beans = FastJSONParser.getBeanList(baseResp, UserDetailBean.class);
                MagicIndicator tabLayout = (MagicIndicator) findViews(R.id.magic_indicator_live_player_act);
                FrameViewPager mViewPager = (FrameViewPager) findViews(R.id.frame_vp_live_player_act);
                // Keeps up to two pages on each side of the current one alive; from page 1 or 2
                // all four pages stay loaded.
                mViewPager.setOffscreenPageLimit(2);
                // An empty result leaves authorDetail at its earlier value, which LiveAnchorItemFg
                // later reads.
                if (beans.size() > 0) {
                    authorDetail = beans.get(0);
                }
                // Page order is 0 LiveMsgItemFg, 1 LiveChatItemFg, 2 LiveAnchorItemFg, 3
                // LiveRoomItemFg; the index 1 check below depends on it.
                fragments = new FrameFragment[]{new LiveMsgItemFg(), new LiveChatItemFg(), new LiveAnchorItemFg(), new LiveRoomItemFg()};
                ListPagerAdapter mPageAdapter = new ListPagerAdapter(getFragmentManager(), fragments, 7);
                mViewPager.setAdapter(mPageAdapter);
                mViewPager.setDuration(false);
                mViewPager.setIsIntercept(true);
                Helper.initIndicatorView(mViewPager, tabLayout);
                // Hides the placeholder title once the pager and tabs are set up.
                findViews(R.id.view_empty_title).setVisibility(View.GONE);
                //监听界面改变事件
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Selecting page 1 runs the login check, and when it returns false the
                        // pager is sent back to page 0.
                        if (1 == position) {
                            if (!Helper.isChcekLoginForPopup(ContextHelper.getRequiredActivity(getContext()), getContext().getString(R.string.string_no_login))) {
                                mViewPager.setCurrentItem(0);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            @Override
            public void onFailure(String error) {
            }
        }, getActivity());
    }


    /**
     * 获取轮播视频地址
     */
    protected void getCarouselRoomUrl() {
        String actions = "live/get_carousel_room_playing_video.lvs";
        Map<String, Object> params = MapParamsHelper.getParamsMap(actions);
        Map<String, Object> paramChild = MapParamsHelper.getParamChildMap(params);
        // Only params is sent; the room id goes in through the child map obtained from it.
        paramChild.put("room_id", mLiveRoomDetail.getRoom_id());
        NetHelper.getJsonDataTagWithParams(params, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                VideoCategoryBean bean = FastJSONParser.getBean(baseResp, VideoCategoryBean.class);
                getVideoFile_url(bean);
            }

            @Override
            public void onFailure(String error) {
            }
        }, getActivity());
    }

    /**
     * 获取视频地址
     */

    public void getVideoFile_url(VideoCategoryBean categoryBean) {
        // Asks for the playable URL of the category's file id; only the first result is used.
        VideoBean videoData = new VideoBean();
        videoData.setFile_id(categoryBean.getFile_id());
        String actions = "vod/get_video_url.lvd";
        Map<String, Object> params = MapParamsHelper.getVideoUrl(actions, videoData);
        NetHelper.getJsonDataTag(params, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<VideoDetailBean> dataRes = FastJSONParser.getBeanList(baseResp, VideoDetailBean.class);
                if (null != dataRes && dataRes.size() > 0) {
                    VideoDetailBean item = dataRes.get(0);
                    // Only URLs containing .mp4 are played; any other result ends here without
                    // playing.
                    if (!item.getUrl().contains(".mp4")) {
                        return;
                    }
                    PlayerControl.getInstance().playerVideo(item.getUrl());
                    // The seek runs 1300 ms after playback starts rather than at once.
                    getViewRoot().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(categoryBean.getVideo_position())) {
                                // The position is read as h:mm:ss, so 01:02:03 gives 1*3600 + 2*60
                                // + 3 = 3723 seconds; any other number of parts skips the seek,
                                // and a non-numeric part makes parseInt throw.
                                String[] times = categoryBean.getVideo_position().split(":", -1);
                                if (times.length == 3) {
                                    int start = Integer.parseInt(times[0]) * 3600 + Integer.parseInt(times[1]) * 60 + Integer.parseInt(times[2]);
                                    PlayerControl.getInstance().seekVideoIndex(start);
                                }
                            }
                        }
                    }, 1300);
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }, getActivity());
    }

    //登录成功更新界面
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onLgoinImStateEvent(LoginIMEvent event) {
        // Subclasses react by overriding loginRefreshView, which is empty here.
        loginRefreshView(event);
    }

    //登出成功更新界面
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onQuitIMEven(QuitIMEvent event) {
        // Leaves the room only when a subclass has created the enter helper.
        if (mEnterRoomHelper != null) {
            mEnterRoomHelper.quiteLive();
        }
    }


    /**
     * 登录成功后刷新界面
     */
    protected void loginRefreshView(LoginIMEvent event) {

    }

    /**
     * 获取密令弹框
     */
    protected void showSecretDialog() {
        // Needs mLiveRoomDetail, which the dialog receives in order to show its products.
        SecretWordDialog secretDialog = new SecretWordDialog(ContextHelper.getRequiredActivity(getActivity()));
        secretDialog.showProductViews(mLiveRoomDetail);
    }
}
