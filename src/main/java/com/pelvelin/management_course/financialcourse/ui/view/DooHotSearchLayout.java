/*
 * Shows a list of hot course videos that loads itself when the view is built. init inflates the
 * layout, initViews attaches an empty adapter and a click handler, and refreshUI sends the
 * request. On success, the parsed beans fill both dataRes and the adapter, so adapter positions
 * line up with dataRes. A tap opens VideoDetailActivity with that bean under "baseData".
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooHotSearchAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.util.FastJSONParser;

import java.util.List;
import java.util.Map;

public class DooHotSearchLayout extends RelativeLayout {

    /**
     * Holds the list from the inflated layout.
     */
    private ListView mListView;
    private DooHotSearchAdapter mDooHotSearchAdapter;
    /**
     * Null until the first response. It is the same list passed to the adapter, so click positions
     * index into it.
     */
    private List<VideoBean> dataRes;

    public DooHotSearchLayout(Context context) {
        super(context);
        init();
    }

    public DooHotSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DooHotSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument View constructor exists only from API level 21.
     */
    @TargetApi(21)
    public DooHotSearchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated with no parent and then added as this layout's child.
        addView(View.inflate(getContext(), R.layout.layout_hot_search, null));
        initViews();
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.lv);
        mDooHotSearchAdapter = new DooHotSearchAdapter(getContext(), null);
        mListView.setAdapter(mDooHotSearchAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Taps can only land on rows the adapter shows, and those rows come from this
                // list.
                VideoBean bean= dataRes.get(position);
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("baseData", bean);
                ContextHelper.getRequiredActivity(getContext()).	startAct(VideoDetailActivity.class, mBundle);
            }
        });
        // Sends the request right away, so the view starts with an empty list and fills in when
        // the response arrives.
        refreshUI();
    }

    public void refreshUI() {
        // Each call sends a new request and replaces the list contents.
        getRankHotData();
    }

    public void getRankHotData() {
        String actions = "vod/get_hot_course_video_list.lvd";

        Map<String, Object> paramsMap = MapParamsHelper.getCourseHotsMap(actions);
        Map<String, Object> childParams = MapParamsHelper.getParamChildMap(paramsMap);
        // The size is set to 5 only if the default parameters already carry a "size" key.
        if (childParams.containsKey("size")) {
            childParams.put("size", 5);
        }
        NetHelper.getJsonDataTag(paramsMap,
                actions, new RetrofitCallBack<String>() {
                    @Override
                    public void onSuccess(String baseResp) {
                        dataRes = FastJSONParser
                                .getBeanList(baseResp, VideoBean.class);
                        // Replaces all adapter rows with the parsed list.
                        mDooHotSearchAdapter.replaceAll(dataRes);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }, ContextHelper.getRequiredActivity(getContext()));
    }
}
