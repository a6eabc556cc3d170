/*
 * Builds the live home page from two network requests: a banner, a hot-room list and one section
 * per category. initViews sets up pull-to-refresh, whose handler sends both requests again, and
 * initData attaches the hot list's adapter and sends them the first time. The recommended-room
 * response is split between the banner and the hot list. The category response creates or reuses a
 * section per category inside a scrolling container. Banner scrolling follows the fragment's
 * visibility.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.LiveFgHostAdapter;
import com.pelvelin.management_course.financialcourse.adapter.LiveFgListAdapter;
import com.pelvelin.management_course.financialcourse.adapter.RankLiveListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.bean.event.LiveRoomListBean;
import com.pelvelin.management_course.financialcourse.ui.act.LiveMoreActivity;
import com.pelvelin.management_course.financialcourse.utils.helper.BannerComHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.view.recycleview.PtrClassisCustomHeader;
import com.welvidor.framework.view.recycleview.ScrollRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 直播首页
 */
@Deprecated
public class LiveFgMain extends FrameFragment {
    @Bind(R.id.auto_poster_main_common)
    ConvenientBanner bannerView;
    @Bind(R.id.recycler_view_live_hot)
    ScrollRecyclerView lvHot;
    @Bind(R.id.ptr_frame_layout_live_fg)
    PtrFrameLayout ptrLayout;
    /**
     * Created in initData and afterwards only refilled by the hot-room callback.
     */
    private LiveFgListAdapter hotAdaper;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_live_main, container, false);
    }

    @Override
    public void initViews() {
        // A resistance of 1.5 makes the header move slower than the finger, and a refresh fires
        // once it is pulled to 1.2 times its height. With pull-to-refresh off, the refresh starts
        // on release rather than as soon as that distance is reached.
        ptrLayout.setResistance(1.5f);//阻力
        ptrLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        PtrClassisCustomHeader header = new PtrClassisCustomHeader(getContext());
        header.setLastUpdateTimeKey("lastTime");
        // After refreshComplete the header takes 1000 ms to close, and it stays shown for the
        // whole refresh.
        ptrLayout.setDurationToCloseHeader(1000);
        ptrLayout.setPullToRefresh(false);
        ptrLayout.setKeepHeaderWhenRefresh(true);
        // The same header object reacts to pull states as a UI handler and is also the header
        // view.
        ptrLayout.addPtrUIHandler(header);
        ptrLayout.setHeaderView(header);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                //刷新数据
                getHotLiveData();
                getCategoryLiveData();
                // The header is closed 800 ms after the refresh starts, whenever the requests
                // return, so data may still arrive after the indicator is gone.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame.refreshComplete();
                    }
                }, 800);
            }
        });
    }

    @Override
    public void initData() {
        hotAdaper = new LiveFgListAdapter();

        LinearLayoutManager lineManger1 = new LinearLayoutManager(getContext());

        lvHot.setLayoutManager(lineManger1);
        lvHot.setAdapter(hotAdaper);
        // The banner is as wide as the screen, and its height is the helper's conversion of 560.
        // RelativeLayout params only take effect when the banner's parent is a RelativeLayout.
        bannerView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.getScreenW(BaseApplication.getAppContext()), DensityUtils.getAutoSizePx(560)));
        getHotLiveData();
        getCategoryLiveData();
        DataHelper.doStatisticsActivityEvent(getActivity(), EnumHelper.ActivityEvent.Live);
    }

    private void getHotLiveData() {
        String actions = "live/get_recommend_live_room_list.lvs";
        NetHelper.getServerCustom(MapParamsHelper.getLiveHomeMap(7, actions), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<LiveRoomBean> dataRes = FastJSONParser.getBeanList(baseResp, LiveRoomBean.class);
                List<LiveRoomBean> banners = new ArrayList<>();
                List<LiveRoomBean> hotDatas = new ArrayList<>();
                // The first three rooms go to the banner and the rest to the hot list. For
                // example, five rooms give three banners and two hot rows, while two rooms give
                // two banners and an empty hot list.
                for (LiveRoomBean item : dataRes) {
                    if (banners.size() < 3) {
                        banners.add(item);
                    } else {
                        hotDatas.add(item);
                    }
                }
                // The hot section and its next-live image are made visible here, only after a
                // successful response.
                findViews(viewRoot, R.id.rl_live_fg_hot).setVisibility(View.VISIBLE);
                findViews(viewRoot, R.id.iv_fg_live_next_live).setVisibility(View.VISIBLE);
                hotAdaper.updateViews(hotDatas);
                BannerComHelper.initLiveBanner(bannerView, banners);
            }

            // Failures are ignored, so the views keep what they showed before and the refresh
            // header still closes on its timer.
            @Override
            public void onFailure(String error) {
            }
        }, getActivity().getClass().getSimpleName());
    }

    private void getCategoryLiveData() {
        String actions = "live/get_home_live_room_list.lvs";
        NetHelper.getServerCustom(MapParamsHelper.getLiveHomeMap(4, actions), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<LiveRoomListBean> dataRes = FastJSONParser.getBeanList(baseResp, LiveRoomListBean.class);
                // Reversing brings "名主播" to the front only when it is the last entry: [A, B, 名主播]
                // becomes [名主播, B, A]. An empty list leaves the page unchanged.
                if (!dataRes.isEmpty()) {//名主播放在最前
                    if (!"名主播".equals(dataRes.get(0).getCategory())) {
                        Collections.reverse(dataRes);
                    }
                    for (int i = 0; i < dataRes.size(); i++) {
                        LiveRoomListBean item = dataRes.get(i);
                        // New sections are appended to this container in list order, but a reused
                        // section keeps its earlier position.
                        LinearLayout mLayout = (LinearLayout) ViewBindHelper.findViews(viewRoot, R.id.ll_live_fg_scroll_root_view);
                        // The tag is the category. A refresh then reuses the section built for
                        // the same category instead of adding another.
                        View viewItem = mLayout.findViewWithTag(item.getCategory());
                        if (viewItem == null) {
                            viewItem = View.inflate(getContext(), R.layout.layout_live_fg_item_recommend, null);
                            viewItem.setTag(item.getCategory());
                            mLayout.addView(viewItem);
                        }
                        // Title, layout manager and a new adapter are set on every response, so a
                        // reused section replaces its rows instead of adding to them.
                        ViewBindHelper.setText(viewItem, R.id.tv_live_fg_category, item.getCategory());

                        ScrollRecyclerView mRecyclerView = (ScrollRecyclerView) ViewBindHelper.findViews(viewItem, R.id.recycler_view_live_fg);
                        // With nested scrolling off, the inner list leaves scrolling to the outer
                        // scrolling container.
                        mRecyclerView.setNestedScrollingEnabled(false);
                        if ("名主播".equals(item.getCategory())) {
                            // This category gets an icon drawn left of its title and a
                            // single-column list.
                            ViewBindHelper.getTextView(viewItem, R.id.tv_live_fg_category).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_home_page_host), null, null, null);
                            final LiveFgHostAdapter adapter = new LiveFgHostAdapter();

                            LinearLayoutManager lineManger = new LinearLayoutManager(getContext());

                            mRecyclerView.setLayoutManager(lineManger);
                            adapter.setDatas(item.getLive_rooms());
                            mRecyclerView.setAdapter(adapter);
                            // The listener captures this section's adapter, so each section's
                            // next-live image opens LiveMoreActivity with the first room of its
                            // own list, passed under "liveRootData".
                            ViewBindHelper.findViews(viewItem, R.id.iv_fg_live_next_live).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Guards the get(0) below when the category has no rooms.
                                    if (adapter.getDatas().isEmpty()) {
                                        return;
                                    }
                                    Bundle mBundle = new Bundle();
                                    mBundle.putParcelable("liveRootData", adapter.getDatas().get(0));
                                    startAct(LiveMoreActivity.class, mBundle);
                                }
                            });
                        } else {
                            final RankLiveListAdapter adapter = new RankLiveListAdapter();
                            // Every other category shows its rooms in a two-column vertical grid.
                            GridLayoutManager lineManger = new GridLayoutManager(getContext(), 2);
                            lineManger.setOrientation(LinearLayoutManager.VERTICAL);
                            mRecyclerView.setLayoutManager(lineManger);
                            adapter.setDatas(item.getLive_rooms());
                            mRecyclerView.setAdapter(adapter);
                            ViewBindHelper.findViews(viewItem, R.id.iv_fg_live_next_live).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (adapter.getDatas().isEmpty()) {
                                        return;
                                    }
                                    Bundle mBundle = new Bundle();
                                    mBundle.putParcelable("liveRootData", adapter.getDatas().get(0));
                                    startAct(LiveMoreActivity.class, mBundle);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }, getActivity().getClass().getSimpleName());
    }


    /**
     * Bound at view-binding time, before any category section exists, so it reaches the top-level
     * next-live image. It opens the same activity with the category "热门" instead of a room.
     */
    @OnClick({R.id.iv_fg_live_next_live})
    void clickView(View v) {
        Bundle mBundle = new Bundle();
        // Only this one id is handled; any other id falls through and nothing starts.
        switch (v.getId()) {
            case R.id.iv_fg_live_next_live://推荐直播间
                mBundle.putString("category", "热门");
                startAct(LiveMoreActivity.class, mBundle);
                break;
        }
    }

    /**
     * Banner scrolling is started or stopped by the helper as the fragment's visibility changes.
     */
    @Override
    public void onVisibilityChanged(boolean visibility) {
        BannerComHelper.controlBannerScroll(visibility, bannerView);
    }


}
