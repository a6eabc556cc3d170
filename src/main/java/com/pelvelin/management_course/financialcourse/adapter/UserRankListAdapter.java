/*
 * Binds a ranked list of videos with one view type, each row inflated from include_item_list_head.
 * fillData wraps the VideoBean in a UserBean for the header view, loads the cover with Glide,
 * fills name, length, view count and date, and opens VideoDetailActivity with the bean on click.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.view.UserHeaderView;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

public class UserRankListAdapter extends MultiRecycleTypesAdapter<VideoBean> {
    @Override
    public int getTypeForPosition(int position) {
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_item_list_head, parent, false), viewType);
    }

    @Override
    protected void fillData(final FrameViewHolder holder, int position, final VideoBean data, int viewType) {
        UserHeaderView userView = (UserHeaderView) holder.getView(R.id.rl_list_root_1);
        // The header view takes a UserBean, so one is built from the video's data for each bind.
        UserBean userBean = new UserBean(data);
        // The attention control in the header is hidden for these rows.
        userView.setUserBeanHideAttention(userBean);
        // The request uses the application context, and the cover is decoded as a Bitmap. It is
        // loaded straight into the image view, so a recycled row drops its earlier request.
        Glide.with(holder.getViewContext().getApplicationContext())
                .load(data.getCover_path())
                .asBitmap()
                .placeholder(R.drawable.icon_loading_video)
                .into(holder.getImageView(R.id.iv_item_list_head_pic));
        holder.setText(R.id.tv_item_list_head_des, data.getVideo_name());
        holder.setText(R.id.tv_item_list_head_length, data.getVideo_length());
        // Hits are turned into a string for Helper.formatNums and followed by "人观看".
        holder.setText(R.id.tv_item_list_head_count, Helper.formatNums(data.getVideo_hits() + "") + "人观看");
        // Creation time goes through formatToString, the same call the search adapter uses for its
        // T4 rows.
        holder.setText(R.id.tv_item_list_head_time, DateUtil.formatToString(data.getCreate_time()));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                }
                Bundle mBundle = new Bundle();
                // Same "baseData" key as the expandable course list, so VideoDetailActivity
                // receives a VideoBean from both.
                mBundle.putParcelable("baseData", data);
                getRequiredActivity(v).startAct(VideoDetailActivity.class, mBundle);
            }
        };
        holder.getConvertView().setOnClickListener(listener);
    }
}
