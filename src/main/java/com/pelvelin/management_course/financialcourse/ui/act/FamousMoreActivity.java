/*
 * Lists hot course videos in a pull-to-refresh list. initData attaches the adapter and loads the
 * list. A pull runs the same load again, which updates the adapter, stops the pull indicator and
 * switches load-more off. The load-more path requests the same action with a category in its
 * parameters and appends the result to the adapter.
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

@Deprecated
public class FamousMoreActivity extends FrameActivity {
    @Bind(R.id.title_hot_rank)
    TitleHeaderView topView;
    @Bind(R.id.act_list_common_ptr)
    PtrRefreshRecyclerView lvContent;

    private RankComListAdapter adapter;//热门的课程
    private int pageIndex=2;
    private String viewType;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_hot_rank);
    }

    @Override
    public void initViews() {
        topView.setTitleText("更多");
        viewType=getIntent().getExtras().getString("viewType","");
        // Pull-to-refresh and the first load share getHomeData, so both take the same success and
        // failure handling.
        lvContent.setRefreshCallBackListener(new FrameRefreshListener() {
            @Override
            public void refresh() {
                getHomeData(true);
            }
        });
        lvContent.setOnLoadMoreListener(new PtrRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                getHomeLoadMoreData();
            }
        });
    }

    @Override
    public void initData() {
        adapter=new RankComListAdapter();
        lvContent.setAdapter(adapter);
        getHomeData(true);
    }

    private void getHomeData(final boolean isRefresh) {
        final String action="vod/get_hot_course_video_list.lvd";
        Map<String,Object> paramsMap= MapParamsHelper.getCourseHotsMap(action);
        NetHelper.getJsonDataTag(paramsMap, action, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<VideoBean> dataRes= FastJSONParser.getBeanList(baseResp,VideoBean.class);
                adapter.updateViews(dataRes);
                // Ends the pull indicator directly on the PtrFrameLayout; on failure,
                // NetHelper.refreshView with true is used instead.
                lvContent.mPtrFrameLayout.refreshComplete();
                // The hot list is not paged, so load-more is turned off.
                lvContent.disableLoadmore();
            }
            @Override
            public void onFailure(String error) {
                // true marks the refresh path here, while the load-more failure below passes
                // false.
                NetHelper.refreshView(lvContent,true);
            }
        }, this);
    }
    private void getHomeLoadMoreData() {
        final String action="vod/get_hot_course_video_list.lvd";
        // Same action as the refresh, but the parameters carry the 名师汇 category.
        Map<String,Object> paramsMap= MapParamsHelper.getCourseHotsCategoryMap(action,"名师汇");
        NetHelper.getJsonDataTag(paramsMap, action, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<VideoBean> dataRes= FastJSONParser.getBeanList(baseResp,VideoBean.class);
                // Adds the received items through insertRange, then hands that same list and the
                // view to NetHelper.refreshLoadView.
                adapter.insertRange(dataRes);
                NetHelper.refreshLoadView(dataRes,lvContent);
            }
            @Override
            public void onFailure(String error) {
                NetHelper.refreshView(lvContent,false);
            }
        }, this);
    }
}
