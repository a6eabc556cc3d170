/*
 * Shows locally stored watch history, newest first, grouped under a header for each day in a
 * sectioned list. initData and each pull refresh call onRefreshHistory. onRefreshHistory reads all
 * VideoBean rows from VideoInfoBusiness, sorts them by create_time in descending order and passes
 * them to toHistoryAdapterDatas. toHistoryAdapterDatas toggles the empty-history layout and gives
 * the adapter the rows as rebuilt by changeDatas into header and video sections. No network
 * request is made, so a refresh finishes synchronously.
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
import com.pelvelin.management_course.financialcourse.adapter.DooNotLoginWatchAdapter;
import com.pelvelin.management_course.financialcourse.bean.NotLoginWatchSection;
import com.welvidor.framework.db.business.VideoInfoBusiness;
import com.welvidor.framework.db.entity.VideoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class NotLoginWatchFragment extends MeBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	@Bind(R.id.no_history)
	LinearLayout mNoHistoryShowLayout;

	@Bind(R.id.swipeLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;

	@Bind(R.id.history_rv)
	RecyclerView mRecyclerView;
	/**
	 * Handed to the adapter when it is created; later rows arrive through setNewData.
	 */
	List<NotLoginWatchSection> mData;	//适配器源数据
	DooNotLoginWatchAdapter mSectionAdapter;

	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_watchhistory_layout, container, false);
	}

	@Override
	protected void initData() {
		super.initData();
		onRefreshHistory();
	}

	@Override
	protected void initViews() {
		super.initViews();
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
		mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(StaggeredGridLayoutManager.VERTICAL,
				StaggeredGridLayoutManager.VERTICAL));
		// Takes two item layouts, one for each kind of section, with mData as the starting list.
		mSectionAdapter = new DooNotLoginWatchAdapter(R.layout.item_history_item, R.layout.item_watch_history_layout, mData);
		mSectionAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		mRecyclerView.setAdapter(mSectionAdapter);
	}

	@Override
	public void onRefresh() {
		onRefreshHistory();
		// The history read is synchronous, so the spinner can be stopped as soon as it returns.
		mSwipeRefreshLayout.setRefreshing(false);
	}

	public void onRefreshHistory(){
		List<VideoBean> videos = VideoInfoBusiness.getInstance(BaseApplication.getAppContext()).queryAll();
		Collections.sort(videos, new Comparator<VideoBean>() {
			@Override
			public int compare(VideoBean o1, VideoBean o2) {
				// Returns 1 when o2 is newer, so later create_time values sort first; equal times
				// give 0.
				return o2.getCreate_time() > o1.getCreate_time() ? 1 : (o2.getCreate_time() < o1.getCreate_time() ? -1 : 0);
			}
		});
		toHistoryAdapterDatas(videos);
	}


	/**
	 * Walks the newest-first list and opens a new header section whenever the formatted day
	 * changes, and within one day every video row except the last gets needDivider set. Example:
	 * v1 and v2 on day A and v3 on day B give [header A, v1 (divider), v2, header B, v3]. A null
	 * or empty list returns null.
	 */
	private List<NotLoginWatchSection> changeDatas(List<VideoBean> datas){
		if(datas == null || datas.size() <= 0){
			return null;
		}
		// A formatted date is never empty, so the first video always opens a header.
		String tempLast = "";
		List<NotLoginWatchSection> mRealDatas = new ArrayList<>();
		for(int i = 0 ; i < datas.size(); i++){
			VideoBean bean = datas.get(i);
			long creatTime = bean.getCreate_time();
			// The date is formatted in the device's default time zone, so grouping follows local
			// calendar days.
			String dateStr = stampToDate(creatTime, new SimpleDateFormat("yyyy-MM-dd"));
			if(!dateStr.equals(tempLast)){
				tempLast = dateStr;
				mRealDatas.add(new NotLoginWatchSection(true, tempLast));
				mRealDatas.add(new NotLoginWatchSection(bean));
			}else{
				//相同的话，需要判断mRealDatas中最后一条目的VideoBean是否已经有值了，需要改变是否有分割值
				NotLoginWatchSection section = mRealDatas.get(mRealDatas.size()-1);
				VideoBean lastVideo = section.getVideoBean();
				// A header section holds no video, so only a video row is given a divider.
				if(lastVideo != null){
					section.setNeedDivider(true);
				}
				mRealDatas.set(mRealDatas.size() - 1,section);
				//加入新的数据
				mRealDatas.add(new NotLoginWatchSection(bean));
			}
		}
		return mRealDatas;
	}

	/**
	 * lt is in milliseconds since the epoch, as java.util.Date expects.
	 */
	public static String stampToDate(long lt, SimpleDateFormat sformat){
		Date date = new Date(lt);
		return sformat.format(date);
	}

	private <T extends List> T toHistoryAdapterDatas(List<VideoBean> datas){
		// The empty layout is driven by the raw list before it is converted.
		noDatas(datas.isEmpty());
		List<NotLoginWatchSection> showDatas = changeDatas(datas);
		// With no rows, the adapter keeps its previous data and only the empty layout changes.
		if(showDatas != null && !showDatas.isEmpty()){
			mSectionAdapter.setNewData(showDatas);
		}
		return null;
	}

	private void noDatas(boolean isNoDatas){
		if(isNoDatas){
			mNoHistoryShowLayout.setVisibility(View.VISIBLE);
		}else{
			mNoHistoryShowLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnRefresh() {
		
	}
}
