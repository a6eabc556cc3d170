/*
 * Shows LiveRoomBean hosts in a RecyclerView with one row layout. fillData loads the portrait
 * through Glide with a placeholder and fills the room name, signature, nickname and user count.
 * Tapping a row puts the bean on the clicked view's tag and passes the activity and that view to
 * Helper.startLiveAct.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

/**
 * 首页-直播频道-主播
 */
public class LiveFgHostAdapter extends MultiRecycleTypesAdapter<LiveRoomBean> {

    @Override
    public int getTypeForPosition(int position) {
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_fg_host_layout, parent, false), viewType);
    }

    @Override
    protected void fillData(final FrameViewHolder holder, int position, final LiveRoomBean data, int viewType) {

        // Glide is bound to the application context, so the load follows the application's
        // lifecycle rather than a screen's.
        Glide.with(holder.getViewContext().getApplicationContext())
                .load(data.getPortrait_url())
                .asBitmap()
                .placeholder(R.drawable.icon_loading_teacher)
                // Loading into the image view replaces any earlier request on a recycled row.
                .into(holder.getImageView(R.id.iv_live_item_host_pic));
        holder.setText(R.id.tv_live_item_host_title, data.getRoom_name());
        holder.setText(R.id.tv_live_item_host_des, data.getPerson_sign());
        holder.setText(R.id.tv_live_item_host_name, data.getNickname());
        // The count gets the "人" suffix, for example "35人".
        holder.setText(R.id.tv_live_item_host_count, data.getUser_count()+"人");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    default:
                        // The bean travels on the view's tag, because startLiveAct receives only
                        // the activity and the view.
                        v.setTag(data);
                        Helper.startLiveAct(getRequiredActivity(v), v);
                        break;
                }
            }
        };
        holder.getConvertView().setOnClickListener(listener);
    }
}
