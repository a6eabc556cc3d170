/*
 * Shows the user's watch history as a list grouped by day, with pull-to-refresh and paged
 * load-more. Every page request sends the create time of the last record received, or 0 for the
 * first page. One shared response handler uses isRefresh and isLoadMore to decide whether the page
 * replaces or extends the adapter's rows. A page with fewer than SIZE records ends paging.
 * changeDatas turns each page of flat records into a day header followed by that day's items.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooWatchSectionAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.UserHistoryBean;
import com.pelvelin.management_course.financialcourse.bean.WatchHistorySection;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WatchHistoryFragment extends MeBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are package-private so the generated WatchHistoryFragment$$ViewBinder can
     * assign them.
     */
    @Bind(R.id.history_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.no_history)
    LinearLayout mNoHistoryShowLayout;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    DooWatchSectionAdapter mSectionAdapter;
    /**
     * mData is never assigned in this class, so the adapter is built with a null list and gets its
     * rows from setNewData or addData.
     */
    List<WatchHistorySection> mData;

    /**
     * This is the paging cursor. 0 requests the first page, and each non-empty page moves it to
     * the create_time of that page's last record.
     */
    private long mLastCreateTime = 0L;//上一条创建时间


    /**
     * The next response is appended when isLoadMore is true and replaces the rows when isRefresh
     * is true; onCompleted and onError clear both flags.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private boolean mHasMore = true;//是否有更多数据
    /**
     * A page with fewer records than this is treated as the last page.
     */
    static final int SIZE = 10;//每次请求pageSize

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watchhistory_layout, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load counts as a refresh, so its response replaces the adapter rows.
        isRefresh = true;
        onRefreshHistory();

    }

    @Override
    protected void initViews() {
        super.initViews();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // A staggered grid with one span gives a single vertical column.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mSectionAdapter = new DooWatchSectionAdapter(R.layout.item_history_item, R.layout.item_watch_history_layout, mData);
        // Scrolling near the end of the list calls onLoadMoreRequested.
        mSectionAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mSectionAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mSectionAdapter);
    }

    @Override
    public void onRefresh() {
        mHasMore = true;
        isRefresh = true;
        mSectionAdapter.setEnableLoadMore(true);
        // Resetting the cursor to 0 makes the next request start again from the first page.
        mLastCreateTime = 0;
        //刷新时关闭加载更多，让下拉的时候无法加载数据
        mSectionAdapter.setEnableLoadMore(false);
        onRefreshHistory();
    }

    @Override
    public void onLoadMoreRequested() {
        isLoadMore = true;
        // Swipe refresh is turned off while a page loads, so a refresh cannot reset the cursor
        // mid-request. gotoLoadMore, onError, the 990506 path and the other-code path turn it back
        // on.
        mSwipeRefreshLayout.setEnabled(false);
        onRefreshHistory();
    }

    public void onRefreshHistory() {
        Observable<BaseResp<String>> obsHistory = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .getHistoryDatas(HRetrofitNetHelper
                        .createReqJsonBody(MapParamsHelper.getHistroryDatas(mLastCreateTime)), MTUserInfoManager.getInstance().getAuthToken());
        obsHistory.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                        isRefresh = false;
                        isLoadMore = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a load-more request puts the footer into its failed state; a failed
                        // refresh just stops the spinner.
                        if (isLoadMore) {
                            mSectionAdapter.loadMoreFail();
                        }
                        mSwipeRefreshLayout.setEnabled(true);
                        isRefresh = false;
                        isLoadMore = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(BaseResp<String> listBaseResp) {
                        if ("8200".equals(listBaseResp.getCode())) {
                            String res = listBaseResp.getResult();
                            List<UserHistoryBean> list = FastJSONParser.getBeanList(res, UserHistoryBean.class);
                            //获取最后一条的创建时间，用于加载更多的请求
                            if (!list.isEmpty()) {
                                UserHistoryBean bean = list.get(list.size() - 1);
                                mLastCreateTime = bean.getCreate_time();
                            }
                            // For example, 7 records (fewer than 10) end paging and show the
                            // load-more end footer. Exactly 10 records allow another request, and
                            // if that one returns nothing, paging ends then.
                            if (list.size() < SIZE) {
                                mHasMore = false;
                                mSectionAdapter.loadMoreComplete();
                                mSectionAdapter.loadMoreEnd();
                            }
                            if (isRefresh) {
                                gotoRefresh(list, mHasMore);
                            }
                            if (isLoadMore) {
                                gotoLoadMore(list, mHasMore);
                            }
                        } else if ("990506".equals(listBaseResp.getCode())) {
                            mHasMore = false;
                            mSectionAdapter.loadMoreComplete();
                            mSectionAdapter.loadMoreEnd();
                            mSwipeRefreshLayout.setEnabled(true);
                        } else {
                            if (isLoadMore) {
                                mSectionAdapter.loadMoreFail();
                            }
                            mSwipeRefreshLayout.setEnabled(true);
                            showToast(listBaseResp.getMsg());
                        }


                    }
                });
    }


    /**
     * Walks the records in order and compares each record's formatted day with the previous one. A
     * new day appends a header and then the item; the same day marks the previous entry as needing
     * a divider before the item is appended. For example, days A, A, B give header A, item 1
     * (divider), item 2, header B, item 3. tempLast starts empty on each call, so every page opens
     * with a header, even if its first day matches the last day of the previous page. A null or
     * empty input returns null.
     */
    private List<WatchHistorySection> changeDatas(List<UserHistoryBean> datas) {
        List<WatchHistorySection> mRealDatas;
        if (datas != null && datas.size() > 0) {
            String tempLast = "";
            mRealDatas = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                UserHistoryBean bean = datas.get(i);
                long creatTime = bean.getCreate_time();
                // SimpleDateFormat uses the device's default time zone, so records are grouped by
                // local calendar day.
                String dateStr = stampToDate(creatTime, new SimpleDateFormat("yyyy-MM-dd"));
                if (!dateStr.equals(tempLast)) {
                    tempLast = dateStr;
                    mRealDatas.add(new WatchHistorySection(true, tempLast));
                    mRealDatas.add(new WatchHistorySection(bean));
                } else {
                    WatchHistorySection section = mRealDatas.get(mRealDatas.size() - 1);
                    UserHistoryBean sectionBean = section.getUserHistoryBean();
                    if (sectionBean != null) {
                        section.setNeedDivider(true);
                    }
                    mRealDatas.set(mRealDatas.size() - 1, section);

                    mRealDatas.add(new WatchHistorySection(bean));
                }
            }
        } else {
            mRealDatas = null;
        }

        return mRealDatas;
    }

    /**
     * 时间戳转日期
     *
     * @param lt      时间戳 毫秒为单位
     * @param sformat 日期格式
     * @return 格式化后的日期字符串
     */
    public static String stampToDate(long lt, SimpleDateFormat sformat) {
        Date date = new Date(lt);
        return sformat.format(date);
    }

    /**
     * The empty view is shown only when a refresh returns no records. Non-empty pages are appended
     * during load-more and replace the rows otherwise. An empty page leaves the adapter rows as
     * they were. The return value is always null, and the callers ignore it.
     */
    private <T extends List> T toHistoryAdapterDatas(List<UserHistoryBean> datas) {
        noDatas(datas.isEmpty() && !isLoadMore);
        List<WatchHistorySection> showDatas = changeDatas(datas);
        if (showDatas != null && !showDatas.isEmpty()) {
            if (isLoadMore) {
                mSectionAdapter.addData(showDatas);
            } else {
                mSectionAdapter.setNewData(showDatas);
            }
        }
        return null;
    }

    private void noDatas(boolean isNoDatas) {
        if (isNoDatas) {
            mNoHistoryShowLayout.setVisibility(View.VISIBLE);
        } else {
            mNoHistoryShowLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Load-more ends up enabled only when more pages remain; otherwise the end footer is shown.
     */
    private void gotoRefresh(List<UserHistoryBean> datas, boolean hasMore) {
        toHistoryAdapterDatas(datas);
        mSectionAdapter.setEnableLoadMore(true);
        mSectionAdapter.setEnableLoadMore(hasMore);
        if (!hasMore) {
            mSectionAdapter.loadMoreEnd();
        }
    }


    private void gotoLoadMore(List<UserHistoryBean> datas, boolean hasMore) {
        // After the page is appended, the footer is reset, swipe refresh is turned back on and the
        // spinner is stopped.
        toHistoryAdapterDatas(datas);
        mSectionAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        mSectionAdapter.setEnableLoadMore(true);
        mSectionAdapter.setEnableLoadMore(hasMore);
        if (!hasMore) {
            mSectionAdapter.loadMoreEnd();
        }
    }

    @Override
    public void OnRefresh() {

    }
}
