/*
 * Shows the user's recharge records as a paged list, and lets each row open a popup to request an
 * invoice. initData loads page 0. Pull-to-refresh resets to page 0, and the adapter's load-more
 * callback asks for mPage. Both go through remoteNetwork, which posts the page number with the
 * auth token and handles the reply on the main thread. Before each request, isRefreshReq or
 * isLoadMoreReq is set so onNext knows whether to replace the list or append to it. The swipe
 * layout is disabled during a load-more, and load-more is disabled during a refresh.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooMyInvoiceAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.UserRechargeRecordBean;
import com.pelvelin.management_course.financialcourse.bean.UserRechargeRecordPageBean;
import com.pelvelin.management_course.financialcourse.ui.popup.InvoiceReqTicketPop;
import com.pelvelin.management_course.financialcourse.ui.view.DooSwipeRefreshLayout;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.TitleHeaderView;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的发票页
 */
public class MyInvoiceActivity extends FrameActivity implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        DooMyInvoiceAdapter.ReqInvoice {

    private static final int MAX_REQ_NUM = 10;
    @Bind(R.id.set_header)
    TitleHeaderView set_header;
    @Bind(R.id.invoice_hint)
    TextView invoice_hint;
    @Bind(R.id.down_arrow)
    ImageView down_arrow;
    @Bind(R.id.rv)
    RecyclerView rv;
    private DooMyInvoiceAdapter pullToRefreshAdapter;
    // 当前要请求的页
    private int mPage = 0;
    /**
     * True while a pending reply should replace the list. onNext reads it, and onCompleted or
     * onError clears it.
     */
    private boolean isRefreshReq = false;
    /**
     * True while a pending reply should be appended. Its failure path also re-enables the swipe
     * layout that onLoadMoreRequested disabled.
     */
    private boolean isLoadMoreReq = false;
    @Bind(R.id.swipeLayout)
    DooSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created on the first reqInvoice and reused for every later row.
     */
    InvoiceReqTicketPop mInvoiceReqTicketPop;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_layout_invoice);
    }

    @Override
    public void initViews() {
        super.initViews();
        set_header.setTitleText("我的发票");
        // The tag stores whether the hint is collapsed. onTabClick casts it to boolean, so it must
        // be set before the first click can arrive.
        down_arrow.setTag(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    private void initAdapter() {
        // The adapter starts with no data. The last argument makes this activity the ReqInvoice
        // callback, so row actions reach reqInvoice.
        pullToRefreshAdapter = new DooMyInvoiceAdapter(R.layout.item_invoice_item_my_invoice, null, this);
        pullToRefreshAdapter.setOnLoadMoreListener(this, rv);
        pullToRefreshAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rv.setAdapter(pullToRefreshAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // The flag is set before the call so that onNext treats the first page, with mPage still
        // 0, as a refresh.
        isRefreshReq = true;
        remoteNetwork(mPage);
    }

    @OnClick({R.id.down_arrow})
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.down_arrow:
                // If the hint is collapsed, it expands to unlimited lines and the arrow turns 180
                // degrees. Otherwise it returns to 4 lines and the arrow turns back to 0. Each
                // branch flips the tag.
                boolean isDown = (boolean) down_arrow.getTag();
                if (isDown) {
                    down_arrow.setTag(!isDown);
                    down_arrow.setRotation(180);
                    invoice_hint.setMaxLines(Integer.MAX_VALUE);
                    invoice_hint.requestLayout();
                } else {
                    down_arrow.setTag(isDown ? false : true);
                    down_arrow.setRotation(0);
                    invoice_hint.setMaxLines(4);
                    invoice_hint.requestLayout();
                }
                break;
        }
    }


    private void remoteNetwork(final int pageNum) {
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).getSpeUrlService(MTConst.UCS_URL, UserApi.class)
                .getPayRecords(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getPayRecords(pageNum)),
                        MTUserInfoManager.getInstance().getAuthToken());
        // The request runs on the io scheduler, and its callbacks run on the main thread because
        // they touch views and adapter state.
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    // This flag belongs to one request and is set only by a reply with the success
                    // code. onCompleted reads it to decide whether to advance the page.
                    private boolean succeeded = false;

                    @Override
                    public void onCompleted() {
                        isLoadMoreReq = false;
                        isRefreshReq = false;
                        // The next request asks for the page after this one. For example, loading
                        // page 0 leaves mPage at 1. A non-success reply keeps the same page.
                        mPage = succeeded ? pageNum + 1 : pageNum;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the activity is finishing, the views are left alone.
                        if (null != MyInvoiceActivity.this && !MyInvoiceActivity.this.isFinishing()) {
                            if (isLoadMoreReq) {
                                pullToRefreshAdapter.loadMoreFail();
                            }
                            mSwipeRefreshLayout.setEnabled(true);
                            isLoadMoreReq = false;
                            isRefreshReq = false;
                            // The failed page number is kept, so the next refresh or load-more
                            // asks for it again.
                            mPage = pageNum;
                            mSwipeRefreshLayout.setRefreshing(false);
                            pullToRefreshAdapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        if (mSwipeRefreshLayout != null) {
                            // Only the code "8200" counts as success. Any other code shows the
                            // server message and leaves succeeded false, so mPage stays on this
                            // page.
                            if ("8200".equals(stringBaseResp.getCode())) {
                                succeeded = true;
                                String res = stringBaseResp.getResult();
                                UserRechargeRecordPageBean bean = FastJSONParser.getBean(res, UserRechargeRecordPageBean.class);
                                if (isRefreshReq) {
                                    gotoRefresh(bean);
                                }
                                if (isLoadMoreReq) {
                                    gotoLoadMore(bean);
                                }
                            } else {
                                ToastUtil.showToast(stringBaseResp.getMsg());
                                // For a failed load-more, the adapter shows its failure footer and
                                // the swipe layout is enabled again.
                                if (isLoadMoreReq) {
                                    pullToRefreshAdapter.loadMoreFail();
                                    mSwipeRefreshLayout.setEnabled(true);
                                }
                            }
                        }

                    }
                });
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while the refresh runs. The page goes back to 0, so a
        // successful reply moves mPage to 1.
        pullToRefreshAdapter.setEnableLoadMore(false);
        isRefreshReq = true;
        mPage = 0;
        remoteNetwork(mPage);
    }

    private void gotoRefresh(UserRechargeRecordPageBean bean) {
        List<UserRechargeRecordBean> listBeans = bean.getList();
        // setNewData replaces the whole list with the first page.
        pullToRefreshAdapter.setNewData(listBeans);
        mSwipeRefreshLayout.setRefreshing(false);
        pullToRefreshAdapter.setEnableLoadMore(true);
        // After the reset, the final load-more state follows hasNextPage. Without a next page,
        // loadMoreEnd shows the end-of-data footer.
        pullToRefreshAdapter.setEnableLoadMore(bean.isHasNextPage());
        // 没有下一页面显示没有更多数据
        if (!bean.isHasNextPage()) {
            pullToRefreshAdapter.loadMoreEnd();
        }
    }

    private void gotoLoadMore(UserRechargeRecordPageBean bean) {
        List<UserRechargeRecordBean> listBeans = bean.getList();
        // addData appends this page after the rows already shown. Then the footer completes, and
        // the swipe layout disabled in onLoadMoreRequested is re-enabled.
        pullToRefreshAdapter.addData(listBeans);
        pullToRefreshAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        pullToRefreshAdapter.setEnableLoadMore(true);
        pullToRefreshAdapter.setEnableLoadMore(bean.isHasNextPage());
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage already points past the last page that loaded. For example, after page 0 succeeds
        // it is 1, so this call asks for page 1. Pull-to-refresh is blocked until the reply
        // arrives.
        isLoadMoreReq = true;
        mSwipeRefreshLayout.setEnabled(false);
        remoteNetwork(mPage);
    }

    @Override
    public void reqInvoice(UserRechargeRecordBean item) {
        if (null == mInvoiceReqTicketPop) {
            mInvoiceReqTicketPop = new InvoiceReqTicketPop(MyInvoiceActivity.this);
        }
        // The same popup is refilled with the tapped item before each showing.
        mInvoiceReqTicketPop.bindDatas(item);
        mInvoiceReqTicketPop.showBottom();
    }
}
