/*
 * Shows a ranked list of videos in the "名人堂" category, either hot or newest depending on the
 * "type" argument. initViews turns the argument into an endpoint path, and that path acts as the
 * mode flag for every later request. Refresh calls getServerData, which replaces the adapter's
 * list. Load-more calls getServerMorePageData, which appends to it. In hot mode load-more is
 * switched off after each refresh. In newest mode the next page is keyed by the create_time of the
 * adapter's last item.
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
public class FamousRankItemFg extends FrameFragment {
    PtrRefreshRecyclerView lvContent;
    private UserRankListAdapter adapter;
    private String actions;
    public static FamousRankItemFg newInstances(String type) {
        FamousRankItemFg f = new FamousRankItemFg();
        Bundle b = new Bundle();
        b.putString("type", type);
        f.setArguments(b);
        return f;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // lvContent is assigned from viewRoot only in initViews, so initData's setAdapter needs
        // initViews to have run first.
        return new PtrRefreshRecyclerView(getActivity());
    }

    @Override
    protected void initData() {
        adapter = new UserRankListAdapter();
        lvContent.setAdapter(adapter);
        getServerData();
    }

    @Override
    protected void initViews() {
        // Defaults to "hot" when no type was passed. Any value containing "hot" selects the hot
        // endpoint.
        String type = getArguments().getString("type", "hot");
        // From here on, actions holds the endpoint path. Later "hot" checks test that path, not the
        // argument.
        actions = type.contains("hot") ? "vod/get_hot_course_video_list.lvd" : "vod/get_newest_course_video_list.lvd";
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
    //获取分类列表
    private void getServerData() {
        Map<String, Object> paramsMap;
        // The first newest page passes 0 in the slot where load-more passes the last item's
        // create_time.
        if (actions.contains("hot")) {
               //热推
                paramsMap = MapParamsHelper.getCourseHotsCategoryMap(actions,"名人堂");
        } else {
               //最新
                paramsMap = MapParamsHelper.getCourseNewsCategoryMap(actions,0,"名人堂");
        }

        NetHelper.getJsonDataTag(paramsMap, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<VideoBean> dataRes = FastJSONParser.getBeanList(baseResp, VideoBean.class);
                adapter.updateViews(dataRes);
                // Ends the pull-to-refresh state before the load-more state is set.
                lvContent.mPtrFrameLayout.refreshComplete();
                // In hot mode load-more is turned off after each refresh. In newest mode
                // refreshLoadView sets it from the returned page.
                if (actions.contains("hot")) {
                    lvContent.disableLoadmore();
                } else {
                    NetHelper.refreshLoadView(dataRes, lvContent);
                }
            }

            @Override
            public void onFailure(String error) {
                // true here and false in getServerMorePageData tell refreshView whether a refresh
                // or a load-more failed.
                NetHelper.refreshView(lvContent, true);
            }
        }, this);
    }

    //加载更多分类列表
    private void getServerMorePageData() {
        Map<String, Object> paramsMap;
        // In newest mode the create_time of the adapter's last item is the cursor for the next
        // page.
        if (actions.contains("hot")) {
            //热推
            paramsMap = MapParamsHelper.getCourseHotsCategoryMap(actions,"名人堂");
        } else {
            //最新
            paramsMap = MapParamsHelper.getCourseNewsCategoryMap(actions, adapter.getLastDatas().getCreate_time(),"名人堂");
        }
        NetHelper.getJsonDataTag(paramsMap, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<VideoBean> dataRes = FastJSONParser.getBeanList(baseResp, VideoBean.class);
                    // Appends the page, unlike the replace done in getServerData.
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
