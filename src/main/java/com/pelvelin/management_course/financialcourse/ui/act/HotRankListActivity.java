/*
 * Lists course videos in a pull-to-refresh recycler view and shows either a hot list or a newest
 * list, chosen from the title passed in the intent. initViews stores the endpoint path in viewType
 * and wires refresh to getRankData and load-more to getHotRankMoreData. initData creates the
 * adapter and makes the first request. Both requests parse the JSON response into VideoBean lists:
 * a refresh replaces the adapter contents and a load-more appends to them. viewType must be set in
 * initViews before initData runs, because getRankData reads it.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.RankComListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.view.TitleHeaderView;
import com.welvidor.framework.view.recycleview.FrameRefreshListener;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

import java.util.List;
import java.util.Map;

public class HotRankListActivity extends FrameActivity {
    @Bind(R.id.title_hot_rank)
    TitleHeaderView topView;
    @Bind(R.id.act_list_common_ptr)
    PtrRefreshRecyclerView lvContent;

    protected RankComListAdapter adapter;
    /**
     * Endpoint path chosen in initViews. It is also sent as the request tag, and its "hot"
     * substring selects the parameter map and the paging behaviour.
     */
    private String viewType;


    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_hot_rank);
    }


    @Override
    public void initViews() {
        final String titleStr = getIntent().getExtras().getString
                ("Title_Values", "");
        topView.setTitleText(titleStr);
        // A title containing 热门 selects the hot endpoint. Any other title, including the empty
        // default, selects the newest endpoint.
        viewType = titleStr.contains("热门") ?
                "vod/get_hot_course_video_list.lvd" : "vod/get_newest_course_video_list.lvd";
        lvContent.setRefreshCallBackListener(new FrameRefreshListener() {
            @Override
            public void refresh() {
                getRankData();
            }


        });
        lvContent.setOnLoadMoreListener(new PtrRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                getHotRankMoreData();
            }
        });
    }


    @Override
    public void initData() {
        adapter = new RankComListAdapter();
        lvContent.setAdapter(adapter);
        getRankData();
    }


    /**
     * Reloads the first page. The newest list is requested with a starting time of 0L, and the hot
     * list takes no cursor.
     */
    public void getRankData() {
        Map<String, Object> paramsMap;
        if (viewType.contains("hot"))
            paramsMap = MapParamsHelper.getCourseHotsMap(viewType);
        else
            paramsMap = MapParamsHelper.getCourseNewsMap(
                    viewType, 0L);
        NetHelper.getJsonDataTag(paramsMap, viewType, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<VideoBean> dataRes = FastJSONParser.getBeanList(baseResp, VideoBean.class);
                adapter.updateViews(dataRes);
                lvContent.mPtrFrameLayout.refreshComplete();
                // The hot list is treated as a single page, so load-more is switched off. For the
                // newest list, NetHelper.refreshLoadView decides from the returned items whether
                // loading can continue.
                if (viewType.contains("hot")) {
                    lvContent.disableLoadmore();
                } else
                    NetHelper.refreshLoadView(dataRes, lvContent);
            }


            @Override
            public void onFailure(String error) {
                // The true flag marks this as a failed refresh, unlike the false passed from the
                // load-more failure.
                NetHelper.refreshView(lvContent, true);
            }
        }, this);
    }


    /**
     * Fetches the next page. For the newest list the cursor is the create_time of the adapter's
     * last item. The hot list re-sends the same parameters as a refresh.
     */
    public void getHotRankMoreData() {
        Map<String, Object> paramsMap;
        if (viewType.contains("hot"))
            paramsMap = MapParamsHelper.getCourseHotsMap(viewType);
        else
            paramsMap = MapParamsHelper.getCourseNewsMap(
                    viewType, adapter.getLastDatas().getCreate_time());
        NetHelper.getJsonDataTag(paramsMap, viewType, new RetrofitCallBack<String>() {

            @Override
            public void onSuccess(String baseResp) {
                List<VideoBean> dataRes = FastJSONParser.getBeanList(baseResp, VideoBean.class);
                // Appends rather than replaces, so the new page follows the items already shown.
                adapter.insertRange(dataRes);
                NetHelper.refreshLoadView(dataRes, lvContent);
            }


            @Override
            public void onFailure(String error) {
                NetHelper.refreshView(lvContent, false);
            }
        }, this);
    }

}
