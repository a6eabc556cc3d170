/*
 * Shows two collapsible lists, the user's followed live rooms and followed authors (vod), each
 * filled page by page from a remote service using the create time of the last received item as a
 * cursor. A pull-down resets that cursor and replaces the list; a load-more continues from it and
 * appends. Swiping a row and tapping the delete item removes it locally, asks UserManagerHelper to
 * unfollow it and lowers the count shown in the header. Header icons toggle each list, keeping its
 * open state as a Boolean in the icon's tag, and a placeholder text appears once both lists have
 * been found empty. initViews must run before OnRefresh, since every network callback writes to
 * the views it finds.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.FocusAdapter;
import com.pelvelin.management_course.financialcourse.adapter.FocusLiveAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.AuthorBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.bean.UserFocusLiveBean;
import com.pelvelin.management_course.financialcourse.bean.UserFocusVodBean;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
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
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.UserManagerHelper;
import com.welvidor.framework.base.FrameActivity;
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
 * 废弃
 */
@Deprecated
public class FocusFragment extends MeBaseFragment implements IXListViewListener, View.OnClickListener {

    /**
     * Page size: a response with fewer than SIZE items is taken as the last page and switches
     * load-more off.
     */
    public static final int SIZE = 10;
    private static final int CLOSE = 0;
    /**
     * LIVE and VOD tell openChoice which list and icon to act on; any other value matches no case
     * there.
     */
    private static final int LIVE = 1;
    private static final int VOD = 2;


    /**
     * mLiveLv holds followed live rooms and mXListView holds followed authors, shown by the vod
     * branch of the code.
     */
    private PullToRefreshSwipeMenuListView mLiveLv, mXListView;
    private FocusLiveAdapter mLiveAdapter;
    private FocusAdapter mFocusAdapter;

    private TextView mLiveFocusCounts, mVodFocusCounts,mText;
    private ImageView mLiveImg, mVodImg;
    private boolean
            canLoadMoreVod = true;
    /**
     * Paging cursor: the create time of the last vod item received, where 0 asks for the first
     * page; it is sent through MapParamsHelper with each request.
     */
    private long mVodCreateTime = 0;
    private boolean
            canLoadMoreLive = true;
    private long mLiveCreateTime = 0;
    /**
     * Counts shown in the headers; each is set to the list size after a page is merged and lowered
     * by one on a swipe delete.
     */
    private int mLiveCounts = 0;
    private int mVodCounts = 0;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_focus_layout, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mLiveFocusCounts = (TextView) findViews(viewRoot, R.id.focus_live_counts);
        mVodFocusCounts = (TextView) findViews(viewRoot, R.id.focus_vod_counts);
        mLiveImg = (ImageView) findViews(viewRoot, R.id.focus_live_icon);
        // The tag is the open state that onClick reads and flips; it must stay a Boolean or the
        // cast in onClick fails.
        mLiveImg.setTag(false);
        mLiveImg.setOnClickListener(this);

        mVodImg = (ImageView) findViews(viewRoot, R.id.focus_vod_icon);
        mVodImg.setTag(true);
        mVodImg.setOnClickListener(this);
        mText = (TextView) findViews(viewRoot, R.id.no_focus_tv);

