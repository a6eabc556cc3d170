/*
 * Home tab content: initData attaches three RecyclerViews to their adapters. Each time the
 * fragment becomes visible, at most once per 30 s (6 s in debug), loadData starts five independent
 * requests: teachers, new packages, the hot list, the banner and a recommended live room. Each
 * success callback fills its adapter or views and then reveals that section, and every onFailure
 * does nothing. clickView handles the home buttons by switching MainActivity tabs or starting
 * other activities, and the hot list button toggles between the first two items and the full list
 * kept in its adapter. The fragment stays registered on the EventBus from onCreate to onDestroy,
 * so login and follow events refresh the teacher section.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.HomeTeacherRankAdapter;
import com.pelvelin.management_course.financialcourse.adapter.HomeTopListAdapter;
import com.pelvelin.management_course.financialcourse.adapter.HomeZgListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.BaseResponse;
import com.pelvelin.management_course.financialcourse.bean.GoodCourseBean;
import com.pelvelin.management_course.financialcourse.bean.HomeTeacherBean;
import com.pelvelin.management_course.financialcourse.bean.HomeZgBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.bean.event.AttentionBean;
import com.pelvelin.management_course.financialcourse.bean.event.LoginEvent;
import com.pelvelin.management_course.financialcourse.ui.act.CommonH5Activity;
import com.pelvelin.management_course.financialcourse.ui.act.LoginActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.pelvelin.management_course.financialcourse.ui.act.PayActivityWebView;
import com.pelvelin.management_course.financialcourse.ui.act.VideoListActivity;
import com.pelvelin.management_course.financialcourse.ui.view.Hot24NewsView;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.BannerComHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.OpenHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.PhotoUtils;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;
import com.welvidor.framework.view.recycleview.ScrollRecyclerView;
import com.welvidor.framework.view.roundedview.RoundedImageView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 内容
 */

public class HomeFgMain extends FrameFragment {

    /**
     * 头部广播
     */
    @Bind(R.id.auto_poster_main_common)
    ConvenientBanner bannerView;

    /**
     * 新闻滚动标题内容
     */
    @Bind(R.id.hot_24_news)
    Hot24NewsView hot_24_news;

    /**
     * 明师推荐 适配器
     */
    private HomeTeacherRankAdapter teacherAdapter;

    /**
     * 热报 适配器
     */
    private HomeZgListAdapter zgAdapter;

    /**
     * 新套餐 适配器
     */
    private HomeTopListAdapter topAdapter;

