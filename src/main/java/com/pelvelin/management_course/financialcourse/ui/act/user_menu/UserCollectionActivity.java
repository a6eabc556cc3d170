/*
 * Shows the user's collected videos in a pull-to-refresh list, with paging driven by a time cursor
 * and swipe-to-delete on each row. Every request sends mLastCollectionTime as the cursor, where 0
 * asks for the first page, and the create_time of the last row returned becomes the next cursor.
 * onResume, onDataRefresh and a pull refresh reset the cursor and mHasMore before calling
 * OnRefreshCollection, while load more keeps the current cursor so the new rows are appended.
 * Tapping a row opens VideoDetailActivity for that video.
 */
package com.pelvelin.management_course.financialcourse.ui.act.user_menu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.CollectionAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.UserCollectionBean;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.view.HeaderTopView;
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
import com.welvidor.framework.base.FrameActivity;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The list view reports its own pull-down and pull-up gestures to this activity, because initViews
 * registers it as the IXListViewListener.
 */
@Deprecated
public class UserCollectionActivity extends FrameActivity implements IXListViewListener{

    private HeaderTopView collectionHeader;
    private PullToRefreshSwipeMenuListView mXListView;
    private CollectionAdapter mCollectionAdapter;
    private TextView mText;
    /**
     * Paging cursor, where 0 means the first page is wanted. After each "8200" response it holds
     * the create_time of the last row in that page.
     */
    private long mLastCollectionTime = 0;
    /**
     * Cleared once a page comes back short, and onRefresh or onDataRefresh sets it back to true.
     */
    private boolean mHasMore = true;