        initLiveListView();
        initVodListView();
    }

    //生成数据实体 测试
    private <T> T getTestDatas(int counts, boolean isAuthor) {
        List<T> list = null;
        if (isAuthor) {
            List<AuthorBean> authorBeanList = new ArrayList<>();
            for (int i = 0; i < counts; i++) {
                authorBeanList.add(new AuthorBean());
            }
            list = (List<T>) authorBeanList;
        } else {
            List<LiveRoomDetailBean> liveBeanList = new ArrayList<>();
            for (int i = 0; i < counts; i++) {
                liveBeanList.add(new LiveRoomDetailBean());
            }
            list = (List<T>) liveBeanList;
        }

        return (T) list;
    }


    /**
     * Resets the vod cursor so the next request fetches the first page, which toFocusAdapterDatas
     * then treats as a replacement.
     */
    private void initVodLoadConfig() {
        mVodCreateTime = 0;
        canLoadMoreVod = true;
    }

    private void initLiveLoadConfig() {
        mLiveCreateTime = 0;
        canLoadMoreLive = true;
    }

    //init LiveListView
    private void initLiveListView() {
        mLiveLv = (PullToRefreshSwipeMenuListView) findViews(viewRoot, R.id.focus_live_lv);
        mLiveAdapter = new FocusLiveAdapter(getContext(), null);
        mLiveLv.setAdapter(mLiveAdapter);
        // Load-more starts off and is switched on in OnRefreshLiveFocus only after a full page of
        // SIZE items arrives.
        mLiveLv.setPullRefreshEnable(true);
        mLiveLv.setPullLoadEnable(false);
        // The live list gets its own listener; the fragment itself serves as the vod list's
        // listener.
        mLiveLv.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                initLiveLoadConfig();
                OnRefreshLiveFocus();
            }

            @Override
            public void onLoadMore() {
                // On the last page, stopLoad2 is still needed to hide the footer indicator the
                // user just pulled up.
                if (!canLoadMoreLive) {
                    stopLoad2();
                    ToastUtil.showToast("没有更多了");
                } else {
                    OnRefreshLiveFocus();
                }
            }
        });


        // One red delete item with a scaled width of 220; being the only item, it arrives as index
        // 0 in onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(BaseApplication.getAppContext());
                deleteItem.setBackground(R.color.normal_red);
                deleteItem.setWidth(AutoUtils.getPercentWidthSize(220));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };
        mLiveLv.setMenuCreator(creator);
        // listener item click event
        mLiveLv.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        //删除关注
                        List<UserFocusLiveBean> list = (List<UserFocusLiveBean>) mLiveAdapter.getDatas();
                        UserFocusLiveBean userFocusLiveBean = list.get(position);
                        list.remove(position);
                        mLiveAdapter.notifyDataSetChanged();
                        UserManagerHelper.focusOrNot(false, userFocusLiveBean.getRoom_id(), false);
                        delLiveFoucsCount();
                        break;
                }
            }
        });
        // set SwipeListener
        mLiveLv.setOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        mLiveLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row id l, not the position i, indexes the adapter data here.
                List<UserFocusLiveBean> userBeanList = (List<UserFocusLiveBean>) mLiveAdapter.getDatas();
                UserFocusLiveBean userBean = userBeanList.get((int) l);
                LiveRoomBean bean = new LiveRoomBean();
                bean.setRoom_id(userBean.getRoom_id());
                // Helper.startLiveAct takes a View, so the room is handed over in the tag of a
                // fresh View that carries only room_id.
                View v = new View(getActivity());
                v.setTag(bean);
                Helper.startLiveAct((FrameActivity) getActivity(), v);
            }
        });
    }


    //init vod ListView
    private void initVodListView() {
        mXListView = (PullToRefreshSwipeMenuListView) findViews(viewRoot, R.id.focus_lv);
        mFocusAdapter = new FocusAdapter(getContext(), null);
        mXListView.setAdapter(mFocusAdapter);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(false);
        // The fragment's onRefresh and onLoadMore drive this list.
        mXListView.setXListViewListener(this);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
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
        // listener item click event
        mXListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        //删除关注
                        List<UserFocusVodBean> list = (List<UserFocusVodBean>) mFocusAdapter.getDatas();
                        // Mirrors the live delete but unfollows by author_id with true as the
                        // first argument and lowers the vod count.
                        UserFocusVodBean userFocusVodBean = list.get(position);
                        list.remove(position);
                        mFocusAdapter.notifyDataSetChanged();
                        UserManagerHelper.focusOrNot(true, userFocusVodBean.getAuthor_id(), false);
                        delVodFoucsCount();
                        break;
                }
            }
        });
        // set SwipeListener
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
                List<UserFocusVodBean> userFocusVodBeanList = (List<UserFocusVodBean>) mFocusAdapter.getDatas();
                UserFocusVodBean userBean = userFocusVodBeanList.get((int) l);
                // Only author_id and user_id are filled in before the bean is passed as a
                // Parcelable under "userInfo" to AuthorDetailActivity.
                UserBean mUser = new UserBean();
                Bundle mBundle = new Bundle();
                mUser.setAuthor_id(userBean.getAuthor_id());
                mUser.setUser_id(userBean.getUser_id());
                mBundle.putParcelable("userInfo", mUser);
                startAct(AuthorDetailActivity.class, mBundle);
            }
        });

    }

    /**
     * Resets both cursors and starts both requests; the two replies arrive on the main thread
     * independently and in either order, and each touches only its own list, count and empty flag.
     */
    @Override
    public void OnRefresh() {
        initLiveLoadConfig();
        initVodLoadConfig();
        OnRefreshVodFocus();
        OnRefreshLiveFocus();
    }

    //UDS
    public void OnRefreshVodFocus() {
        // The body carries the current vod cursor and the auth token comes from MTUserInfoManager;
        // work runs on the io scheduler and results arrive on the main thread so the callbacks may
        // touch views.
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .getFocusVodDatas(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getFocusVodDatas(mVodCreateTime)), MTUserInfoManager.getInstance().getAuthToken());
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<BaseResp<String>>() {
            @Override
            public void onCompleted() {
            }

            // The cursor is left unchanged on failure, so the next load-more asks for the same
            // page again.
            @Override
            public void onError(Throwable e) {
                stopLoad();
                ToastUtil.showToast("加载失败");
            }

            @Override
            public void onNext(BaseResp<String> listBaseResp) {
                // Only code "8200" is handled. Any other code leaves the list, cursor and refresh
                // indicator as they were; onError stops the indicator.
                if ("8200".equals(listBaseResp.getCode())) {
                    String res = listBaseResp.getResult();
                    List<UserFocusVodBean> listBeans = FastJSONParser.getBeanList(res, UserFocusVodBean.class);
                    if (listBeans.size() > 0)
                    {
                        // Advances the cursor to the last item's create time, e.g. a page ending
                        // at create_time 1500 makes the next load-more request start from 1500; an
                        // empty page leaves the cursor where it was.
                        UserFocusVodBean bean = listBeans.get(listBeans.size() - 1);
                        mVodCreateTime = bean.getCreate_time();
                    }
                    // For example 10 items equal SIZE and keep load-more on, while 7 items mark
                    // the last page and turn it off.
                    if (listBeans.size() < SIZE) {
                        canLoadMoreVod = false;
                        mXListView.setPullLoadEnable(false);
                    } else {
                        canLoadMoreVod = true;
                        mXListView.setPullLoadEnable(true);
                    }

                    // The page is merged before refreshResultUi stops the indicator and stamps the
                    // refresh time.
                    toFocusAdapterDatas(listBeans);
                    refreshResultUi();
                }
            }
        });
    }

    //UCS
    public void OnRefreshLiveFocus() {
        // Same flow as the vod request, but against MTConst.UCS_URL and with the live cursor.
        Observable<BaseResp<String>> observable = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UCS_URL, UserApi.class)
                .getFocusLiveDatas(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getFocusLiveDatas(mLiveCreateTime)), MTUserInfoManager.getInstance().getAuthToken());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<BaseResp<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                stopLoad2();
                ToastUtil.showToast("加载失败");
            }

            @Override
            public void onNext(BaseResp<String> listBaseResp) {
                // Only a code equal to the string "8200" is handled; other codes leave the list,
                // the cursor and the indicator as they were.
                if ("8200".equals(listBaseResp.getCode())) {
                    String res = listBaseResp.getResult();
                    List<UserFocusLiveBean> liveBeanList = FastJSONParser.getBeanList(res, UserFocusLiveBean.class);
                    // Every handled response, first page or later, opens the live list when it has
                    // rows and closes it when it has none.
                    if (liveBeanList.size() <= 0) {
                        openChoice(LIVE, false);
                    } else {
                        openChoice(LIVE, true);
                    }
                    if (liveBeanList.size() > 0)
                    {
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
     * Decides between append and replace by comparing the first new item's create_time with the
     * last held item's: newer pages are assumed to hold older items, so e.g. held last 1500 and
     * new first 1400 appends, while a fresh first page starting at 2000 replaces. Elements must be
     * UserFocusVodBean or the casts fail, and the method always returns null.
     */
    private <T extends List> T toFocusAdapterDatas(T datas) {
        if (datas != null) {
            List<T> tList = new ArrayList<>();
            if(datas.size() > 0) {
                List<T> temp;
                long adapterTime = 0, newTime;
                int size;
                temp = (List<T>) mFocusAdapter.getDatas();
                size = temp.size();
                if (size > 0) {
                    UserFocusVodBean bean = (UserFocusVodBean) temp.get(size - 1);
                    adapterTime = bean.getCreate_time();
                }
                UserFocusVodBean bean = (UserFocusVodBean) datas.get(0);
                newTime = bean.getCreate_time();
                // The adapterTime != 0 check sends an empty adapter, or one whose last item has
                // create time 0, to the replace branch.
                if (newTime < adapterTime && adapterTime != 0) {
                    tList.addAll(temp);
                    tList.addAll(datas);
                    initVodFoucsCount(tList.size());
                } else {
                    tList.addAll(datas);
                    initVodFoucsCount(tList.size());
                    size = 0;
                }
                mFocusAdapter.setDatas(tList);
                // Scrolls to the old row count after an append, the first row of the new page, and
                // to the top after a replace.
                mXListView.setSelection(size);
            } else if (mVodCreateTime == 0) {
                mFocusAdapter.setDatas(tList);
                initVodFoucsCount(0);
            }
            // Decided from the count, which keeps its old value when an empty later page changes
            // nothing, so a non-empty list stays non-empty.
            noVodDatas(mVodCounts == 0);
        }

        return null;
    }

    /**
     * Same append-or-replace rule as toFocusAdapterDatas, applied to the live adapter with
     * UserFocusLiveBean elements and the live count and cursor.
     */
    private <T extends List> T toLiveFocusAdapterDatas(T datas) {
        if (datas != null) {
            List<T> tList = new ArrayList<>();
            if (datas.size() > 0) {
                List<T> temp;
                long adapterTime = 0, newTime;
                int size;
                temp = (List<T>) mLiveAdapter.getDatas();
                size = temp.size();
                if (size > 0) {
                    UserFocusLiveBean bean = (UserFocusLiveBean) temp.get(size - 1);
                    adapterTime = bean.getCreate_time();
                }
                UserFocusLiveBean bean = (UserFocusLiveBean) datas.get(0);
                newTime = bean.getCreate_time();
                if (newTime < adapterTime && adapterTime != 0) {
                    tList.addAll(temp);
                    tList.addAll(datas);
                    initLiveFoucsCount(tList.size());
                } else {
                    tList.addAll(datas);
                    initLiveFoucsCount(tList.size());
                    size = 0;
                }
                mLiveAdapter.setDatas(tList);
                mLiveLv.setSelection(size);
            } else if (mLiveCreateTime == 0) {
                mLiveAdapter.setDatas(tList);
                initLiveFoucsCount(0);
            }
            noLiveDatas(mLiveCounts == 0);
        }
        return null;
    }

    /**
     * Each flag records whether one list is empty, and the placeholder shows only when both are;
     * both start false, so it stays hidden until each list has reported empty at least once.
     */
    private void noVodDatas(boolean isNoVod){
        mIsNoVodDatas = isNoVod;
        noDatas(mIsNoVodDatas&&mIsNoLiveDatas);
    }
    private void noLiveDatas(boolean isNoLive){
        mIsNoLiveDatas = isNoLive;
        noDatas(mIsNoVodDatas&&mIsNoLiveDatas);
    }
    private void noDatas(boolean isNoData){
        if(isNoData){
            mText.setVisibility(View.VISIBLE);
        }else{
            mText.setVisibility(View.GONE);
        }
    }

    //vod adapter
    @Override
    public void onRefresh() {
        // A pull-down on the vod list resets only the vod cursor and reloads only the vod list,
        // leaving the live list as it is.
        initVodLoadConfig();
        OnRefreshVodFocus();
    }

    /**
     * Load-more on the vod list: when the last page was already seen it only stops the indicator
     * and shows a toast; otherwise it requests the page after the current cursor.
     */
    @Override
    public void onLoadMore() {
        if (!canLoadMoreVod) {
            stopLoad();
            ToastUtil.showToast("没有更多了");
        } else {
            OnRefreshVodFocus();
        }
    }

    /**
     * Called only after a handled response; stamps the current time as the last refresh and then
     * stops both indicators.
     */
    private void refreshResultUi() {
        mXListView.setRefreshTime(DateUtil.formatToString(System
                .currentTimeMillis()));
        stopLoad();
    }

    /**
     * Both are stopped because the same request serves pull-down and load-more, and the code does
     * not record which one started it.
     */
    private void stopLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    //vod adapter
    //live adapter

    private void refreshResultUi2() {
        mLiveLv.setRefreshTime(DateUtil.formatToString(System
                .currentTimeMillis()));
        stopLoad2();
    }

    /**
     * Live counterpart of stopLoad, also used when load-more is refused because the last page was
     * already seen.
     */
    private void stopLoad2() {
        mLiveLv.stopRefresh();
        mLiveLv.stopLoadMore();
    }

    //live adapter


    private boolean mIsNoVodDatas;
    private boolean mIsNoLiveDatas;
    /**
     * handle the vod and live img click
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Each icon flips its own list between open and closed from the Boolean in its tag; the
        // lists toggle independently, so both can be open at once.
        switch (view.getId()) {
            case R.id.focus_live_icon:
                boolean isOpen = (boolean) view.getTag();
                if (isOpen) {
                    openChoice(LIVE, !isOpen);
                } else {
                    openChoice(LIVE, !isOpen);
                }
                break;
            case R.id.focus_vod_icon:
                boolean isOpen1 = (boolean) view.getTag();
                if (isOpen1) {
                    openChoice(VOD, isOpen1 ? false : true);
                } else {
                    openChoice(VOD, isOpen1 ? false : true);
                }
                break;

        }
    }

    /**
     * Hides both lists and resets both icons to the focus_open drawable with tag false, leaving
     * them ready for exactly one list to be opened.
     */
    private void closeAll() {
        mLiveImg.setBackgroundResource(R.drawable.focus_open);
        mVodImg.setBackgroundResource(R.drawable.focus_open);
        mXListView.setVisibility(View.GONE);
        mLiveLv.setVisibility(View.GONE);
        mLiveImg.setTag(false);
        mVodImg.setTag(false);
    }

    /**
     * Exclusive open: closeAll runs first, so afterwards only the chosen list is visible.
     */
    private void openChoice(int type) {
        closeAll();
        switch (type) {
            case VOD:
                mVodImg.setBackgroundResource(R.drawable.focus_close);
                mVodImg.setTag(true);
                mXListView.setVisibility(View.VISIBLE);
                break;
            case LIVE:
                mLiveImg.setBackgroundResource(R.drawable.focus_close);
                mLiveImg.setTag(true);
                mLiveLv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Opens or closes just the named list and keeps its icon drawable, tag and visibility in step:
     * focus_close with tag true while shown, focus_open with tag false while hidden.
     */
    private void openChoice(int type, boolean openOrClose) {
        switch (type) {
            case VOD:
                if (openOrClose) {
                    mVodImg.setBackgroundResource(R.drawable.focus_close);
                    mVodImg.setTag(true);
                    mXListView.setVisibility(View.VISIBLE);
                } else {
                    mVodImg.setBackgroundResource(R.drawable.focus_open);
                    mVodImg.setTag(false);
                    mXListView.setVisibility(View.GONE);
                }
                break;
            case LIVE:
                if (openOrClose) {
                    mLiveImg.setBackgroundResource(R.drawable.focus_close);
                    mLiveImg.setTag(true);
                    mLiveLv.setVisibility(View.VISIBLE);
                } else {
                    mLiveImg.setBackgroundResource(R.drawable.focus_open);
                    mLiveImg.setTag(false);
                    mLiveLv.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * init the vod and live foucs counts
     */
    private void initLiveFoucsCount(int liveCounts) {
        // Stores the count and shows it in parentheses, e.g. 12 is displayed as "(12)".
        mLiveCounts = liveCounts;
        mLiveFocusCounts.setText("(" + liveCounts + ")");
    }

    private void delLiveFoucsCount() {
        // The guard keeps the count from going below 0 even if more rows are deleted than the
        // count records.
        if (mLiveCounts > 0) {
            mLiveCounts--;
            mLiveFocusCounts.setText("(" + mLiveCounts + ")");
        }
    }

    private void initVodFoucsCount(int vodCounts) {
        mVodCounts = vodCounts;
        mVodFocusCounts.setText("(" + vodCounts + ")");
    }

    private void delVodFoucsCount() {
        // Same guard for the vod count, so deleting when it is already 0 leaves "(0)" shown.
        if (mVodCounts > 0) {
            mVodCounts--;
            mVodFocusCounts.setText("(" + mVodCounts + ")");
        }
    }

}
