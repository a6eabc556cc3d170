/*
 * Shows a horizontally scrolling, single-row grid of recommended course items loaded from the
 * server, and opens a detail screen when one is tapped. Only the one-argument constructor builds
 * the content: it casts the context to FrameActivity and runs initViews, which inflates the
 * layout, binds MultipleItemTopClassAdapter to mDatas, wires item clicks and calls remoteNetwork.
 * The response is parsed on the main thread into mDatas, which the adapter, the span lookup and
 * the click handler all read by position.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.MultipleItemTopClassAdapter;
import com.pelvelin.management_course.financialcourse.api.UpgradeApi;
import com.pelvelin.management_course.financialcourse.bean.TopClassBean;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopVideoView extends AutoRelativeLayout {
    /**
     * Changed only in place (clear/addAll), never replaced, so the span lookup and the click
     * handler read the same list instance the adapter was built with.
     */
    List<TopClassBean> mDatas = new ArrayList<>();
    MultipleItemTopClassAdapter mAdapter;
    FrameActivity mActivity;
    RecyclerView recyclerView;
    public TopVideoView(Context context) {
        super(context);
        // The context must be a FrameActivity, or this cast throws ClassCastException.
        mActivity = (FrameActivity) context;
        initViews();
    }

    public TopVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化对象
     */
    public void initViews() {
        inflate(getContext(), R.layout.activity_demo_layout , this);
        mAdapter = new MultipleItemTopClassAdapter(getContext(), mDatas);
        recyclerView = (RecyclerView) ViewBindHelper.findViews(this, R.id.recycler_view);
        // A span count of 1 with horizontal orientation gives one scrolling row; how much room
        // each item takes comes from the span lookup below.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        // 设置 SpanSizeLookup
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each item's span comes from its own bean, indexed by the same position the
                // adapter uses.
                return mDatas.get(position).getSpanSize();
            }
        });

        recyclerView.setAdapter(mAdapter);
        initRecyclerLis();
        remoteNetwork();
    }

    public void remoteNetwork() {
                        // Builds the request against MTConst.LVD_URL with a JSON body from
                        // MapParamsHelper; the work runs on the io scheduler and the callbacks on
                        // the main thread, so they can touch views directly.
                        Observable<BaseResp<String>> Obs = HRetrofitNetHelper.getInstance(getContext().getApplicationContext())
                    .getSpeUrlService(MTConst.LVD_URL, UpgradeApi.class)
                    .getTopClassData(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getTopClassData()));
            Obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResp<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors whose text contains "Socket closed" are ignored; any other
                            // error hides the list.
                            if (!e.toString().contains("Socket closed")){
                                recyclerView.setVisibility(GONE);
                            }
                        }

                        @Override
                        public void onNext(BaseResp<String> stringBaseResp) {
                            // Only a response with code "8200" is used, and an empty list leaves
                            // the current items shown.
                            if ("8200".equals(stringBaseResp.getCode())) {
                                String res = stringBaseResp.getResult();
                                List<TopClassBean> beanList = FastJSONParser.getBeanList(res, TopClassBean.class);
                                if (beanList.size() > 0){
                                    mDatas.clear();
                                    mDatas.addAll(beanList);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
    }

    private void initRecyclerLis() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both setId and setVideo_id get the item's video id; the bean travels under the
                // "baseData" key. The click is logged, then the current activity finishes and
                // VideoDetailActivity starts.
                TopClassBean bean = mDatas.get(position);
                VideoBean sendBean = new VideoBean();
                sendBean.setId(bean.getVideo_id());
                sendBean.setVideo_id(bean.getVideo_id());
                sendBean.setCourse_id(bean.getCourse_id());
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("baseData", sendBean);
                DataHelper.doStatisticsClickEvent(mActivity, EnumHelper.ClickType.topRecommendBtn);
                if (mActivity != null){
                    Intent intent = new Intent(mActivity, VideoDetailActivity.class);
                    intent.putExtras(mBundle);
                    mActivity.finish();
                    mActivity.startActivity(intent);
                }
            }
        });
    }
}