    /**
     * 首页按钮 点击事件
     */
    @OnClick({R.id.rl_home_fg_teacher, R.id.rl_home_fg_good_course, R.id.ll_btn_store, R.id.ll_btn_decision
            , R.id.ll_btn_recharge, R.id.ll_btn_top_24, R.id.tv_home_fg_hot_zg_load})
    void clickView(View v) {
        // Only the hand-drawn video branch fills this bundle; the other branches ignore it.
        Bundle mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_home_fg_teacher://明师推荐 切换页面
                // Sets the static MainActivity flag and then switches the host to fragment index
                // 4; the cast requires this fragment to be hosted by MainActivity, and the
                // new-package branch below does the same with index 2.
                MainActivity.isBackHomeTag = true;
                ((MainActivity) getActivity()).fragmentChange(4);
                break;
            case R.id.rl_home_fg_good_course://新套餐 切换页面
                MainActivity.isBackHomeTag = true;
                ((MainActivity) getActivity()).fragmentChange(2);
                break;
            case R.id.ll_btn_store://视频列表跳转
                startAct(VideoListActivity.class);
                break;
            case R.id.ll_btn_decision://决策 跳转, 未登录跳转登录
                // Logged-in users go to the decision page through OpenHelper, and everyone else is
                // sent to the login screen instead.
                if (MTUserInfoManager.getInstance().isLogin()) {
                    OpenHelper.startToDbt(ContextHelper.getRequiredActivity(getActivity()));
                } else {
                    startAct(LoginActivity.class);
                }
                break;
            case R.id.ll_btn_recharge://充值 跳转
                startAct(PayActivityWebView.class);
                // The statistics click event is recorded after the recharge page is started, on
                // every tap.
                DataHelper.doStatisticsClickEvent(getActivity(), EnumHelper.ClickType.wyczBtn);
                break;
            case R.id.ll_btn_top_24://手绘视频 跳转
                // The page address and title reach CommonH5Activity under the keys Base_url and
                // titleView.
                mBundle.putString("Base_url", MTConst.HAND_DRAW);
                mBundle.putString("titleView", "手绘视频");
                startAct(CommonH5Activity.class, mBundle);
                break;
            case R.id.tv_home_fg_hot_zg_load://热报 加载更多 点击事件
                // The tag holds the expanded state as a Boolean, and getHotZGData sets it to false
                // when the list arrives, so the first tap expands.
                boolean isExpanded = (boolean) v.getTag();
                if (isExpanded) {
                    v.setTag(false);
                    List<HomeZgBean> allItems = zgAdapter.getListAll();
                    // Collapsing shows at most two items of the stored full list: with 5 items
                    // subList(0, 2) shows two, and with 1 item Math.min gives subList(0, 1). The
                    // arrow is then drawn at 0 degrees again.
                    zgAdapter.updateViews(allItems.subList(0, Math.min(2, allItems.size())));
                    ((TextView) v).setText("点击加载更多");
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null,
                            null, null, PhotoUtils.rotateDrawable(0, R.drawable.icon_home_more_zg));
                } else {
                    v.setTag(true);
                    // Expanding shows the whole stored list and rotates the arrow 180 degrees to
                    // point the other way.
                    zgAdapter.updateViews(zgAdapter.getListAll());
                    ((TextView) v).setText("点击收起");
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null,
                            null, null, PhotoUtils.rotateDrawable(180, R.drawable.icon_home_more_zg));
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than on visibility means login and follow events arrive
        // even while the tab is hidden; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false, so the layout is returned to the caller instead of being added to
        // container here.
        return inflater.inflate(R.layout.fragemetn_home_main, container, false);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        //明师推荐
        ScrollRecyclerView teacherRecyclerView = (ScrollRecyclerView) findViews(viewRoot, R.id.recycler_view_hor_teacher);
        // Teacher cards scroll horizontally. The adapter built here is the one getHotTeacherData
        // and onAttentionEvent later use, so no request may run before initData.
        LinearLayoutManager lineManger1 = new LinearLayoutManager(getContext());
        lineManger1.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherRecyclerView.setLayoutManager(lineManger1);
        teacherAdapter = new HomeTeacherRankAdapter();
        teacherRecyclerView.setAdapter(teacherAdapter);

        /*热报*/
        ScrollRecyclerView zgRecyclerView = (ScrollRecyclerView) findViews(viewRoot, R.id.recycler_view_hot_zg);
        LinearLayoutManager lineManger2 = new LinearLayoutManager(getContext());
        lineManger2.setOrientation(LinearLayoutManager.VERTICAL);
        zgRecyclerView.setLayoutManager(lineManger2);
        zgAdapter = new HomeZgListAdapter();
        zgRecyclerView.setAdapter(zgAdapter);

        /*新套餐*/
        ScrollRecyclerView topRecyclerView = (ScrollRecyclerView) findViews(viewRoot, R.id.recycler_view_good_rank);
        // Two columns per row for the new-package grid.
        GridLayoutManager gridManger2 = new GridLayoutManager(getContext(), 2);
        gridManger2.setOrientation(LinearLayoutManager.VERTICAL);
        topRecyclerView.setLayoutManager(gridManger2);
        topAdapter = new HomeTopListAdapter();
        topRecyclerView.setAdapter(topAdapter);

