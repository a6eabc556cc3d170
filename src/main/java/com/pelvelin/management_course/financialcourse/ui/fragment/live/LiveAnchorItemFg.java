/*
 * Shows an anchor's profile card above a two-column grid of recommended courses inside the live
 * page. initViews builds the grid and its adapter first. initData then reads the author detail and
 * room detail from the shared LiveMainFg instance, fills the card and requests the course list.
 * The success handler reveals the course row and hands the parsed list to the adapter.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.live;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.HomeTopListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.GoodCourseBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.ui.view.AuthorContentView;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.view.recycleview.ScrollRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * 主播课程列表
 */
public class LiveAnchorItemFg extends FrameFragment {

    @Bind(R.id.author_view_msg_fg)
    AuthorContentView authorView;
    private HomeTopListAdapter topAdapter;
    private LiveMainFg liveFg;
    private LiveRoomDetailBean mRoomDetail;

    /**
     * Bound to the course row by the view binder; the single case has an empty body, so a tap
     * triggers no action.
     */
    @OnClick(R.id.rl_home_fg_good_course)
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.rl_home_fg_good_course:
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with no parent, so layout params from the container are not applied to the root
        // view.
        return inflater.inflate(R.layout.fg_live_anchor_item_layout, null);
    }


    @Override
    protected void initViews() {
        // Runs before initData, which relies on topAdapter already existing when the course
        // response arrives.
        ScrollRecyclerView topRecyclerView = (ScrollRecyclerView) findViews(viewRoot, R.id.recycler_view_anchor_course_list);
        GridLayoutManager gridManger2 = new GridLayoutManager(getContext(), 2);
        gridManger2.setOrientation(OrientationHelper.VERTICAL);
        topRecyclerView.setLayoutManager(gridManger2);
        topAdapter = new HomeTopListAdapter();
        topRecyclerView.setAdapter(topAdapter);
    }

    @Override
    protected void initData() {
        // The cast requires the host activity to be a FrameActivity, and the card below shows
        // whatever authorDetail LiveMainFg holds at this moment.
        liveFg = LiveMainFg.getLiveMainFgInstance((FrameActivity) getActivity());
        mRoomDetail = liveFg.getmLiveRoomDetail();

        authorView.updateViewContent(liveFg.authorDetail);
        authorView.setShowMsg(false);
        authorView.showCloseView();
        getGoodCourseData();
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
     * 推荐课程
     */
    public void getGoodCourseData() {
        String actions = "consume/get_new_packages.ucs";
        Map<String, Object> paramsMap = MapParamsHelper.getGoodCourseMap(actions);
        NetHelper.getJsonDataTag(paramsMap, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                // The response must be a JSON object with a list field holding the course array;
                // the row becomes visible only after that parse succeeds.
                List<GoodCourseBean> dataRes = FastJSONParser.getBeanList(JSON.parseObject(baseResp).get("list").toString(), GoodCourseBean.class);
                findViews(viewRoot, R.id.rl_home_fg_good_course).setVisibility(View.VISIBLE);
                topAdapter.updateViews(dataRes);
            }

            // Failures are ignored, leaving the grid empty and the course row at the visibility
            // the layout gives it.
            @Override
            public void onFailure(String error) {
            }
        }, getActivity());
    }
}
