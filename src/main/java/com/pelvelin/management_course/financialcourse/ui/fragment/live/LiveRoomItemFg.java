/*
 * Shows other recommended live rooms in a two-column grid. initViews builds the RecyclerView and
 * its adapter. initData reads the current room from the shared LiveMainFg and starts one request.
 * The success callback filters the result before handing it to the adapter.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.live;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.LiveRoomListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.view.recycleview.ScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间列表
 */
public class LiveRoomItemFg extends FrameFragment {

    private LiveMainFg liveFg;

    private LiveRoomDetailBean mRoomDetail;

    private LiveRoomListAdapter roomListAdapter;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_live_room_item_layout, null);
    }

    @Override
    protected void initViews() {
        ScrollRecyclerView topRecyclerView = (ScrollRecyclerView) findViews(viewRoot, R.id.recycler_view_live_room_list);
        // Two columns laid out vertically, so the at most four rooms kept below fill up to two
        // rows.
        GridLayoutManager gridManger2 = new GridLayoutManager(getContext(), 2);
        gridManger2.setOrientation(GridLayoutManager.VERTICAL);
        topRecyclerView.setLayoutManager(gridManger2);
        roomListAdapter = new LiveRoomListAdapter();
        topRecyclerView.setAdapter(roomListAdapter);
    }

    @Override
    protected void initData() {
        liveFg = LiveMainFg.getLiveMainFgInstance((FrameActivity) getActivity());
        mRoomDetail = liveFg.getmLiveRoomDetail();
        getHotLiveData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 直播间列表
     */
    private void getHotLiveData() {
        String actions = "live/get_recommend_live_room_list.lvs";
        // The callback uses roomListAdapter from initViews and mRoomDetail from initData, so both
        // must be set before the response arrives; the action path is passed inside the params and
        // also as its own argument.
        NetHelper.getServerCustom(MapParamsHelper.getLiveHomeMap(5, actions), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<LiveRoomBean> dataRes = FastJSONParser.getBeanList(baseResp, LiveRoomBean.class);
                List<LiveRoomBean> data = new ArrayList<>();
                for (LiveRoomBean item : dataRes) {
                    // Keeps rooms in server order, dropping the current room and adding nothing
                    // after the fourth; for example, six results with the current room second
                    // yield results 1, 3, 4 and 5.
                    if (item.getRoom_id() != mRoomDetail.getRoom_id() && data.size() < 4) {
                        data.add(item);
                    }
                }
                roomListAdapter.updateViews(data);
            }

            @Override
            public void onFailure(String error) {

            }
        }, getActivity().getClass().getSimpleName());
    }
}
