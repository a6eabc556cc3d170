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
 * 直播列表的adapter
 */
public class RankLiveListAdapter extends MultiRecycleTypesAdapter<LiveRoomBean> {
    @Override
    public int getTypeForPosition(int i) {
        // Every row uses view type 0, the item_live_rank layout.
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_rank, parent, false), viewType);
    }

    @Override
    protected void fillData(final FrameViewHolder holder, int position, final LiveRoomBean data, int viewType) {
        // Uses the application context, so the load is not tied to the hosting activity. The
        // bitmap is loaded straight into the image view.
        Glide.with(holder.getViewContext().getApplicationContext()).load(data.getRoom_pic_url()).asBitmap().placeholder(R.drawable.icon_loading_teacher).into(holder.getImageView(R.id.iv_live_item_pic));
        holder.setText(R.id.tv_live_item_name, data.getRoom_name());
        holder.setText(R.id.tv_live_item_count, data.getUser_count() + "人");
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    default:
                        // The room bean is stored on the row, which Helper.startLiveAct receives;
                        // the picture's own tag belongs to its image load.
                        View row = holder.getConvertView();
                        row.setTag(data);
                        Helper.startLiveAct(getRequiredActivity(v), row);
                        break;
                }
            }
        };

        // Only the picture handles taps; the name and count do not.
        holder.getView(R.id.iv_live_item_pic).setOnClickListener(listener);

    }
}
