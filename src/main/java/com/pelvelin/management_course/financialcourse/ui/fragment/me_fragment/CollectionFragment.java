/*
 * Shows the user's collected videos in a pull-to-refresh list whose rows can be swiped to delete,
 * loading them page by page from a remote service. Every load goes through OnRefreshCollection,
 * which sends the cursor mLastCollectionTime and passes the parsed page to
 * toCollectionAdapterDatas. The refresh entry points reset the cursor to 0 first. onLoadMore
 * instead sets isLoadMore, so the page is appended rather than replacing the list. The cursor,
 * mHasMore and isLoadMore are shared by the network callback, the list listeners and the delete
 * handler, and onDestroyView cancels any request still running.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.CollectionAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.UserCollectionBean;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.PullToRefreshSwipeMenuListView;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.pulltorefresh.interfaces.IXListViewListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean.SwipeMenu;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean.SwipeMenuItem;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.OnMenuItemClickListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.OnSwipeListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.SwipeMenuCreator;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.UserManagerHelper;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的收藏
 */

public class CollectionFragment extends MeBaseFragment implements IXListViewListener {

    //分页显示的条目
    public final static int SIZE = 10;
    private PullToRefreshSwipeMenuListView mXListView;
    private CollectionAdapter mCollectionAdapter; // 收藏视频的适配器
    /**
     * Paging cursor: the create_time of the last row received, or 0 to ask for the first page
     * again.
     */
    private long mLastCollectionTime = 0; //最后收藏日期
    /**
     * Becomes false once a page shorter than SIZE arrives; onLoadMore then refuses to fetch.
     */
    private boolean mHasMore = true;
    /**
     * True only while an appending request is in flight; both onCompleted and onError clear it.
     */
    boolean isLoadMore = false;
    private LinearLayout mLinear;
    /**
     * Holds only the latest request, because each call to OnRefreshCollection overwrites it.
     */
    private Subscription mCollectionSubscription;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_collection_layout, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starting from 0 makes the first load fetch from the newest collection.
        mLastCollectionTime = 0;
        OnRefreshCollection();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mXListView = (PullToRefreshSwipeMenuListView) findViews(viewRoot, R.id.collection_lv);
        mLinear = (LinearLayout) findViews(viewRoot, R.id.no_collection);
        // The adapter starts with no data; the first response fills it through setDatas.
        mCollectionAdapter = new CollectionAdapter<UserCollectionBean>(getContext(), null);
        mXListView.setAdapter(mCollectionAdapter);
        mXListView.setPullRefreshEnable(true);
        // Load-more stays off until a full page of SIZE rows proves there may be more.
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(this);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(BaseApplication.getAppContext());
                // set item background
                deleteItem.setBackground(R.color.normal_red);
                // set item width
                deleteItem.setWidth(AutoUtils.getPercentWidthSize(220));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mXListView.setMenuCreator(creator);
        mXListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The creator adds a single item, so index 0 is the delete button.
                switch (index) {
                    case 0:
                        // delete
                        List<UserCollectionBean> list = mCollectionAdapter.getDatas();
                        UserCollectionBean bean = list.get(position);
                        // The row is removed locally before the server call, so the list updates
                        // at once whatever the request returns.
                        list.remove(position);
                        // The empty view appears only when the last local row is gone and no
                        // further page exists.
                        noDatas(!mHasMore && list.isEmpty());
                        mCollectionAdapter.notifyDataSetChanged();
                        UserManagerHelper.collectionOrNot(1, (int) bean.getVideo_id(), false);
                        break;
                    default:
                        break;
                }
            }
        });

        mXListView.setOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                List<UserCollectionBean> list = mCollectionAdapter.getDatas();
                // The row is looked up by the item id cast to an index rather than by position, so
                // the id must fall within the adapter's list.
                UserCollectionBean bean = list.get((int) id);
                VideoBean sendBean = new VideoBean();
                sendBean.setId(bean.getVideo_id());
                sendBean.setVideo_id(bean.getVideo_id());
                sendBean.setCourse_id(bean.getCourse_id());
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("baseData", sendBean);
                startAct(VideoDetailActivity.class, mBundle);
            }
        });

    }

    @Override
    public void OnRefresh() {
        // Only the cursor is reset here; unlike onRefresh, mHasMore keeps its current value.
        mLastCollectionTime = 0;
        OnRefreshCollection();
    }

    /**
     * 获得收藏数据并处理结果
     */
    public void OnRefreshCollection() {
        // The request body carries the current cursor, so whichever entry point ran last decides
        // which page is fetched.
        Observable<BaseResp<String>> obsCollection = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .getCollectionDatas(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getCollectionDatas(mLastCollectionTime)), MTUserInfoManager.getInstance().getAuthToken());
        // The request runs on an io thread and its results arrive on the main thread, where the
        // list and adapter are touched.
        mCollectionSubscription = obsCollection.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                        isLoadMore = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoadMore = false;
                        stopLoad();
                    }

                    @Override
                    public void onNext(BaseResp<String> listBaseResp) {
                        // Only code "8200" carries a page of data; "990506" is handled like an
                        // empty result, and any other code just shows the message.
                        if ("8200".equals(listBaseResp.getCode())) {
                            String res = listBaseResp.getResult();
                            List<UserCollectionBean> list = FastJSONParser.getBeanList(res, UserCollectionBean.class);
                            if (!list.isEmpty()) {
                                // Moves the cursor to the last row, e.g. ten rows ending at
                                // create_time T make the next request ask from T; an empty page
                                // leaves the cursor unchanged.
                                UserCollectionBean lastBean = list.get(list.size() - 1);
                                mLastCollectionTime = lastBean.getCreate_time();
                            }
                            //如果得到的数据比设定的少,则说明没有更多了
                            if (list.size() < SIZE) {
                                // For example, a first page of 10 enables load-more, then a page
                                // of 4 sets this flag and disables it, leaving 14 rows in the
                                // adapter.
                                mHasMore = false;
                                mXListView.setPullLoadEnable(false);
                            } else {
                                mXListView.setPullLoadEnable(true);
                            }
                            toCollectionAdapterDatas(list, isLoadMore);
                            refreshResultUi();
                        } else if ("990506".equals(listBaseResp.getCode())) {
                            mHasMore = false;
                            mXListView.setPullLoadEnable(false);
                            toCollectionAdapterDatas(new ArrayList(), isLoadMore);
                            refreshResultUi();
                        } else {
                            // Any other code shows the message and stops the refresh and load-more
                            // indicators.
                            showToast(listBaseResp.getMsg());
                            stopLoad();
                        }
                    }
                });
    }

    /**
     * 将获得的集合放到adapter里面
     */
    private <T extends List> T toCollectionAdapterDatas(T datas, boolean isLoadMore) {
        // The empty view appears only for an empty non-appending result; an empty appended page
        // keeps the rows already shown.
        noDatas(datas.isEmpty() && !isLoadMore);
        if (!datas.isEmpty() || !isLoadMore) {
            // Appending copies the current rows and the new page into a fresh list, so the
            // adapter's own list is not changed before setDatas.
            if (isLoadMore) {
                List<UserCollectionBean> tempList = mCollectionAdapter.getDatas();
                ArrayList<UserCollectionBean> lists = new ArrayList<UserCollectionBean>();
                lists.addAll(tempList);
                lists.addAll(datas);
                mCollectionAdapter.setDatas(lists);

            } else {
                // A refresh result replaces every row, including with an empty list.
                mCollectionAdapter.setDatas(datas);
            }
        }
        return null;
    }

    /**
     * Toggles the no-collection layout: VISIBLE when true, GONE otherwise.
     */
    private void noDatas(boolean isNoDatas) {
        if (isNoDatas) {
            mLinear.setVisibility(View.VISIBLE);
        } else {
            mLinear.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh also sets mHasMore back to true, so paging can start again after an
        // earlier short page.
        mLastCollectionTime = 0;
        mHasMore = true;
        OnRefreshCollection();
    }

    @Override
    public void onLoadMore() {
        // Stops the footer spinner without a request once a short page has been seen.
        if (!mHasMore) {
            stopLoad();
            ToastUtil.showToast("没有更多了");
            return;
        }
        // Tells the response handler to append instead of replace; onCompleted or onError clears
        // it again.
        isLoadMore = true;
        OnRefreshCollection();
    }

    private void refreshResultUi() {
        // Stamps the list header with the current time, then hides both loading indicators.
        mXListView.setRefreshTime(DateUtil.formatToString(System.currentTimeMillis()));
        stopLoad();
    }

    private void stopLoad() {
        // Guards against a callback arriving before initViews has found the list view.
        if (mXListView == null) {
            return;
        }
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending request so its callbacks do not reach views that are being torn down.
        if (mCollectionSubscription != null && !mCollectionSubscription.isUnsubscribed()) {
            mCollectionSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

}
