/*
 * Lists the user's watch history in a pull-to-refresh list with a swipe-to-delete menu, paging by
 * the create time of the last record received rather than by a page number. onRefresh and
 * OnRefresh reset that cursor to 0, while onLoadMore keeps it. All three go through
 * OnRefreshHistory, whose observer stores the new cursor, decides from the page size whether more
 * pages exist, and then replaces or appends the adapter data depending on isLoadMore. Swipe delete
 * removes the row locally, then reports it through UserManagerHelper.updatePlayRecord. Tapping a
 * row opens the video detail screen with a VideoBean built from the record.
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
import com.pelvelin.management_course.financialcourse.adapter.HistoryAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.UserHistoryBean;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryFragment extends MeBaseFragment implements IXListViewListener {

    private PullToRefreshSwipeMenuListView mXListView;
    private HistoryAdapter mHistoryAdapter;
    /**
     * onNext compares against this constant. Fewer than 10 records ends paging.
     */
    public static final int SIZE = 10;

    /**
     * The empty-history view that noDatas shows or hides.
     */
    private LinearLayout mLinear;

    //用最后一个记录的创建时间 来查更多数据
    private long mLastCreateTime = 0;
    /**
     * Becomes false after a short page or a "990506" reply, and from then on onLoadMore stops
     * without sending a request. onRefresh sets it back to true, but OnRefresh does not.
     */
    private boolean mHasMore = true;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_history_layout, container, false);
    }

    /**
     * Set in onLoadMore before the request; toHistoryAdapterDatas reads it to append rather than
     * replace, and onCompleted or onError clears it.
     */
    boolean isLoadMore = false;

    @Override
    protected void initViews() {
        super.initViews();

        mXListView = (PullToRefreshSwipeMenuListView) findViews(viewRoot, R.id.history_lv);
        mLinear = (LinearLayout) findViews(viewRoot, R.id.no_history);

        mHistoryAdapter = new HistoryAdapter(getContext(), null);
        mXListView.setAdapter(mHistoryAdapter);


        // Pull-to-refresh is on from the start, but load-more stays off until a full page arrives.
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(false);

        mXListView.setXListViewListener(this);

        // Each row gets a single red delete item, with its width scaled by AutoUtils from 220
        // design units; as the only item, it is menu index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        BaseApplication.getAppContext());
                deleteItem.setBackground(R.color.normal_red);
                deleteItem.setWidth(AutoUtils.getPercentWidthSize(220));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        mXListView.setMenuCreator(creator);


        mXListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        List<UserHistoryBean> list = mHistoryAdapter.getDatas();
                        // The row is removed locally before the server update. The empty view
                        // shows only if the server has no more pages, so deleting the last visible
                        // row while mHasMore is true leaves it hidden.
                        final UserHistoryBean bean = list.get(position);
                        list.remove(position);
                        noDatas(!mHasMore && list.isEmpty());
                        mHistoryAdapter.notifyDataSetChanged();

                        // Sends the record's video id, narrowed from long to int, with no
                        // callback.
                        UserManagerHelper.updatePlayRecord(1, (int) bean.getVideo_id(), null);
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
            //跳转到视频详情界面
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                List<UserHistoryBean> list = mHistoryAdapter.getDatas();
                // The data is indexed by the row id passed to the listener, not by position.
                UserHistoryBean bean = list.get((int) id);
                // The record's video id is used as both id and video_id, along with its course id,
                // and the bean is passed as the parcelable "baseData".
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
        mLastCreateTime = 0;
        OnRefreshHistory();
    }

    public void OnRefreshHistory() {


        // Sends mLastCreateTime as the cursor; 0 asks for the newest records.
        Observable<BaseResp<String>> obsHistory =
                HRetrofitNetHelper
                        .getInstance(BaseApplication.getAppContext())
                        .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                        .getHistoryDatas(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getHistroryDatas(mLastCreateTime)), MTUserInfoManager.getInstance().getAuthToken());

        obsHistory.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {

                    @Override
                    public void onCompleted() {
                        isLoadMore = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoad();
                        isLoadMore = false;
                    }

                    @Override
                    public void onNext(BaseResp<String> listBaseResp) {
                        // "8200" is handled as success and "990506" as no records; the latter
                        // turns load-more off and passes an empty list, so a refresh shows the
                        // empty view.
                        if ("8200".equals(listBaseResp.getCode())) {
                            String res = listBaseResp.getResult();
                            List<UserHistoryBean> list = FastJSONParser.getBeanList(res, UserHistoryBean.class);
                            UserHistoryBean bean = list.get(list.size() - 1);
                            // The last record's create time becomes the cursor that the next
                            // onLoadMore sends.
                            mLastCreateTime = bean.getCreate_time();
                            // With SIZE 10, a page of 10 records turns load-more on, while a page
                            // of 7 marks the end.
                            if (list.size() < SIZE) {
                                mHasMore = false;
                                mXListView.setPullLoadEnable(false);
                            } else {

                                mXListView.setPullLoadEnable(true);
                            }
                            toHistoryAdapterDatas(list);
                            refreshResultUi();
                        } else if ("990506".equals(listBaseResp.getCode())) {
                            mHasMore = false;
                            mXListView.setPullLoadEnable(false);
                            toHistoryAdapterDatas(new ArrayList<>());
                            refreshResultUi();
                        } else {
                            // For any other code the message is shown and both spinners stop,
                            // while the cursor and data stay as they were.
                            showToast(listBaseResp.getMsg());
                            stopLoad();
                        }
                    }
                });
    }

    /**
     * This always returns null. During a load-more the page is appended. Otherwise, the page
     * replaces the adapter contents.
     */
    private <T extends List> T toHistoryAdapterDatas(T datas) {
        // The empty view shows only for an empty refresh result; an empty load-more page keeps the
        // rows already shown.
        noDatas(datas.isEmpty() && !isLoadMore);
        if (datas.isEmpty()) {
            return null;
        }
        if (isLoadMore) {
            mHistoryAdapter.addDatas(datas);
        } else {
            mHistoryAdapter.setDatas(datas);
        }
        return null;

    }

    private void noDatas(boolean isNoDatas) {
        if (isNoDatas) {
            mLinear.setVisibility(View.VISIBLE);
        } else {
            mLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        mLastCreateTime = 0;
        mHasMore = true;
        OnRefreshHistory();
    }

    @Override
    public void onLoadMore() {
        if (!mHasMore) {
            stopLoad();
            ToastUtil.showToast("没有更多了");
        } else {
            isLoadMore = true;
            OnRefreshHistory();
        }
    }

    private void refreshResultUi() {
        // Shows the current time, formatted by DateUtil, as the refresh time, then stops both
        // indicators.
        mXListView.setRefreshTime(DateUtil.formatToString(System.currentTimeMillis()));
        stopLoad();
    }

    private void stopLoad() {
        // Both indicators are stopped whichever one was running.
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }
}
