/*
 * Base for the live and playback screens. An "EXIT_APP" local broadcast receiver is registered in
 * onCreate and unregistered in onDestroy, so while the activity exists an exit broadcast clears
 * the stored auth token through onReceiveExitMsg. reqGiftList fetches the gift catalogue
 * asynchronously and fills mLiveGifts plus mapGifts keyed by gift id, and getGifts and getDashang
 * split such a list by gift_type. getAuthorInfo needs a subclass to set mLiveRoomDetail first. It
 * loads the anchor's user record and builds the two-fragment pager and indicator, picking the
 * adapter argument from the anchor's qaticket count.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.ListPagerAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.ui.fragment.live.EmptyItemFg;
import com.pelvelin.management_course.financialcourse.ui.fragment.live.LiveMsgItemFg;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.IMLiveManagerHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.FrameViewPager;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.util.FastJSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 直播界面|点播界面基类
 */
public abstract class TCBaseActivity extends FrameActivity {

    private static final String TAG = TCBaseActivity.class.getSimpleName();

    /**
     * Created in onCreate and kept so that onDestroy unregisters the same instance it registered.
     */
    private BroadcastReceiver mExitBroadcastReceiver;
    private LocalBroadcastManager mLocalBroadcatManager;
      /**
       * Set by subclasses. getAuthorInfo and its page listener read the anchor id from it, so it
       * must be non-null before getAuthorInfo runs.
       */
      protected LiveRoomDetailBean mLiveRoomDetail;

    /**
     * Null until the first reqGiftList succeeds, then holds the full parsed catalogue.
     */
    protected ArrayList<LiveGiftBean> mLiveGifts;
    /**
     * Index of mLiveGifts by gift id, rebuilt on every successful reqGiftList. If two beans share
     * an id, the later one wins because HashMap.put overwrites.
     */
    protected Map<Integer,LiveGiftBean> mapGifts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Local broadcasts stay inside this app's process, so only senders within the app reach
        // this receiver.
        mLocalBroadcatManager = LocalBroadcastManager.getInstance(this);
        mExitBroadcastReceiver = new ExitBroadcastRecevier();
        mLocalBroadcatManager.registerReceiver(mExitBroadcastReceiver, new IntentFilter("EXIT_APP"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the receiver, an inner class holding
        // this activity, would stay registered after the activity is destroyed.
        mLocalBroadcatManager.unregisterReceiver(mExitBroadcastReceiver);
    }

    @Override
    protected void initStatusBar() {
        // The empty override replaces FrameActivity's own status-bar setup, so none is applied on
        // these screens.
        return;
    }
    /**
     * 收到退出广播时清除登录凭证
     */
    public void onReceiveExitMsg() {
        // Only clears the token and does not finish the activity. A subclass that must also close
        // can override this public method.
        MTUserInfoManager.getInstance().clearAuthToken();
    }

    /**
     * A non-static inner class, so each instance refers to its enclosing activity and calls
     * onReceiveExitMsg on it.
     */
    public class ExitBroadcastRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The IntentFilter already limits delivery to "EXIT_APP", and this check repeats it
            // before acting.
            if (intent.getAction().equals("EXIT_APP")) {
                onReceiveExitMsg();
            }
        }
    }


    /**
     * 筛选打赏（gift_type 为 2）
     */
    protected ArrayList<LiveGiftBean> getDashang(ArrayList<LiveGiftBean> allGifts){
        // Builds a new list and leaves the input untouched, and an empty input gives an empty
        // result. Example: beans of types [1, 2, 2] return the two type-2 beans in their original
        // order.
        ArrayList<LiveGiftBean> list = new ArrayList<>();
        for (LiveGiftBean bean : allGifts) {
            if (bean.getGift_type() == 2){
                list.add(bean);
            }
        }
            return list;
    }
    /**
     * 筛选礼物（gift_type 为 1）
     */
    protected ArrayList<LiveGiftBean> getGifts(ArrayList<LiveGiftBean> allGifts){
        // Same filter as getDashang but for type 1. A bean of any other type appears in neither
        // result.
        ArrayList<LiveGiftBean> list = new ArrayList<>();
        for (LiveGiftBean bean : allGifts) {
            if (bean.getGift_type() == 1){
                list.add(bean);
            }
        }
        return list;
    }
    public void reqGiftList(int type){
        // Asynchronous: until onSuccess runs, mLiveGifts and mapGifts keep their previous values,
        // which are null on the first call. The type argument is not used in the request.
        IMLiveManagerHelper.getGiftList(TAG, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                // The cast requires FastJSONParser.getBeanList to return an ArrayList.
                mLiveGifts = (ArrayList<LiveGiftBean>) FastJSONParser.getBeanList(baseResp, LiveGiftBean.class);
                mapGifts = new HashMap<>();
                for(LiveGiftBean item : mLiveGifts){
                    mapGifts.put(item.getGift_id(),item);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    public LiveRoomDetailBean getmLiveRoomDetail() {
        return mLiveRoomDetail;
    }

    protected void getAuthorInfo() {
        // The anchor id from mLiveRoomDetail goes into the parameter map, and the endpoint path is
        // also used as the request tag.
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getUserInfosMap("user/get_user_main.uds", mLiveRoomDetail.getAnchor_id()), "user/get_user_main.uds", new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                MagicIndicator tabLayout;
                FrameViewPager mViewPager;
                // Both fragments are created anew on every successful response, so each call to
                // getAuthorInfo builds a fresh set.
                FrameFragment[] mFragments = {new LiveMsgItemFg(), new EmptyItemFg()};
                ListPagerAdapter mPageAdapter;
                // Only the first bean is consulted. An empty list takes the same setup as a zero
                // qaticket count.
                List<UserDetailBean> beans = FastJSONParser.getBeanList(baseResp, UserDetailBean.class);
                tabLayout = findViews(R.id.magic_indicator_live_player_act);
                mViewPager = findViews(R.id.frame_vp_live_player_act);
                // Keeps up to two pages on each side of the current one alive instead of
                // recreating them.
                mViewPager.setOffscreenPageLimit(2);
                if(beans.size() > 0){
                    // A positive qaticket count passes 8 to the adapter and adds a page listener.
                    // A zero or negative count, or no record at all, passes 7 and adds no
                    // listener.
                    if (beans.get(0).getQaticket_num() > 0) {

                        mPageAdapter = new ListPagerAdapter(getSupportFragmentManager(), mFragments, 8);
                        mViewPager.setAdapter(mPageAdapter);
                        Helper.initIndicatorView(mViewPager, tabLayout);
                        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Selecting page index 2 opens TopAuthorWebActivity with the
                                // anchor id as "Base_url", which that activity appends to its
                                // question URL.
                                if (position == 2) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("Base_url", mLiveRoomDetail.getAnchor_id() + "");
                                    mBundle.putString("titleView", getString(R.string.title_teacher_talk));
                                    startAct(TopAuthorWebActivity.class, mBundle);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    } else {

                        mPageAdapter = new ListPagerAdapter(getSupportFragmentManager(), mFragments, 7);
                        mViewPager.setAdapter(mPageAdapter);
                        Helper.initIndicatorView(mViewPager, tabLayout);
                    }
                }
                else {

                    mPageAdapter = new ListPagerAdapter(getSupportFragmentManager(), mFragments, 7);
                    mViewPager.setAdapter(mPageAdapter);
                    Helper.initIndicatorView(mViewPager, tabLayout);
                }

            }

            @Override
            public void onFailure(String error) {

            }
        }, this);
    }


}
