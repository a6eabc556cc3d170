/*
 * Shows GoodCourseBean packages in a RecyclerView with one row layout. fillData fills the cover,
 * package name, buyer count and styled price, and sets a state badge from the online status and
 * the buyer count. Tapping a row hands the package id to OpenHelper.startToThk.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.GoodCourseBean;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.OpenHelper;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

/**
 * 首页-淘好课
 */

public class HomeTopListAdapter extends MultiRecycleTypesAdapter<GoodCourseBean> {

    @Override
    public int getTypeForPosition(int position) {
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_top_rank, parent, false), viewType);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, final GoodCourseBean data, int viewType) {
        GlideProxy.loadUrlWithGoodCourse(holder.getImageView(R.id.iv_home_item_top_pic), data.getCover_path());
        holder.setText(R.id.tv_home_item_top_title, data.getPackage_name());
        holder.setText(R.id.tv_home_item_top_count, data.getBuy_num() + "人购买");
        holder.setText(R.id.tv_home_item_top_price, MTUserInfoManager.getCourseSpanStr(null,data.getAmount(), 30,30, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main),ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main)));
        // The badge is hidden first so that a reused row drops its old badge. The checks below
        // then show it again only when a condition holds.
        holder.setVisibility(R.id.iv_home_item_good_course_state, View.GONE);

        // 3 表示预售
        if(data.getOnline_status() == 3){
            // Presale takes priority over the sales badge. Status 3 with 800 buyers shows the
            // presell icon, another status with 501 buyers shows the sell icon, and exactly 500
            // buyers shows no badge.
            holder.setVisibility(R.id.iv_home_item_good_course_state, View.VISIBLE);
            holder.setImageResource(R.id.iv_home_item_good_course_state, R.drawable.icon_good_course_presell);
        }else if(data.getBuy_num() > 500){
            holder.setVisibility(R.id.iv_home_item_good_course_state, View.VISIBLE);
            holder.setImageResource(R.id.iv_home_item_good_course_state, R.drawable.icon_good_course_sell);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    default:
                        // Only the package id is passed on, taken from the bean this bind
                        // captured.
                        OpenHelper.startToThk(getRequiredActivity(v), data.getPackage_id());
                        break;
                }
            }
        };
        holder.getConvertView().setOnClickListener(listener);
    }
}
