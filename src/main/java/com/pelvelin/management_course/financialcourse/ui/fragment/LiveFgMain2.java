/*
 * Shows the live page: a horizontal card gallery of at most three featured rooms with dot
 * indicators, above a paged pull-to-refresh list of rooms. The recommended-room request fills the
 * gallery and rebuilds its dots. The home-category request takes the first room of one named
 * category and uses it to start a fresh list load through getLiveData(true). Load-more calls
 * getLiveData(false) to append a page, and pull-to-refresh reruns both first requests. Each list
 * update goes through deleteSameDatas so a room id appears only once, and the adapter then fetches
 * author details for the newly loaded anchors.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.LiveFgListAdapter;
import com.pelvelin.management_course.financialcourse.adapter.LiveGalleryListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.bean.event.LiveRoomListBean;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.collapsingUtil.PtrAppBarScrollListener;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;
import com.welvidor.framework.view.gallery.CardScaleHelper;
import com.welvidor.framework.view.gallery.SpeedRecyclerView;
import com.welvidor.framework.view.recycleview.FrameRefreshListener;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播主页面
 */
public class LiveFgMain2 extends FrameFragment{
    @Bind(R.id.act_list_live_common_ptr)
    PtrRefreshRecyclerView lvHot;//直播大厅
    @Bind(R.id.speed_recycler_view)
    SpeedRecyclerView speedView;
    private LiveFgListAdapter hotAdaper;
    /**
     * First room of the matched category; getLiveData(true) builds its request parameters from it.
     */
    private LiveRoomBean dateItem;
    private LiveGalleryListAdapter bannerAdaper;
    /**
     * Kept as a field because the gallery's page-change callback reads the visible positions from
     * it.
     */
    private LinearLayoutManager linearLayoutManager;
    private CardScaleHelper scaleHelper;
    /**
     * Rebuilt on every successful recommended-room response with one dot per gallery card, so its
     * index matches the card position.
     */
    private List<ImageView> mDotViews;//小点

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fg_live_page_main, container, false);
    }

    @Override
    public void initViews() {
        // The shared layout has a history block that this page does not use, so it is hidden.
        findViews(viewRoot,R.id.iv_home_fg_history_root).setVisibility(View.GONE);
        lvHot.setRefreshCallBackListener(new FrameRefreshListener() {
            @Override
            public void refresh() {
                // A refresh reloads both the gallery and the category-based list. The list itself
                // is replaced only when the category request leads on to getLiveData(true).
                getCategoryLiveData();
                getHotLiveData();
            }
        });
        lvHot.setOnLoadMoreListener(new PtrRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int page, int totalItemsCount) {
                // Load-more pages on from the adapter's last items rather than from page and
                // totalItemsCount.
                getLiveData(false);
            }
        });
        initGalleryView();
        // Links the list's scrolling to the collapsing app bar and to the pull-to-refresh frame
        // through PtrAppBarScrollListener.
        lvHot.mRecyclerView.addOnScrollListener(new PtrAppBarScrollListener((AppBarLayout) findViews(viewRoot, R.id.appBarLayout_act_author_detail), lvHot.mPtrFrameLayout, lvHot.mRecyclerView));
    }

    @Override
    public void initData() {
        // Load-more and the list callbacks read hotAdaper, so it must be set before any response
        // arrives. Here it is created and attached before the first requests are sent.
        hotAdaper = new LiveFgListAdapter();
        lvHot.setAdapter(hotAdaper);
        getHotLiveData();
        getCategoryLiveData();
        DataHelper.doStatisticsActivityEvent(getActivity(), EnumHelper.ActivityEvent.Live);
    }

    private void initGalleryView() {
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
        speedView.setLayoutManager(linearLayoutManager);
        bannerAdaper = new LiveGalleryListAdapter();
        speedView.setAdapter(bannerAdaper);
        scaleHelper = new CardScaleHelper();
        // On each page change, all dots are cleared and the dot for the new position is selected.
        // If the position is past the dot count, every dot stays unselected and the shadow step is
        // skipped.
        scaleHelper.setChangeListener(new CardScaleHelper.OnScrollPageChangeListener() {
            @Override
            public void changePage(int postion) {
                for (ImageView dot : mDotViews) {
                    dot.setSelected(false);
                }
                if (postion < mDotViews.size()) {
                    mDotViews.get(postion).setSelected(true);
                    // Any visible card whose shadow view has not been measured yet (height 0 or
                    // less) gets layout params sized to the card root's measured width and height,
                    // so the shadow covers the whole card.
                    for (int i = linearLayoutManager.findFirstVisibleItemPosition();
                         i <= linearLayoutManager.findLastVisibleItemPosition(); i++) {
                        View view = linearLayoutManager.findViewByPosition(i);
                        if (view.findViewById(R.id.view_shadow_bg).getMeasuredHeight() <= 0) {
                            RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(
                                    view.findViewById(R.id.card_teacher_gallery_root).getMeasuredWidth(),
                                    view.findViewById(R.id.card_teacher_gallery_root).getMeasuredHeight());
                            view.findViewById(R.id.view_shadow_bg).setLayoutParams(cParams);
                        }
                    }
                }
            }
        });
        scaleHelper.setCallBackListener(new CardScaleHelper.ScrollChangeCallBackListener() {
            @Override
            public void callBackChangeView(View view, int flag) {
                // The flag goes straight into setVisibility, so it must be one of View.VISIBLE,
                // INVISIBLE or GONE.
                view.findViewById(R.id.view_shadow_bg).setVisibility(flag);
            }
        });
    }

    private void getHotLiveData() {
        final String actions = "live/get_recommend_live_room_list.lvs";
        NetHelper.getServerCustom(MapParamsHelper.getLiveHomeMap(7,actions), actions,
                new RetrofitCallBack<String>() {
                    @Override
                    public void onSuccess(String baseResp) {
                        List<LiveRoomBean> dataRes = FastJSONParser.getBeanList(baseResp, LiveRoomBean.class);
                        List<LiveRoomBean> banners = new ArrayList<>();
                        List<LiveRoomBean> hotDatas = new ArrayList<>();
                        for(LiveRoomBean item : dataRes){
                            // The first three rooms go to the gallery and the rest go to hotDatas.
                            // For example, 7 rooms give 3 banners and 4 others.
                            if(banners.size() < 3){
                                banners.add(item);
                            }else{
                                hotDatas.add(item);
                            }
                        }
                        bannerAdaper.updateViews(banners);
                        ((LinearLayout) findViews(R.id.dot_speed_view)).removeAllViews();
                        mDotViews = new ArrayList<>();
                        for (LiveRoomBean bean : banners) {
                            ImageView iv = new ImageView(getContext());
                            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(DensityUtils.getAutoSizePx(43), DensityUtils.getAutoSizePx(9));
                            lParams.setMargins(DensityUtils.dp2px(3), 0, 0, 0);
                            iv.setLayoutParams(lParams);
                            // Each dot's background is a state drawable built from two rounded
                            // shapes, a grey one and one in the main select color. setSelected
                            // switches the dot between them.
                            iv.setBackground(SelectorUtil.getStateDrawable(SelectorUtil.getShape(0xffb9b9b9, DensityUtils.getAutoSizePx(5), 0, 0),
                                    SelectorUtil.getShape(ContextCompat.getColor(getContext(), R.color.color_select_main),
                                    DensityUtils.getAutoSizePx(5), 0, 0)));
                            ((LinearLayout) findViews(R.id.dot_speed_view)).addView(iv);
                            mDotViews.add(iv);
                        }
                        // With two or more cards the second card (index 1) starts as current, so
                        // with 3 banners dot 1 is selected and the gallery opens on the middle
                        // card. With one card index 0 is used, and with none no dot is selected.
                        if (banners.size() > 1) {
                            mDotViews.get(1).setSelected(true);
                            scaleHelper.setCurrentItemPos(1);
                        } else {
                            if (!mDotViews.isEmpty()) {
                                mDotViews.get(0).setSelected(true);
                            }
                            scaleHelper.setCurrentItemPos(0);
                        }
                        // An empty tag marks the first successful load. The scale helper is
                        // attached to the gallery only once and the tag is then set; later loads
                        // just scroll smoothly to the chosen current item.
                        if (EmptyUtils.isEmpty(speedView.getTag())) {
                            scaleHelper.attachToRecyclerView(speedView);
                            speedView.setTag("refresh");
                        }else
                            speedView.smoothScrollToPosition(scaleHelper.getCurrentItemPos());
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                }, getActivity().getClass().getSimpleName());
    }
    /*
   获取分类下的直播数据
    */
    private void getCategoryLiveData() {
        final String actions = "live/get_home_live_room_list.lvs";
        NetHelper.getServerCustom(MapParamsHelper.getLiveHomeMap(4,actions), actions,
                new RetrofitCallBack<String>() {
                    @Override
                    public void onSuccess(String baseResp) {
                        List<LiveRoomListBean> dataRes = FastJSONParser.getBeanList(baseResp, LiveRoomListBean.class);
                        if (!dataRes.isEmpty()) {
                            for (int i = 0; i < dataRes.size(); i++) {
                                LiveRoomListBean item = dataRes.get(i);
                                // Only a category equal to this literal with a non-empty room list
                                // triggers a list load, using its first room. Each such category
                                // in the response sends its own request.
                                if ("名师汇".equals(item.getCategory()) && !EmptyUtils.isEmpty(item.getLive_rooms())) {
                                    dateItem = item.getLive_rooms().get(0);
                                    getLiveData(true);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        // Ends the pull-to-refresh animation, since no list request follows a
                        // failed category call.
                        lvHot.mPtrFrameLayout.refreshComplete();
                    }
                }, getActivity().getClass().getSimpleName());
    }


    /*
    获取直播信息
     */

    private void getLiveData(final boolean isRefresh) {
        final String actions = "live/get_live_room_list.lvs";
        // A refresh builds its parameters from dateItem, while load-more builds them from the
        // adapter's last items.
        NetHelper.getServerCustom(MapParamsHelper.getLiveMoreListMap(actions, isRefresh?dateItem:hotAdaper.getLastDatas(), isRefresh),
                actions, new RetrofitCallBack<String>() {
                    @Override
                    public void onSuccess(String baseResp) {
                        // Reveals the list's section header once any list response succeeds.
                        findViews(viewRoot, R.id.rl_live_fg_good_teacher).setVisibility(View.VISIBLE);
                        List<LiveRoomBean> dataRes = FastJSONParser.getBeanList(baseResp, LiveRoomBean.class);
                        if(isRefresh){
                            // A refresh replaces the whole list with the de-duplicated new rooms
                            // and ends the refresh animation.
                            hotAdaper.updateViews(deleteSameDatas(dataRes));
                            lvHot.mPtrFrameLayout.refreshComplete();
                            NetHelper.refreshLoadView(dataRes,lvHot);
                        }else{
                            List<LiveRoomBean> cacheData = new ArrayList<>();
                            cacheData.addAll(hotAdaper.getDatas());
                            // Fewer than 8 rooms in a page is taken as the end of the list. For
                            // example, with 16 rooms shown and 5 returned, load-more is turned off
                            // and up to 21 rooms remain after de-duplication.
                            if(dataRes.size() < 8){
                                lvHot.disableLoadmore();
                            }
                            cacheData.addAll(dataRes);
                            hotAdaper.updateViews(deleteSameDatas(cacheData));
                        }
                        // Author info is requested only for the anchors of the rooms just fetched,
                        // not for the whole merged list.
                        ArrayList<Long> ids = new ArrayList<Long>();
                        for (LiveRoomBean items : dataRes) {
                            ids.add(Long.valueOf(items.getAnchor_id()));
                        }
                        hotAdaper.getAuthorInfo(ids,getActivity());

                    }

                    @Override
                    public void onFailure(String error) {
                        // NetHelper.refreshView receives isRefresh so it can end either the
                        // refresh or the load-more state.
                        NetHelper.refreshView(lvHot,isRefresh);
                    }
                }, getActivity().getClass().getSimpleName());
    }
    /*
    根据直播ID，去掉数据重复的活动
     */

    private List<LiveRoomBean> deleteSameDatas(List<LiveRoomBean> newDatas) {
        // A LinkedHashMap keyed by room id keeps the first room seen for each id and keeps arrival
        // order. For example, ids 5,7,5,9 become 5,7,9, with the earlier 5 kept. Appended pages
        // therefore never replace rooms already shown.
        Map<Integer, LiveRoomBean> maps = new LinkedHashMap<Integer, LiveRoomBean>();
        for (LiveRoomBean items : newDatas) {
            if (!maps.containsKey(items.getRoom_id())) {
                maps.put(items.getRoom_id(), items);
            }
        }
        Collection<LiveRoomBean> values = maps.values();
        return new ArrayList<LiveRoomBean>(values);
    }

}
