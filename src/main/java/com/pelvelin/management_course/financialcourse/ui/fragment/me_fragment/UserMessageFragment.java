/*
 * Shows a user's messages and homework items together in one multi-type list, filled from two
 * requests that run in parallel. initData opens a progress dialog and calls startGetDatas, which
 * clears two completion flags and fires both requests. Each request that gets code 8200 stores its
 * parsed list, sets its own flag and calls gotoRefresh; gotoRefresh only rebuilds the adapter once
 * both flags are true. Tapping an item marks it read on the server if it is unread, then either
 * fetches the video and opens the video detail screen, or opens a live room. Pull-to-refresh runs
 * the same pair of requests again.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooMessageMultiAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.HomeWorkBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.bean.UserMessagesBean;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.view.DooSwipeRefreshLayout;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserMessageFragment extends MeBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private DooSwipeRefreshLayout mSwipeRefreshLayout;
    private DooMessageMultiAdapter pullToRefreshAdapter;
    /**
     * Message items from the latest 8200 message response; null until then, and gotoRefresh adds
     * it to the combined list, so it must be set before both flags turn true.
     */
    private List<UserMessagesBean> UserMessageList;
    /**
     * Homework items from the latest 8200 homework response; it follows the same rule as
     * UserMessageList.
     */
    List<HomeWorkBean> mHomeWorkList;


    /**
     * Each flag is set true only by its own 8200 response and is reset by startGetDatas. If either
     * request errors or returns another code, gotoRefresh never gets true for that round and the
     * adapter keeps its previous rows.
     */
    private boolean isMessageReqOk = false;//消息是否请求成功
    private boolean isHomeWorkRrqOk = false;//作业是否请求成功

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myclassinfo_layout, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView = (RecyclerView) findViews(viewRoot, R.id.classinfo_recycler);
        mSwipeRefreshLayout = (DooSwipeRefreshLayout) findViews(viewRoot, R.id.swipeLayout);
        // A pull gesture calls onRefresh below.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initAdapter();
    }

    private void initAdapter() {
        // The adapter starts with no data; rows arrive only through setNewData in gotoRefresh.
        pullToRefreshAdapter = new DooMessageMultiAdapter(null);
        pullToRefreshAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mRecyclerView.setAdapter(pullToRefreshAdapter);
        // The list mixes two row types, so each click checks the runtime class of the tapped item
        // to pick the branch.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {

                if (adapter.getData().get(position) instanceof UserMessagesBean) {

                    final UserMessagesBean bean = (UserMessagesBean) adapter.getData().get(position);
                    // The mark-read request runs on its own and navigation does not wait for it;
                    // the bean's local read flag is not changed here.
                    if (bean.getIs_read() == 0) {//未读
                        readMessage(bean);
                    }

                    final String actions = "vod/get_course_video_detail.lvd";

                    // Loads the video detail for the message's content_id; on success the parsed
                    // VideoBean is passed as the "baseData" parcelable to VideoDetailActivity, and
                    // on failure the error text is shown as a toast.
                    NetHelper.getJsonDataTagWithParams(MapParamsHelper.getVideoDetailMap(actions, bean.getContent_id()), actions, new RetrofitCallBack<String>() {
                        @Override
                        public void onSuccess(String baseResp) {
                            VideoBean currentData = FastJSONParser.getBean(baseResp, VideoBean.class);

                            Bundle mBundle = new Bundle();
                            mBundle.putParcelable("baseData", currentData);

                            ContextHelper.getRequiredActivity(UserMessageFragment.this.getActivity()).startAct(VideoDetailActivity.class, mBundle);
                        }

                        @Override
                        public void onFailure(String error) {
                            ToastUtil.showToast(error);
                        }
                    }, ContextHelper.getRequiredActivity(UserMessageFragment.this.getActivity()));


                } else if (adapter.getData().get(position) instanceof HomeWorkBean) {
                    HomeWorkBean bean = (HomeWorkBean) adapter.getData().get(position);
                    if (bean.getRead_status() == 0) {//未读
                        readMessage(bean);
                    }

                    // content_type 1 opens a video and 0 opens a live room; for any other value
                    // only the mark-read request is sent and nothing opens.
                    if (bean.getContent_type() == 1) {

                        final String actions = "vod/get_course_video_detail.lvd";

                        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getVideoDetailMap(actions, bean.getContent_id()), actions, new RetrofitCallBack<String>() {
                            @Override
                            public void onSuccess(String baseResp) {
                                VideoBean currentData = FastJSONParser.getBean(baseResp, VideoBean.class);

                                Bundle mBundle = new Bundle();
                                mBundle.putParcelable("baseData", currentData);

                                ContextHelper.getRequiredActivity(UserMessageFragment.this.getActivity()).startAct(VideoDetailActivity.class, mBundle);
                            }

                            @Override
                            public void onFailure(String error) {
                                ToastUtil.showToast(error);
                            }
                        }, ContextHelper.getRequiredActivity(UserMessageFragment.this.getActivity()));

                    } else if (bean.getContent_type() == 0) {
                        // Only the room id is filled in; the room reaches Helper.startLiveAct as
                        // the tag of a new View created just for this call.
                        LiveRoomBean roomBean = new LiveRoomBean();
                        roomBean.setRoom_id(bean.getContent_id());
                        View v = new View(getContext());
                        v.setTag(roomBean);
                        // The host activity must be a FrameActivity, or this cast throws
                        // ClassCastException.
                        Helper.startLiveAct((FrameActivity) getActivity(), v);
                    }
                }
            }
        });


    }

    @Override
    public void OnRefresh() {

    }

    /**
     * Chooses the id by row type: messages send their content_id, homework sends its own id, and
     * any other type sends 0. The boolean tells the request whether the id belongs to homework;
     * for example, homework with id 42 sends sendMessages(42, true). The response and any error
     * are only logged.
     */
    private void readMessage(MultiItemEntity bean) {

        long id = 0;
        if (bean instanceof UserMessagesBean) {
            id = ((UserMessagesBean) bean).getContent_id();
        } else if (bean instanceof HomeWorkBean) {
            id = ((HomeWorkBean) bean).getId();
        }
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .sendNotReadMessage(HRetrofitNetHelper.createReqJsonBody(
                        MapParamsHelper.sendMessages(id, bean instanceof HomeWorkBean)
                ), MTUserInfoManager.getInstance().getAuthToken()
                );
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // observers below can touch views.
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {

                    @Override
                    public void onCompleted() {
                        Log.d("dodo", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("dodo", "onError");
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        Log.d("dodo", "onNext   code = " + stringBaseResp.getCode());
                    }
                });

    }


    @Override
    protected void initData() {
        super.initData();
        // Whichever request completes or fails first dismisses this dialog, even if the other is
        // still running.
        showProDialog("正在努力加载。。。");
        startGetDatas();

    }

    /**
     * Clearing both flags makes a refresh wait for two new responses. Without this, the first
     * response of a refresh would see the other flag still true from the last round and mix a new
     * list with a stale one.
     */
    private void startGetDatas() {
        isMessageReqOk = false;
        isHomeWorkRrqOk = false;
        remoteGetUserMessage();
        remoteGetUserHomeWork();
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off for this list and is not turned back on anywhere in this class.
        pullToRefreshAdapter.setEnableLoadMore(false);
        startGetDatas();
    }

    /**
     * 获取用户消息列表
     */
    private void remoteGetUserMessage() {
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .getAllMessage(HRetrofitNetHelper.createReqJsonBody(
                        MapParamsHelper.getMessages()
                ), MTUserInfoManager.getInstance().getAuthToken()
                );
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {

                    @Override
                    public void onCompleted() {
                        // Both requests stop the dialog and the spinner when they finish, so the
                        // spinner stops when the first one ends.
                        dismissProgressDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        ToastUtil.showToast("消息加载失败，请检查网络");
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // Code 8200 stores the list. Code 990506 is ignored without a toast, and
                        // any other code shows the server's message. In both of those cases the
                        // flag stays false.
                        if ("8200".equals(stringBaseResp.getCode())) {
                            String res = stringBaseResp.getResult();
                            UserMessageList = FastJSONParser.getBeanList(res, UserMessagesBean.class);
                            isMessageReqOk = true;
                            // For example, if messages arrive first this passes false, and the
                            // homework response later passes true, which fills the list.
                            gotoRefresh(isHomeWorkRrqOk && isMessageReqOk);
                        } else if (!"990506".equals(stringBaseResp.getCode())) {
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }

                    }
                });
    }


    /**
     * 获取用户作业列表
     */
    private void remoteGetUserHomeWork() {
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .getUserHomeWork(HRetrofitNetHelper.createReqJsonBody(
                        MapParamsHelper.getUserHomeWork(false)
                ), MTUserInfoManager.getInstance().getAuthToken()
                );
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        ToastUtil.showToast("作业加载失败，请检查网络");
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // It uses the same code handling as the message request, for the homework
                        // list.
                        if ("8200".equals(stringBaseResp.getCode())) {
                            String res = stringBaseResp.getResult();
                            mHomeWorkList = FastJSONParser.getBeanList(res, HomeWorkBean.class);
                            isHomeWorkRrqOk = true;
                            gotoRefresh(isHomeWorkRrqOk && isMessageReqOk);
                        } else if (!"990506".equals(stringBaseResp.getCode())) {
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }

                    }
                });
    }


    /**
     * Rebuilds the whole list with all messages first and then all homework, replacing the
     * previous rows in one setNewData call.
     */
    private void gotoRefresh(boolean isAllReady) {
        if (isAllReady) {
            List<MultiItemEntity> datas = new ArrayList<>();
            datas.addAll(UserMessageList);
            datas.addAll(mHomeWorkList);
            pullToRefreshAdapter.setNewData(datas);
        }
    }
}
