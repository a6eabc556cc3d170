/*
 * Shows the signed-in user's class videos in a pull-to-refresh list and opens a video's detail
 * screen when a row is tapped. initData and onRefresh both set isRefreshReq and call
 * remoteNetwork. remoteNetwork posts the user-videos parameters with the auth token on an IO
 * thread and handles the reply on the main thread. A successful reply is parsed into
 * MyClassInfoBean items and, while isRefreshReq is set, replaces the adapter's data through
 * gotoRefresh. Load-more is wired to the adapter but is ended at once, so the list holds a single
 * page.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooClassInfoRefreshAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.MyClassInfoBean;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.view.DooSwipeRefreshLayout;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.db.entity.VideoBean;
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
 * Description：我的课堂Frament
 * 
 */
public class MyClassInfoFragment extends MeBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
		SwipeRefreshLayout.OnRefreshListener {

	private RecyclerView mRecyclerView;
	private DooClassInfoRefreshAdapter pullToRefreshAdapter;
	private DooSwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Set before each request and cleared in onCompleted; onNext only pushes parsed rows into the
	 * adapter while it is true.
	 */
	private boolean isRefreshReq = false;
	/**
	 * Checked on a reply with a non-success code to tell the adapter its load-more failed.
	 */
	private boolean isLoadMoreReq = false;

	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		return inflater.inflate(R.layout.fragment_myclassinfo_layout, container, false);
	}

	@Override
	protected void initViews() {
		super.initViews();
		mRecyclerView = findViews(viewRoot, R.id.classinfo_recycler);
		mSwipeRefreshLayout = findViews(viewRoot, R.id.swipeLayout);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		initAdapter();
	}

	private void initAdapter() {
		// Starts with a null list; rows arrive later through setNewData in gotoRefresh.
		pullToRefreshAdapter = new DooClassInfoRefreshAdapter(R.layout.item_classinfo_item, null);
		// Passing mRecyclerView lets the adapter detect when the list end is reached and call
		// onLoadMoreRequested.
		pullToRefreshAdapter.setOnLoadMoreListener(this,mRecyclerView);
		pullToRefreshAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		mRecyclerView.setAdapter(pullToRefreshAdapter);
		mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				// position indexes the adapter's data list, so each row maps to one
				// MyClassInfoBean.
				MyClassInfoBean bean = (MyClassInfoBean) adapter.getData().get(position);
				VideoBean videoBean =new VideoBean();
				// Both id and video_id take the bean's video id, and course_id takes its author
				// id; the VideoBean is passed under the key "baseData".
				videoBean.setId(bean.getVideo_id());
				videoBean.setVideo_id(bean.getVideo_id());
				videoBean.setCourse_id(bean.getAuthor_id());
				Bundle mBundle = new Bundle();
				mBundle.putParcelable("baseData", videoBean);
				startAct(VideoDetailActivity.class,mBundle);
			}
		});
	}


	@Override
	protected void initData() {
		super.initData();
		isRefreshReq = true;
		// The dialog is closed by onCompleted or onError of the request.
		showProDialog("正在努力加载。。。");
		remoteNetwork();
	}


	@Override
	public void onRefresh() {
		// Load-more is turned off while the pull refresh runs.
		pullToRefreshAdapter.setEnableLoadMore(false);
		isRefreshReq = true;
		remoteNetwork();
	}


	@Override
	public void onLoadMoreRequested() {
		// Reports the end of data as soon as the list asks for more, so no next-page request is
		// made.
		pullToRefreshAdapter.loadMoreEnd();
	}

	@Override
	public void OnRefresh() {
		
	}

	private void canLoadMore(boolean canLoadMore){
		pullToRefreshAdapter.setEnableLoadMore(canLoadMore);
	}


	private void remoteNetwork() {
		// The request goes to MTConst.UCS_URL with the JSON body from
		// MapParamsHelper.getUserVideos and the current auth token.
		Observable<BaseResp<String>> obs = HRetrofitNetHelper
				.getInstance(BaseApplication.getAppContext())
				.getSpeUrlService(MTConst.UCS_URL, UserApi.class).getPackageVideos(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserVideos()),MTUserInfoManager.getInstance().getAuthToken());
		// The network call runs on the IO scheduler, and the callbacks come back on the main
		// thread because they touch views and the adapter.
		obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp<String>>() {
					@Override
					public void onCompleted() {
						dismissProgressDialog();
						// Once the flag is cleared, a later reply is not applied unless a new
						// refresh sets it again.
						isRefreshReq = false;
					}

					@Override
					public void onError(Throwable e) {
						dismissProgressDialog();
						mSwipeRefreshLayout.setRefreshing(false);
						ToastUtil.showToast("加载失败");
					}

					@Override
					public void onNext(BaseResp<String> stringBaseResp) {
						// Only the result code "8200" takes the parse path; any other code shows
						// the server message and stops the spinner.
						if("8200".equals(stringBaseResp.getCode())){
							String res = stringBaseResp.getResult();
							// The result string is parsed as a list of MyClassInfoBean items.
							List<MyClassInfoBean> beans = FastJSONParser.getBeanList(res, MyClassInfoBean.class);
							if(isRefreshReq){
								gotoRefresh(beans);
							}
						}else{
							ToastUtil.showToast(stringBaseResp.getMsg());
							mSwipeRefreshLayout.setRefreshing(false);
							if(isLoadMoreReq){
								pullToRefreshAdapter.loadMoreFail();
							}
						}
					}
				});
	}

	private void gotoRefresh(List<MyClassInfoBean> beans) {
		// setNewData replaces the whole list, so each refresh shows only the latest reply.
		pullToRefreshAdapter.setNewData(beans);
		// The swipe spinner stops here once a refresh succeeds.
		mSwipeRefreshLayout.setRefreshing(false);
	}
}
