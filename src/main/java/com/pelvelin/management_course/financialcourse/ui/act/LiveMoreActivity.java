/*
 * Shows a paged grid of live rooms, either the recommended list or the rooms of one category,
 * chosen by the "category" string in the intent. initViews stores that string in viewType and
 * routes refresh and load-more to getRecommendLiveData or getLiveData. initData builds the
 * adapter, sets the title and runs the first refresh. The recommended list pages by asking for a
 * growing count and replacing the whole list. The category list pages from the adapter's last room
 * and merges the new page with what is shown. Both paths pass results through deleteSameDatas, so
 * each room id appears once.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.RankLiveListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.YisLoger;
import com.welvidor.framework.view.TitleHeaderView;
import com.welvidor.framework.view.recycleview.FrameRefreshListener;
import com.welvidor.framework.view.recycleview.PtrRefreshGridRecyclerView;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveMoreActivity extends FrameActivity {
    private static final String TAG = LiveMoreActivity.class.getSimpleName();
    @Bind(R.id.title_live_rank)
    TitleHeaderView topView;
    @Bind(R.id.act_list_live_common_ptr)
    PtrRefreshGridRecyclerView lvContent;

    private RankLiveListAdapter adapter;
    private String viewType;
    /**
     * Room passed in the intent for a category list; it supplies the title and the reference item
     * of each refresh request. It stays null for the 热门 list.
     */
    private LiveRoomBean dateItem;
    /**
     * Number of rooms requested from the recommended endpoint. It starts at 10 and grows by 10
     * with each load-more.
     */
    private int count = 10;


    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_live_rank);
    }


    @Override
    public void initViews() {
        viewType = getIntent().getExtras().getString
                ("category", "");

        lvContent.setRefreshCallBackListener(new FrameRefreshListener() {
            @Override
            public void refresh() {
                //刷新
                if (viewType.contains("热门"))
                    getRecommendLiveData(true);
                else
                    getLiveData(true);
            }
        });
        lvContent.setOnLoadMoreListener(new PtrRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                //加载
                YisLoger.logTag("sssss", itemsCount + "     " + maxLastVisiblePosition);
                if (viewType.contains("热门"))
                    getRecommendLiveData(false);
                else
                    getLiveData(false);
            }
        });

    }


    @Override
    public void initData() {
        adapter = new RankLiveListAdapter();
        lvContent.setAdapter(adapter);
        // A category containing 热门 is itself used as the title. Any other category needs the
        // liveRootData parcelable, whose getCategory_1 value becomes the title.
        if (viewType.contains("热门")) {
            topView.setTitleText(viewType);
            getRecommendLiveData(true);
        } else {
            dateItem = getIntent().getParcelableExtra("liveRootData");
            topView.setTitleText(dateItem.getCategory_1());
            getLiveData(true);
        }


    }


    /**
     * A refresh sends the intent's room as the reference item and a load-more sends the adapter's
     * last room; isRefresh is passed along as well.
     */
    private void getLiveData(final boolean isRefresh) {
        String actions = "live/get_live_room_list.lvs";
        NetHelper.getServerCustom(MapParamsHelper.getLiveMoreListMap(actions
                , isRefresh ? dateItem : adapter.getLastDatas(), isRefresh), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<LiveRoomBean> dataRes = FastJSONParser.getBeanList(baseResp, LiveRoomBean.class);
                if (isRefresh) {
                    adapter.updateViews(deleteSameDatas(dataRes));
                    lvContent.mPtrFrameLayout.refreshComplete();
                    // Load-more availability is judged on the raw response, not on the
                    // de-duplicated list.
                    NetHelper.refreshLoadView(dataRes, lvContent);
                } else {
                    // Load-more puts the rows already shown ahead of the new page before
                    // de-duplicating. A room that is returned again is therefore shown once, in
                    // its earlier position.
                    List<LiveRoomBean> cacheData = new ArrayList<>();
                    cacheData.addAll(adapter.getDatas());
                    cacheData.addAll(dataRes);
                    adapter.updateViews(deleteSameDatas(cacheData));
                    NetHelper.refreshLoadView(dataRes, lvContent);
                }
            }


            @Override
            public void onFailure(String error) {
                NetHelper.refreshView(lvContent, isRefresh);
            }
        }, TAG);
    }

    /**
     * Pages by size rather than by cursor: every call requests the whole list again with a larger
     * count and replaces the adapter contents. For example, a refresh asks for 10, and two
     * load-mores then ask for 20 and 30.
     */
    private void getRecommendLiveData(final boolean isRefresh) {
        if (isRefresh) {
            count = 10;
        } else {
            count += 10;
        }
        String actions = "live/get_recommend_live_room_list.lvs";
        NetHelper.getServerCustom(MapParamsHelper.getLiveHomeMap(count, actions), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<LiveRoomBean> dataRes = FastJSONParser.getBeanList(baseResp, LiveRoomBean.class);
                adapter.updateViews(deleteSameDatas(dataRes));
                if (isRefresh) {
                    lvContent.mPtrFrameLayout.refreshComplete();
                }
                // A full response means more rooms may exist. With count 20, a response of 20
                // rooms keeps load-more on and a response of 17 turns it off. The size checked is
                // the raw response size, before duplicates are removed.
                if (dataRes.size() == count) {
                    lvContent.enableLoadmore();
                } else {
                    lvContent.disableLoadmore();
                }
            }


            @Override
            public void onFailure(String error) {
                // A failed refresh only ends the refresh indicator. A failed load-more turns
                // paging off.
                if (isRefresh) {
                    lvContent.mPtrFrameLayout.refreshComplete();
                } else {
                    lvContent.disableLoadmore();
                }
            }
        }, TAG);
    }

    /**
     * Drops any room whose room_id was already seen and keeps the first one in list order.
     * LinkedHashMap preserves insertion order, so the output order follows the input. For ids [5,
     * 8, 5, 9] the result holds rooms 5, 8, 9, and an empty input gives an empty list.
     */
    private List<LiveRoomBean> deleteSameDatas(List<LiveRoomBean> newDatas) {
        Map<Integer, LiveRoomBean> maps = new LinkedHashMap<>();
        for (LiveRoomBean items : newDatas) {
            if (!maps.containsKey(items.getRoom_id())) {
                maps.put(items.getRoom_id(), items);
            }
        }
        return new ArrayList<>(maps.values());
    }
}
