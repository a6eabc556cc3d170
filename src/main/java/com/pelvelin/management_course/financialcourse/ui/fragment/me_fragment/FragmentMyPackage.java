/*
 * Shows the user's purchased packages in a paged pull-to-refresh list, fetching each page from the
 * user service with the auth token. onRefresh and onLoadMoreRequested set isRefreshReq or
 * isLoadMoreReq and then call remoteNetwork, whose observer sends a success reply to gotoRefresh,
 * which replaces the list, or gotoLoadMore, which appends to it, and turns back on whichever
 * gesture was switched off. mPage is shared paging state: refresh resets it to 0, and it moves
 * forward only after a successful reply. Which layouts and images are visible depends on the page
 * contents and on the per-item progress the adapter reports through LearnAllPackage.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooPullToRefreshAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.UserBuyProductBean;
import com.pelvelin.management_course.financialcourse.bean.UserBuyTaocanBean;
import com.pelvelin.management_course.financialcourse.bean.event.UserEvent;
import com.pelvelin.management_course.financialcourse.ui.act.VideoPackageDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.view.DooSwipeRefreshLayout;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Package页面
 */

public class FragmentMyPackage extends MeBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView mRecyclerView;
    private DooSwipeRefreshLayout mSwipeRefreshLayout;
    private DooPullToRefreshAdapter pullToRefreshAdapter;
    /**
     * The callback the adapter uses to report each package's progress; initAdapter sets it up.
     */
    LearnAllPackage mLearnAllPackage;
    @Bind(R.id.rl_layout)
    RelativeLayout mRelativeLayout;
    @Bind(R.id.no_layout)
    RelativeLayout mNoLayout;
    @Bind(R.id.read_all_img)
    ImageView mReadAllImg;
    @Bind(R.id.new_package)
    ImageView mNewPackage;
    @Bind(R.id.buy_btn)
    Button mBuyBtn;
    //有未学完的套餐时不显示全部学完的图标
    private boolean notShowReadAll = false;


    private static final int MAX_REQ_NUM = 10;

    /**
     * These flags are set before a request, and the observer reads them to choose between
     * replacing and appending; onCompleted or onError clears both.
     */
    private boolean isRefreshReq = false;
    private boolean isLoadMoreReq = false;

    /**
     * Page number sent with the next request, starting at 0. A refresh sends 0 and a success moves
     * it to 1, then a load-more sends 1 and a success moves it to 2; a failure leaves it at the
     * page that was sent, so the next attempt asks for the same page.
     */
    private int mPage = 0;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_package_layout, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // These two views are looked up by hand rather than bound, so viewRoot must already be
        // inflated here.
        mRecyclerView = (RecyclerView) findViews(viewRoot, R.id.fragment_package_rv);
        mSwipeRefreshLayout = (DooSwipeRefreshLayout) findViews(viewRoot, R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run after mRecyclerView is assigned, because the adapter's load-more listener is
        // registered against it.
        initAdapter();


    }

    @OnClick({R.id.new_package, R.id.buy_btn, R.id.read_all_img})
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.new_package:
                EventBus.getDefault().post(new UserEvent(UserEvent.GOTO_TAOHAOKE));
                getActivity().finish();
                break;
            case R.id.buy_btn:
                EventBus.getDefault().post(new UserEvent(UserEvent.GOTO_TAOHAOKE));
                getActivity().finish();
                break;
            case R.id.read_all_img:
                EventBus.getDefault().post(new UserEvent(UserEvent.GOTO_TAOHAOKE));
                getActivity().finish();
                break;
        }
    }


    private void initAdapter() {
        // The adapter starts with no data; the first successful refresh fills it through
        // setNewData.
        pullToRefreshAdapter = new DooPullToRefreshAdapter(R.layout.item_package2_item, null);
        pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
        pullToRefreshAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);


        // notShowReadAll becomes true once any item reports progress below 100, and nothing here
        // sets it back, not even a refresh. For example, reports of 100, 100 and 40 leave the
        // read-all image visible, visible, then gone, and a later report of 100 keeps it gone.
        mLearnAllPackage = new LearnAllPackage() {
            @Override
            public void packageSeek(int packageId, int progress) {
                if (progress < 100) {
                    notShowReadAll = true;
                }
                mReadAllImg.setVisibility(notShowReadAll ? View.GONE : View.VISIBLE);
            }
        };
        pullToRefreshAdapter.setLeanAllPackageListener(mLearnAllPackage);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's item is cast to UserBuyProductBean, and its package id goes to the
                // detail screen under "package_id".
                final UserBuyProductBean bean = (UserBuyProductBean) adapter.getItem(position);
                Bundle mBundle = new Bundle();
                mBundle.putInt("package_id", bean.getPackageId());
                startAct(VideoPackageDetailActivity.class, mBundle);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Sets the refresh flag and requests the current mPage, then onRefresh resets mPage to 0,
        // turns load-more off and requests page 0.
        isRefreshReq = true;
        remoteNetwork(mPage);
        //发起网络请求


        onRefresh();

    }

    /**
     * The MeBaseFragment hook does nothing here; refresh work is in onRefresh, which the swipe
     * layout calls.
     */
    @Override
    public void OnRefresh() {
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while a refresh runs. The response or onError turns it back on.
        pullToRefreshAdapter.setEnableLoadMore(false);
        isRefreshReq = true;
        mPage = 0;
        remoteNetwork(mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        isLoadMoreReq = true;
        // Pull-to-refresh is disabled during load-more so the two requests cannot overlap.
        // The response or onError enables it again.
        mSwipeRefreshLayout.setEnabled(false);
        remoteNetwork(mPage);
    }


    /**
     * 是否允许加载更多
     */
    private void canLoadMore(boolean canLoadMore) {
        pullToRefreshAdapter.setEnableLoadMore(canLoadMore);
    }

    /**
     * Posts a JSON body built from pageNum, together with the auth token, on an io thread and
     * delivers callbacks on the main thread. pageNum is captured so the callbacks know which page
     * was asked for.
     */
    private void remoteNetwork(final int pageNum) {

        Observable<BaseResp<String>> obs =
                HRetrofitNetHelper
                        .getInstance(BaseApplication.getAppContext())
                        .getSpeUrlService(MTConst.UCS_URL, UserApi.class)
                        .userBuyPackages(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.userBuyPackages(pageNum)), MTUserInfoManager.getInstance().getAuthToken());

        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    // Each call creates its own observer, so this flag tracks only this request's
                    // reply.
                    private boolean succeeded = false;

                    @Override
                    public void onCompleted() {
                        isLoadMoreReq = false;
                        isRefreshReq = false;
                        // A non-success reply keeps the same page.
                        mPage = succeeded ? pageNum + 1 : pageNum;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Returns without touching any state when the swipe layout was never
                        // looked up.
                        if (mSwipeRefreshLayout == null) {
                            return;
                        }
                        canLoadMore(true);
                        if (isLoadMoreReq) {
                            pullToRefreshAdapter.loadMoreFail();
                        }
                        isLoadMoreReq = false;
                        isRefreshReq = false;
                        mPage = pageNum;
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // Only the reply code "8200" is handled as success here; any other code
                        // shows the server's message.
                        if ("8200".equals(stringBaseResp.getCode())) {
                            succeeded = true;
                            String res = stringBaseResp.getResult();
                            UserBuyTaocanBean bean = FastJSONParser.getBean(res, UserBuyTaocanBean.class);
                            // The two flags are checked separately, so if both are set, the page
                            // is both set as new data and appended.
                            if (isRefreshReq) {
                                gotoRefresh(bean);
                            }
                            if (isLoadMoreReq) {
                                gotoLoadMore(bean);
                            }
                        } else {
                            // On a non-success reply this undoes the UI state of the pending
                            // request. The flags are cleared later in onCompleted, and mPage stays
                            // unchanged because succeeded is still false.
                            ToastUtil.showToast(stringBaseResp.getMsg());
                            if (isRefreshReq) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                pullToRefreshAdapter.setEnableLoadMore(true);
                            }
                            if (isLoadMoreReq) {
                                pullToRefreshAdapter.loadMoreFail();
                                mSwipeRefreshLayout.setEnabled(true);
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the list with the new page. An empty page shows mNoLayout in place of
     * mRelativeLayout, and the new-package image shows only for 1 to 3 items; for example, 2 items
     * show it and 5 hide it.
     */
    private void gotoRefresh(UserBuyTaocanBean bean) {
        final List<UserBuyProductBean> listBeans = bean.getList();
        pullToRefreshAdapter.setNewData(listBeans);
        mSwipeRefreshLayout.setRefreshing(false);
        pullToRefreshAdapter.setEnableLoadMore(true);
        //没有专辑课程
        refreshUI(listBeans.size() <= 0);

        //购买新套餐的按钮
        showMoreImg(listBeans.size() <= 3 && listBeans.size() > 0);

        // This overrides the setEnableLoadMore(true) above: with no next page, load-more is turned
        // off and the adapter shows its end footer.
        canLoadMore(bean.isHasNextPage());
        if (!bean.isHasNextPage()) {
            pullToRefreshAdapter.loadMoreEnd();
        }
    }

    private void refreshUI(boolean isNoLayout) {
        if (isNoLayout) {
            mNoLayout.setVisibility(View.VISIBLE);
            mRelativeLayout.setVisibility(View.GONE);
        } else {
            mNoLayout.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showMoreImg(boolean hasMoreImg) {
        if (hasMoreImg) {
            mNewPackage.setVisibility(View.VISIBLE);
        } else {
            mNewPackage.setVisibility(View.GONE);
        }

    }

    private void showStudyMore(boolean learnMore) {

        if (learnMore) {
            mReadAllImg.setVisibility(View.VISIBLE);
        } else {
            mReadAllImg.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the page, ends the load-more spinner, turns pull-to-refresh back on, then applies
     * the same end-of-list handling as gotoRefresh.
     */
    private void gotoLoadMore(UserBuyTaocanBean bean) {
        final List<UserBuyProductBean> listBeans = bean.getList();
        pullToRefreshAdapter.addData(listBeans);
        pullToRefreshAdapter.loadMoreComplete();

        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        pullToRefreshAdapter.setEnableLoadMore(true);

        canLoadMore(bean.isHasNextPage());
        if (!bean.isHasNextPage()) {
            pullToRefreshAdapter.loadMoreEnd();
        }

    }

    /**
     * The adapter reports each package's progress through this; the implementation in initAdapter
     * counts progress below 100 as unfinished.
     */
    public interface LearnAllPackage {
        void packageSeek(int packageId, int progress);
    }
}
