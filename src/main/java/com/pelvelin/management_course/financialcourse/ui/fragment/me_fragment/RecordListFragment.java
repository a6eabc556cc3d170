/*
 * Shared base for the paged record lists. A subclass supplies four things: the API call for one
 * page, the adapter, the page class to parse into, and how to take rows out of a parsed page.
 * remoteNetwork runs the call on an IO thread and handles the reply on the main thread. A first
 * load or pull-to-refresh replaces the rows, and a load more appends them. mPage and isLoadMoreReq
 * are the only state carried between requests, and load more and refresh switch each other off
 * while running.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.ParentPageBean;
import com.pelvelin.management_course.financialcourse.ui.view.DooSwipeRefreshLayout;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 账单记录页: 下拉刷新从第0页开始, 上拉加载下一页(服务器报告有下一页时)
 */
public abstract class RecordListFragment<P extends ParentPageBean> extends FrameFragment implements
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private DooSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rv;
    private BaseQuickAdapter mAdapter;
    /**
     * The next page to request on load more, set only after a successful reply. For example,
     * loading page 0 sets it to 1, and then loading page 1 sets it to 2.
     */
    private int mPage = 0;
    /**
     * True from onLoadMoreRequested until that request completes or fails, so repeated end-of-list
     * triggers send a single request.
     */
    private boolean isLoadMoreReq = false;

    /**
     * Must return the request for page pageNum without subscribing, because the base class picks
     * the threads and subscribes.
     */
    protected abstract Observable<BaseResp<String>> request(UserApi api, int pageNum);

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract Class<P> pageClass();

    /**
     * The rows of one parsed page go straight into setNewData or addData, so they must match the
     * adapter's item type.
     */
    protected abstract List getList(P page);

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_list, container, false);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = findViews(viewRoot, R.id.swipeLayout);
        rv = findViews(viewRoot, R.id.rv);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = createAdapter();
        // Bound to rv before initData's first request, so the adapter can call onLoadMoreRequested
        // when the end of the list becomes visible.
        mAdapter.setOnLoadMoreListener(this, rv);
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first load asks for page 0 and replaces the rows rather than appending.
        remoteNetwork(0, false);
    }

    private void remoteNetwork(final int pageNum, final boolean loadMore) {
        // The UserApi service for MTConst.UCS_URL is fetched again on every request.
        UserApi api = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).getSpeUrlService(MTConst.UCS_URL, UserApi.class);
        request(api, pageNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                        isLoadMoreReq = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoadMoreReq = false;
                        // The reply can arrive after the view is gone. In that case only the flag
                        // is reset and the views are left alone.
                        if (getView() != null) {
                            // Swipe is turned back on here because onLoadMoreRequested disabled it
                            // for the load more.
                            mSwipeRefreshLayout.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (loadMore) {
                                mAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseResp<String> resp) {
                        // A reply after the view is destroyed is dropped. mPage then stays
                        // unchanged, and onCompleted still clears the flag.
                        if (getView() == null) {
                            return;
                        }
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Only 8200 counts as success. Any other code shows the server message and
                        // keeps the rows already on screen, and a load more is marked failed so
                        // the user can retry.
                        if (!"8200".equals(resp.getCode())) {
                            ToastUtil.showToast(resp.getMsg());
                            if (loadMore) {
                                mAdapter.loadMoreFail();
                            }
                            return;
                        }
                        // The result string is parsed into the subclass's page class before its
                        // rows and hasNextPage are read.
                        P page = FastJSONParser.getBean(resp.getResult(), pageClass());
                        // This advances only on success, so a failed load more asks for the same
                        // page again.
                        mPage = pageNum + 1;
                        if (loadMore) {
                            mAdapter.addData(getList(page));
                            mAdapter.loadMoreComplete();
                        } else {
                            // This path covers both the first load and a refresh, so old rows are
                            // replaced rather than merged.
                            mAdapter.setNewData(getList(page));
                        }
                        // Load more stays on only while the server reports another page. This also
                        // turns it back on after onRefresh switched it off.
                        mAdapter.setEnableLoadMore(page.isHasNextPage());
                        if (!page.isHasNextPage()) {
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Switched off so a load more cannot append to rows that page 0 is about to replace.
        mAdapter.setEnableLoadMore(false);
        // Refresh always restarts at page 0, and mPage becomes 1 when it succeeds.
        remoteNetwork(0, false);
    }

    @Override
    public void onLoadMoreRequested() {
        if (isLoadMoreReq) {
            return;
        }
        isLoadMoreReq = true;
        // Swipe is disabled so a refresh cannot start during the load more. Both success and error
        // enable it again.
        mSwipeRefreshLayout.setEnabled(false);
        remoteNetwork(mPage, true);
    }
}
