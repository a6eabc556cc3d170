/*
 * Shows a ranked list of videos, either hot or newest depending on the "fgType" argument, with
 * pull-to-refresh and load-more. The argument becomes the endpoint path, and that path decides
 * every later branch. The first page is requested with getCourseHotsMap or getCourseNewsMap
 * without a category, while load-more asks for the "名师汇" category. Hot load-more requests a larger
 * whole list and replaces the old one. Newest load-more appends the page after the last item's
 * create_time. getScrollableView returns the inner RecyclerView.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.adapter.UserRankListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.view.recycleview.FrameRefreshListener;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * 热榜或者新榜
 */
public class FamousTeacherRankItemFg extends FrameFragment {
    PtrRefreshRecyclerView lvContent;
    private UserRankListAdapter adapter;
    private String actions;//类型

    public static FamousTeacherRankItemFg newInstances(String type) {
        FamousTeacherRankItemFg f = new FamousTeacherRankItemFg();
        Bundle b = new Bundle();
        b.putString("fgType", type);
        //私有数据
        f.setArguments(b);
        return f;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return new PtrRefreshRecyclerView(getActivity());
    }

    @Override
    protected void initViews() {
        // Defaults to "hot" when the argument is missing. Any value containing "hot" selects the
        // hot endpoint.
        String type = getArguments().getString("fgType", "hot");
        // From here on, actions holds the endpoint path, and later "hot" checks test that path.
        actions = type.contains("hot") ? "vod/get_hot_course_video_list.lvd" : "vod/get_newest_course_video_list.lvd";
        // lvContent is set from viewRoot here, so this must run before initData attaches the
        // adapter.
        lvContent = (PtrRefreshRecyclerView) viewRoot;
        lvContent.setRefreshCallBackListener(new FrameRefreshListener() {
            @Override
            public void refresh() {
                getServerData();
            }
        });
        lvContent.setOnLoadMoreListener(new PtrRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                getServerMorePageData();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new UserRankListAdapter();
        lvContent.setAdapter(adapter);
        getServerData();
    }

    //获取分类列表
    private void getServerData() {
        Map<String, Object> paramsMap;
        if (actions.contains("hot")) {
            //热推
            paramsMap = MapParamsHelper.getCourseHotsMap(actions);
        } else {
            //最新
            paramsMap = MapParamsHelper.getCourseNewsMap(actions, 0);
        }
        NetHelper.getJsonDataTag(paramsMap, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<VideoBean> dataRes = FastJSONParser.getBeanList(baseResp, VideoBean.class);
                adapter.updateViews(dataRes);
                lvContent.mPtrFrameLayout.refreshComplete();
                // In both modes refreshLoadView sets load-more from the returned page, so hot
                // lists can also page.
                NetHelper.refreshLoadView(dataRes,lvContent);
            }

            @Override
            public void onFailure(String error) {
                NetHelper.refreshView(lvContent, true);
            }
        }, this);
    }

    //加载更多分类列表
    private void getServerMorePageData() {
        Map<String, Object> paramsMap;
        // Hot load-more asks again for the whole list, sized at the current count plus 10. For
        // example, with 10 shown it requests 20.
        if (actions.contains("hot")) {
            //热推
            paramsMap = MapParamsHelper.getCourseHotsCategoryMoreMap(actions,"名师汇",adapter.getDatas().size()+10);
        } else {
            //最新
            paramsMap = MapParamsHelper.getCourseNewsCategoryMap(actions, adapter.getLastDatas().getCreate_time(),"名师汇");
        }
        NetHelper.getJsonDataTag(paramsMap, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<VideoBean> dataRes = FastJSONParser.getBeanList(baseResp, VideoBean.class);
                if (actions.contains("hot")) {
                    // A reply that equals the shown count brings nothing new, so load-more stops.
                    // Otherwise the larger list replaces the old one. For example, with 10 shown
                    // and 20 requested, 20 returned replaces the list, while 10 returned turns
                    // load-more off.
                    if(adapter.getDatas().size()== dataRes.size()){
                        lvContent.disableLoadmore();
                    }else {
                        adapter.updateViews(dataRes);
                        lvContent.enableLoadmore();
                    }
                } else {
                    // Newest mode appends the page fetched after the last item's create_time.
                    adapter.insertRange(dataRes);
                    NetHelper.refreshLoadView(dataRes, lvContent);
                }
            }

            @Override
            public void onFailure(String error) {
                // false marks a failed load-more, and true in getServerData marks a failed
                // refresh.
                NetHelper.refreshView(lvContent, false);
            }
        }, this);
    }

    /**
     * Returns the RecyclerView inside the refresh wrapper, not the wrapper itself.
     */
    public View getScrollableView() {
        return lvContent.mRecyclerView;
    }
}