        // Posting defers this until after the current layout pass. The ScrollView is then shown
        // and blocks focus for its descendants, so a child such as a RecyclerView cannot take
        // focus and scroll the page away from the top.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                // If the scroll view is not in the layout, the null check skips the whole step.
                if (findViews(viewRoot, R.id.scroll_view_home) != null) {
                    findViews(viewRoot, R.id.scroll_view_home).setVisibility(View.VISIBLE);
                    ((ScrollView) findViews(viewRoot, R.id.scroll_view_home)).
                            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
            }
        });

        // Records the home page view for statistics each time initData runs.
        DataHelper.doStatisticsActivityEvent(getActivity(), EnumHelper.ActivityEvent.Index);
    }

    /**
     * 获取首页 明师 网络请求
     */
    private void getHotTeacherData() {
        String actions = "vod/get_author_list.lvd";
        // The same action string goes into the parameter map and serves as the request path.
        Map<String, Object> maps = MapParamsHelper.getHomeTeacherMap(actions, "fans_count", 4, 1);
        NetHelper.getJsonDataTagWithParams(maps, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                BaseResponse dataRes = FastJSONParser.getBean(baseResp, BaseResponse.class);
                // The teacher items sit in the response's list field, which is parsed a second
                // time into HomeTeacherBean objects.
                List<HomeTeacherBean> items = FastJSONParser.getBeanList(dataRes.getList(), HomeTeacherBean.class);
                // The header and list are made visible only once data has arrived.
                findViews(viewRoot, R.id.rl_home_fg_teacher).setVisibility(View.VISIBLE);
                findViews(viewRoot, R.id.recycler_view_hor_teacher).setVisibility(View.VISIBLE);
                teacherAdapter.setDatas(items);
            }

            @Override
            public void onFailure(String error) {
            }
        }, getActivity());
    }

    /**
     * 首页推荐直播
     */
    private void getHomeLiveData() {
        String actions = "live/get_recommend_live_room_list.lvs";
        // This request is tagged with the activity's simple class name, while the other requests
        // here pass the activity or fragment itself.
        NetHelper.getServerCustom(MapParamsHelper.getLiveHomeMap(1, actions), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<LiveRoomBean> dataRes = FastJSONParser.getBeanList(baseResp, LiveRoomBean.class);
                // An empty or missing list leaves the live section as it was, so anything shown by
                // an earlier load stays on screen.
                if (!EmptyUtils.isEmpty(dataRes)) {
                    findViews(viewRoot, R.id.rl_home_live_recommend_content).setVisibility(View.VISIBLE);
                    findViews(viewRoot, R.id.rl_home_live_recommend).setVisibility(View.VISIBLE);

                    // Only the first recommended room is displayed; itemBean is final so the click
                    // listener can capture it.
                    final LiveRoomBean itemBean = dataRes.get(0);

                    // The live indicator is visible only when room_status equals 1, and any other
                    // value hides it.
                    ViewBindHelper.findViews(viewRoot, R.id.iv_living_state)
                            .setVisibility(itemBean.getRoom_status() == 1 ? View.VISIBLE : View.GONE);

                    ViewBindHelper.setText(viewRoot, R.id.tv_home_live_item_title, itemBean.getRoom_name());
                    ViewBindHelper.setText(viewRoot, R.id.tv_home_live_item_name, "主持人 :" + itemBean.getNickname());
                    ViewBindHelper.setText(viewRoot, R.id.tv_home_live_item_des, " ");
                    // Prefixing an empty string turns the numeric user count into text.
                    ViewBindHelper.setText(viewRoot, R.id.tv_live_count_home, "" + itemBean.getUser_count());
                    GlideProxy.loadPicWithCommon((RoundedImageView) ViewBindHelper.findViews(viewRoot, R.id.iv_home_live_item_pic),
                            itemBean.getRoom_pic_url(), R.drawable.icon_loading_teacher);

                    findViews(viewRoot, R.id.rl_home_live_recommend_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The room bean travels on the clicked view's tag, and
                            // Helper.startLiveAct receives that view together with the activity.
                            v.setTag(itemBean);
                            Helper.startLiveAct((FrameActivity) getActivity(), v);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }, getActivity().getClass().getSimpleName());
    }

    /**
     * 获取 新套餐数据
     */
    public void getGoodCourseData() {
        String actions = "consume/get_new_packages.ucs";
        Map<String, Object> paramsMap = MapParamsHelper.getGoodCourseMap(actions);
        NetHelper.getJsonDataTag(paramsMap, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                // The package list is read from the response object's list field and re-parsed
                // into beans; the adapter is filled before the section is revealed.
                JSONObject jb = JSON.parseObject(baseResp);
                List<GoodCourseBean> dataRes = FastJSONParser.getBeanList(jb.get("list").toString(), GoodCourseBean.class);
                topAdapter.updateViews(dataRes);

                findViews(viewRoot, R.id.rl_home_fg_good_course).setVisibility(View.VISIBLE);
                findViews(viewRoot, R.id.recycler_view_good_rank).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String error) {
            }
        }, this);
    }

    /**
     * 获取首页热报数据
     */
    private void getHotZGData() {
        String actions = "qa/get_live_qa_list.uqas";
        Map<String, Object> maps = MapParamsHelper.getHomeZgMap(actions, 0);
        NetHelper.getJsonDataTag(maps, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                // Here the whole response body is the list itself, unlike the teacher and package
                // responses.
                List<HomeZgBean> items = FastJSONParser.getBeanList(baseResp, HomeZgBean.class);
                findViews(viewRoot, R.id.rl_home_fg_hot_zg).setVisibility(View.VISIBLE);
                findViews(viewRoot, R.id.line_top24).setVisibility(View.VISIBLE);
                findViews(viewRoot, R.id.tv_home_fg_hot_zg_load).setVisibility(View.VISIBLE);//加载更多按钮 展示
                // Resetting the tag to false on every load returns the toggle to its collapsed
                // state, which matches the two-item view set below.
                findViews(viewRoot, R.id.tv_home_fg_hot_zg_load).setTag(false);
                // The full list is stored in the adapter for clickView's toggle. Only the first
                // two items are displayed, or fewer when the list is shorter: 1 item gives
                // subList(0, 1), and an empty list shows nothing.
                zgAdapter.setListAll(items);
                zgAdapter.updateViews(items.subList(0, Math.min(2, items.size())));
            }

            @Override
            public void onFailure(String error) {
            }
        }, getActivity());
    }

    /**
     * Time of the last loadData in milliseconds; starting at 0 means the first visible event
     * always loads.
     */
    private long lastLoadTime = 0;

    @Override
    public void onVisibilityChanged(boolean visible) {
        //控制banner的滚动
        BannerComHelper.controlBannerScroll(visible, bannerView);

        // Banner scrolling is switched on or off on every visibility change, but data loads are
        // considered only when the fragment becomes visible.
        if (visible) {
            // Reloads are throttled to one per 30 s, or 6 s in debug. Shown at t=0 it loads.
            // Hidden and shown again at t=20 s in release, 20000 is not above 30000, so it skips.
            // Shown at t=31 s, it loads again.
            if (System.currentTimeMillis() - lastLoadTime > (MTConst.IS_DEBUG ? 6 * 1000 : 30 * 1000)) {
                // The timestamp is stored before the requests start, so a failed load still counts
                // toward the throttle window.
                lastLoadTime = System.currentTimeMillis();
                loadData();
            }
        }
    }

    /**
     * The five requests are started one after another without waiting, and each callback touches
     * only its own section, so their order here does not affect the result.
     */
    private void loadData() {
        //明师推荐 请求
        getHotTeacherData();
        //新套餐 请求
        getGoodCourseData();
        //热报 请求数据
        getHotZGData();
        //获取广告位数据
        BannerComHelper.getBannerData(bannerView, "index");
        //推荐直播
        getHomeLiveData();
    }

    /**
     * 关注事件监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionEvent(AttentionBean event) {
        // With no teachers loaded the event is ignored; the null check covers events that arrive
        // before initData has created the adapter.
        if (teacherAdapter != null && teacherAdapter.getDataSize() > 0) {
            // checkAttentionUser updates the loaded teacher items from the event, and
            // notifyDataSetChanged redraws the whole list to show the change.
            AttentionBean.checkAttentionUser(teacherAdapter.getDatas(), event);
            teacherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 监听登陆事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // A login refetches only the teacher list, and it does so regardless of the visibility
        // throttle.
        getHotTeacherData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus stops delivering
        // events to this fragment.
        EventBus.getDefault().unregister(this);
    }

}
