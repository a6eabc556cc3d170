/*
 * Loads the signed-in user's followed authors from the server into a pull-to-refresh list with
 * swipe-to-delete rows, one page at a time. Each request sends mVodCreateTime as a cursor. A
 * successful reply moves the cursor to the create_time of the last row received, and turns
 * load-more on only when a full page of SIZE rows came back. toFocusAdapterDatas then either
 * appends the page to the rows on screen or replaces them, and NoDatas swaps between the content
 * layout and the empty layout. A parallel set of live-room fields and methods uses its own cursor,
 * list and adapter.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.FocusAdapter;
import com.pelvelin.management_course.financialcourse.adapter.FocusLiveAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.AuthorBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.bean.UserFocusLiveBean;
import com.pelvelin.management_course.financialcourse.bean.UserFocusVodBean;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.view.DooHintLayout;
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

public class FocusFragment2 extends MeBaseFragment implements IXListViewListener, View.OnClickListener {
    public static final int VOD = 1;
    public static final int LIVE = 2;
    /**
     * Page size: a reply with fewer rows than this counts as the last page, so 7 rows ends paging
     * while 10 rows allows another request.
     */
    public static final int SIZE = 10;
    private boolean canLoadMoreVod = true;
    /**
     * Paging cursor sent with each request; 0 asks for the first page, otherwise it holds the
     * create_time of the last row loaded so far.
     */
    private long mVodCreateTime = 0;
    private boolean canLoadMoreLive = true;
    private long mLiveCreateTime = 0;
    /**
     * Empty-state flags combined by NoDatas. liveNoDatas starts true and the calls shown pass only
     * VOD, so the VOD result alone decides whether the empty layout shows.
     */
    private boolean vodNoDatas = false;
    private boolean liveNoDatas = true;
    private LinearLayout mContentLayout;
    private RelativeLayout mNoLayout;
    private PullToRefreshSwipeMenuListView mXListView;
    private PullToRefreshSwipeMenuListView mLiveLv;
    private DooHintLayout mVodLayout;
    private FocusAdapter mFocusAdapter;
    private FocusLiveAdapter mLiveAdapter;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_focus_layout2, container, false);
    }

    @Override
    protected void initData() {
        // Both cursors are reset before the first request so that it asks for the newest page.
        super.initData();
        initLiveLoadConfig();
        initVodLoadConfig();
        OnRefreshVodFocus();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContentLayout = (LinearLayout) findViews(viewRoot, R.id.content_layout);
        mNoLayout = (RelativeLayout) findViews(viewRoot, R.id.no_data_layout);
        mVodLayout = (DooHintLayout) findViews(viewRoot, R.id.vod_layout);
        initLiveListView();
        initVodListView();
    }

    /**
     * Builds a list of counts blank beans, AuthorBean when isAuthor is true and LiveRoomDetailBean
     * otherwise, and returns it through an unchecked cast to whatever T the caller expects.
     */
    private <T> T getTestDatas(int counts, boolean isAuthor) {
        List<T> datas = null;
        // 作者
        if (isAuthor) {
            datas = new ArrayList<T>();
            for (int i = 0; i < counts; i++) {
                datas.add((T) new AuthorBean());
            }
        } else {
            //直播
            List<LiveRoomDetailBean> liveBeanList = new ArrayList<LiveRoomDetailBean>();
            for (int i = 0; i < counts; i++) {
                liveBeanList.add(new LiveRoomDetailBean());
            }
            datas = (List) liveBeanList;

        }
        return (T) datas;
    }

    /**
     * Resetting the cursor to 0 makes the next request fetch the first page, and re-allows
     * load-more until a short page turns it off.
     */
    private void initVodLoadConfig() {
        mVodCreateTime = 0;
        canLoadMoreVod = true;
    }

    private void initLiveLoadConfig() {
        mLiveCreateTime = 0;
        canLoadMoreLive = true;
    }

    private void initLiveListView() {
    }

    private void initVodListView() {
        mXListView = mVodLayout.getLv();
        // The adapter starts with no rows; load-more stays off until a reply holds a full page.
        mFocusAdapter = new FocusAdapter(getContext(), null);
        mXListView.setAdapter(mFocusAdapter);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(this);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override

            public void create(SwipeMenu menu) {
                // A single red delete item, its width scaled by AutoUtils from a 220 design size,
                // so index 0 in the click listener below is this item.
                SwipeMenuItem deleteItem = new SwipeMenuItem(BaseApplication.getAppContext());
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
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The row is taken from the adapter's own list and removed in place. The
                        // empty layout then shows only if the list is now empty and no further
                        // page can be loaded; for example, deleting the last of 3 rows after a
                        // short final page shows it.
                        List<UserFocusVodBean> list = (List<UserFocusVodBean>) mFocusAdapter.getDatas();
                        UserFocusVodBean userFocusVodBean = list.get(position);
                        list.remove(position);
                        NoDatas(VOD, !canLoadMoreVod && list.isEmpty());
                        mFocusAdapter.notifyDataSetChanged();
                        //网络删除
                        UserManagerHelper.focusOrNot(true, userFocusVodBean.getAuthor_id(), false);
                        break;
                    default:
                        break;
                }
            }
        });
        // set SwipeListener
        mXListView.setOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        //item general  click
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List<UserFocusVodBean> userFocusVodBeanList = (List<UserFocusVodBean>) mFocusAdapter.getDatas();
                // The row id l, not the position i, indexes the data list; the author and user ids
                // are packed into a UserBean passed as the "userInfo" extra.
                UserFocusVodBean userBean = userFocusVodBeanList.get((int) l);
                UserBean mUser = new UserBean();
                Bundle mBundle = new Bundle();
                mUser.setAuthor_id(userBean.getAuthor_id());
                mUser.setUser_id(userBean.getUser_id());
                mBundle.putParcelable("userInfo",mUser);
                startAct(AuthorDetailActivity.class, mBundle);
            }
        });
    }

    @Override
    public void OnRefresh() {
        // Resets both cursors but reloads only the followed-author list.
        initLiveLoadConfig();
        initVodLoadConfig();
        OnRefreshVodFocus();

    }

    /**
     * Requests one page after mVodCreateTime with the stored auth token. The network call runs on
     * an IO thread and the reply is handled on the main thread, where the views are touched.
     */
    public void OnRefreshVodFocus() {
        //视频
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .getFocusVodDatas(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getFocusVodDatas(mVodCreateTime)),
                        MTUserInfoManager.getInstance().getAuthToken());
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops both loading indicators so the list does not stay stuck in refresh
                        // or load-more state, then shows a network-error toast.
                        stopLoad();
                        ToastUtil.showToast("网络异常");
                    }

                    @Override
                    public void onNext(BaseResp<String> listBaseResp) {
                        // Only code "8200" updates the list. Other codes and errors leave the
                        // rows and cursor as they were, and only stop the loading indicators.
                        if ("8200".equals(listBaseResp.getCode())) {
                            String res = listBaseResp.getResult();
                            List<UserFocusVodBean> listBeans = FastJSONParser.getBeanList(res, UserFocusVodBean.class);
                            // Runs before the cursor moves, so mVodCreateTime == 0 means this
                            // reply answered a first-page request; only an empty first page shows
                            // the empty layout, while an empty later page leaves the screen as it
                            // was.
                            NoDatas(VOD, listBeans.isEmpty() && mVodCreateTime == 0);
                            // An empty page leaves the cursor where it was, so the next request
                            // asks after the same row.
                            if (listBeans.size() > 0) {
                                UserFocusVodBean bean = listBeans.get(listBeans.size() - 1);
                                mVodCreateTime = bean.getCreate_time();
                            }
                            // Example: 10 rows keep load-more on; 4 rows turn it off, and
                            // onLoadMore then only shows the no-more toast.
                            if (listBeans.size() < SIZE) {
                                canLoadMoreVod = false;
                                mXListView.setPullLoadEnable(false);
                            } else {
                                canLoadMoreVod = true;
                                mXListView.setPullLoadEnable(true);
                            }
                            toFocusAdapterDatas(listBeans);
                            refreshResultUi();
                        } else {
                            stopLoad();
                        }
                    }
                });
    }

    /**
     * Same paging scheme for followed live rooms against the UCS service, with its own cursor and
     * list view; errors and non-"8200" codes change nothing here.
     */
    public void OnRefreshLiveFocus() {
        Observable<BaseResp<String>> observable = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UCS_URL, UserApi.class)
                .getFocusLiveDatas(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getFocusLiveDatas(mLiveCreateTime))
                        , MTUserInfoManager.getInstance().getAuthToken());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResp<String> listBaseResp) {
                        if ("8200".equals(listBaseResp.getCode())) {
                            String res = listBaseResp.getResult();
                            List<UserFocusLiveBean> liveBeanList = FastJSONParser.getBeanList(res, UserFocusLiveBean.class);
                            if (liveBeanList.size() <= 0) {
                            }
                            if (liveBeanList.size() > 0) {
                                UserFocusLiveBean bean = liveBeanList.get(liveBeanList.size() - 1);
                                mLiveCreateTime = bean.getCreate_time();
                            }
                            if (liveBeanList.size() < SIZE) {
                                canLoadMoreLive = false;
                                mLiveLv.setPullLoadEnable(false);
                            } else {
                                canLoadMoreLive = true;
                                mLiveLv.setPullLoadEnable(true);
                            }
                            toLiveFocusAdapterDatas(liveBeanList);
                            refreshResultUi2();
                        }
                    }
                });
    }

    /**
     * Merges a page into the adapter. If the page's first create_time is older than the adapter's
     * last row, the page is appended and the list scrolls to the first new row; otherwise the page
     * replaces all rows. Example: last row 500 and new first row 480 append, while a refresh whose
     * first row is 900 replaces. An empty page leaves the rows unchanged, and the method always
     * returns null.
     */
    private <T extends List> T toFocusAdapterDatas(T datas) {
        if (datas != null) {
            List<T> list = new ArrayList<>();
            if (!datas.isEmpty()) {
                List<T> temp = (List<T>) mFocusAdapter.getDatas();
                int size = temp.size();
                long adapterTime = 0;
                if (size > 0) {
                    UserFocusVodBean bean = (UserFocusVodBean) temp.get(size - 1);
                    adapterTime = bean.getCreate_time();
                }
                UserFocusVodBean bean = (UserFocusVodBean) datas.get(0);
                long newTime = bean.getCreate_time();
                // 新数据的第一个比adapter的最后一个更早时追加，否则替换
                if ((newTime < adapterTime) && (adapterTime != 0)) {
                    list.addAll(temp);
                    list.addAll(datas);
                    // Index size is the first appended row.
                    mXListView.setSelection(size);
                } else {
                    list.addAll(datas);
                }
                mFocusAdapter.setDatas(list);
            }
        }
        return null;
    }

    /**
     * Live counterpart of toFocusAdapterDatas, with two differences: an empty page clears the
     * adapter, and the scroll to the old size runs on replace as well as on append.
     */
    private <T extends List> T toLiveFocusAdapterDatas(T datas) {
        if (datas != null) {
            List<T> list = new ArrayList<>();
            if (!datas.isEmpty()) {
                List<T> temp = (List<T>) mLiveAdapter.getDatas();
                int size = temp.size();
                long adapterTime = 0;
                if (size > 0) {
                    UserFocusLiveBean bean = (UserFocusLiveBean) temp.get(size - 1);
                    adapterTime = bean.getCreate_time();
                }
                UserFocusLiveBean bean = (UserFocusLiveBean) datas.get(0);
                long newTime = bean.getCreate_time();
                // 新数据的第一个比adapter的最后一个更早时追加，否则替换
                if ((newTime < adapterTime) && (adapterTime != 0)) {
                    list.addAll(temp);
                    list.addAll(datas);
                } else {
                    list.addAll(datas);
                }

                mLiveAdapter.setDatas(list);
                mLiveLv.setSelection(size);
            } else {
                mLiveAdapter.setDatas(new ArrayList<UserFocusLiveBean>());
            }
        }
        return null;
    }

    @Override
    public void onRefresh() {
        initVodLoadConfig();
        OnRefreshVodFocus();
    }

    @Override
    public void onLoadMore() {
        // With no more pages, the pending load-more indicator is stopped and a toast says there is
        // nothing more; otherwise the request continues from the current cursor.
        if (!canLoadMoreVod) {
            stopLoad();
            ToastUtil.showToast("没有更多了");
        } else {
            OnRefreshVodFocus();
        }
    }

    private void refreshResultUi() {
        // Stamps the current time as the last refresh time before clearing the indicators.
        mXListView.setRefreshTime(DateUtil.formatToString(System.currentTimeMillis()));
        stopLoad();
    }

    private void stopLoad() {
        // Both are stopped because the reply may answer either a pull-down refresh or a load-more.
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    private void refreshResultUi2() {
        mLiveLv.setRefreshTime(DateUtil.formatToString(System.currentTimeMillis()));
        stopLoad2();
    }

    private void stopLoad2() {
        mLiveLv.stopRefresh();
        mLiveLv.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Records the emptiness of one list, then shows the empty layout only when both the VOD and
     * live flags are true, and the content layout otherwise; an unknown type only re-applies the
     * current flags.
     */
    private void NoDatas(int type, boolean isEmpty) {
        switch (type) {
            case VOD:
                vodNoDatas = isEmpty;
                break;
            case LIVE:
                liveNoDatas = isEmpty;
                break;
        }
        if (vodNoDatas && liveNoDatas) {
            mNoLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
        } else {
            mNoLayout.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }
}
