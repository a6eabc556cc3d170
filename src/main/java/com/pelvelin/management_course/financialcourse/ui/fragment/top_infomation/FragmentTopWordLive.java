/*
 * Shows a 7x24 text live list in a RecyclerView inside a DooSwipeRefreshLayout. The first load in
 * initData and every pull-down both call onRefresh. onRefresh posts a JSON request for PAGE_SIZE
 * items to the UserApi service at UCS_URL on an IO thread and handles the reply on the main
 * thread. A response with code "8200" replaces the whole list through setNewData, and any other
 * code shows the response message as a toast. There is no paging: each refresh asks for the same
 * single page.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.top_infomation;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooTopWordLiveAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.LiveMsg;
import com.pelvelin.management_course.financialcourse.ui.view.DooSwipeRefreshLayout;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 7x24 文字直播列表, 下拉刷新
 */
public class FragmentTopWordLive extends FrameFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Number of entries requested on each refresh; no later page is ever requested.
     */
    private static final int PAGE_SIZE = 50;
    private DooSwipeRefreshLayout mSwipeRefreshLayout;
    private DooTopWordLiveAdapter mAdapter;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_list, container, false);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = findViews(viewRoot, R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView rv = findViews(viewRoot, R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data, so rows appear only after the first successful response.
        mAdapter = new DooTopWordLiveAdapter(R.layout.item_top_wordlive_item, null);
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first load uses the refresh path, so it also replaces the list instead of appending
        // to it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UCS_URL, UserApi.class)
                .getWordLive(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getWordLive(PAGE_SIZE)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResp<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The callback can arrive after the fragment's view is gone, and then the layout
                // is left alone. A failure only stops the spinner and keeps the old list on
                // screen.
                if (getView() != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onNext(BaseResp<String> resp) {
                if (getView() == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // Only this code counts as success; on any other code the list stays as it was.
                if ("8200".equals(resp.getCode())) {
                    mAdapter.setNewData(FastJSONParser.getBeanList(resp.getResult(), LiveMsg.class));
                } else {
                    ToastUtil.showToast(resp.getMsg());
                }
            }
        });
    }
}