    /**
     * Page size threshold: a response shorter than this ends paging. For example, a page of 7 rows
     * disables load more, and a page of 10 keeps it on.
     */
    public static final int SIZE = 10;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_collection_layout);
    }

    @Override
    public void initViews() {
        super.initViews();
        collectionHeader = findViews(R.id.collection_header);
        collectionHeader.setLeftViewRes(R.drawable.ic_back_title);
        collectionHeader.setTitleText("我的收藏");
        collectionHeader.setTitleTextColor(R.color.normal_black);
        mXListView = findViews(R.id.collection_lv);
        mText = findViews(R.id.no_collection_tv);
        // The adapter starts with no data; rows only arrive through setDatas once the first
        // response has been handled.
        mCollectionAdapter = new CollectionAdapter(UserCollectionActivity.this, null);
        mXListView.setAdapter(mCollectionAdapter);
        mXListView.setPullRefreshEnable(true);
        // Load more starts enabled, and each response then turns it on or off depending on the
        // size of its page.
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(this);
        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(BaseApplication.getAppContext());
                deleteItem.setBackground(R.color.normal_red);
                // AutoUtils scales the design width of 220 to the current screen.
                deleteItem.setWidth(AutoUtils.getPercentWidthSize(220));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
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
                switch (index) {
                    // Index 0 is the only item the creator above adds, the delete button.
                    case 0:
                        List<UserCollectionBean> list = mCollectionAdapter.getDatas();
                        UserCollectionBean bean = list.get(position);
                        // The row is taken out of the list first and the view redrawn, so it
                        // disappears before the removal is reported. The video id is then narrowed
                        // from long to int for collectionOrNot.
                        list.remove(position);
                        mCollectionAdapter.notifyDataSetChanged();
                        UserManagerHelper.collectionOrNot(1, (int) bean.getVideo_id(), false);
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List<UserCollectionBean> list = mCollectionAdapter.getDatas();
                // The row is looked up by the id argument l, not by the position i, so the lookup
                // relies on the adapter's item ids matching data indexes.
                UserCollectionBean bean = list.get((int) l);
                // Only the ids go to the detail screen: id and video_id both get the collected
                // video id, and course_id is copied, all packed as the "baseData" parcelable.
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
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads from the first page, so the list matches the
        // server again.
        onDataRefresh();
    }

    public void onDataRefresh() {
        // Like onRefresh, this starts over and allows paging again.
        mLastCollectionTime = 0;
        mHasMore = true;
        OnRefreshCollection();
    }

    /**
     * Sends one page request. isFirstPage is captured before the call because onNext overwrites
     * mLastCollectionTime. For example, with a cursor of 0 a page of 10 rows replaces the list and
     * moves the cursor to the last row's create_time; the next call then has isFirstPage false and
     * appends.
     */
    public void OnRefreshCollection() {
        final boolean isFirstPage = mLastCollectionTime == 0;
        // The POST body is built from the cursor, and the auth token is passed alongside it.
        Observable<BaseResp<String>> obsCollection = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
            .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
            .getCollectionDatas(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getCollectionDatas(mLastCollectionTime)),
                MTUserInfoManager.getInstance().getAuthToken());
        // The network call runs on the io scheduler and the callbacks run on the main thread, so
        // onNext and onError can touch views.
        obsCollection.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BaseResp<String>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On failure the spinners stop, and the cursor, mHasMore and the rows stay
                    // unchanged, so the same page can be requested again.
                    stopLoad();
                }

                @Override
                public void onNext(BaseResp<String> listBaseResp) {
                    if ("8200".equals(listBaseResp.getCode())) {
                        String res = listBaseResp.getResult();
                        List<UserCollectionBean> list = FastJSONParser.getBeanList(res, UserCollectionBean.class);
                        UserCollectionBean lastBean = list.get(list.size() - 1);
                        // The cursor moves before the append below, so the next load more
                        // continues after this page.
                        mLastCollectionTime = lastBean.getCreate_time();
                        if (list.size() < SIZE) {
                            mHasMore = false;
                            mXListView.setPullLoadEnable(false);
                        } else {
                            mXListView.setPullLoadEnable(true);
                        }
                        // A first page replaces the adapter's rows; load more appends to them.
                        if (!isFirstPage) {
                            // A copy of the current rows is extended and passed to the adapter as
                            // a new list. For example, 10 shown rows plus 10 new rows gives 20.
                            List<UserCollectionBean> all = new ArrayList<UserCollectionBean>(mCollectionAdapter.getDatas());
                            all.addAll(list);
                            list = all;
                        }
                        toCollectionAdapterDatas(list);
                        refreshResultUi();
                    } else if ("990506".equals(listBaseResp.getCode())) {
                        mHasMore = false;
                        mXListView.setPullLoadEnable(false);
                        // An empty list shows the no-collection label; on a first page the
                        // adapter's old rows are cleared too.
                        if (isFirstPage) {
                            mCollectionAdapter.setDatas(new ArrayList<UserCollectionBean>());
                        }
                        // toCollectionAdapterDatas skips setDatas for an empty list, which is why
                        // a first page clears the adapter explicitly just above.
                        toCollectionAdapterDatas(new ArrayList<UserCollectionBean>());
                        refreshResultUi();
                    } else {
                        // Any other code shows the server's message and leaves the paging state
                        // untouched.
                        showToast(listBaseResp.getMsg());
                        stopLoad();
                    }
                }
            });
    }

    /**
     * Toggles the empty label and hands a non-empty list to the adapter. An empty list leaves the
     * adapter's rows as they are. Callers ignore the return value.
     */
    private <T extends List> T toCollectionAdapterDatas(T datas) {
        noDatas(datas.isEmpty());
        if (!datas.isEmpty()) {
            mCollectionAdapter.setDatas(datas);
        }
        return null;
    }

    private void noDatas(boolean isNoDatas) {
        if (isNoDatas) {
            mText.setVisibility(View.VISIBLE);
        } else {
            mText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        mLastCollectionTime = 0;
        mHasMore = true;
        OnRefreshCollection();
    }

    @Override
    public void onLoadMore() {
        // Once a short page or the no-data code has cleared mHasMore, a pull-up only stops the
        // spinner and shows the "no more" toast.
        if (!mHasMore) {
            stopLoad();
            ToastUtil.showToast("没有更多了");
        } else {
            OnRefreshCollection();
        }
    }

    private void refreshResultUi() {
        // Stamps the current time as the last refresh time, but only on successful or no-data
        // responses.
        mXListView.setRefreshTime(DateUtil.formatToString(System.currentTimeMillis()));
        stopLoad();
    }

    /**
     * Both indicators are stopped because refresh and load more share one request path, and the
     * code does not track which one started it.
     */
    private void stopLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }
}
