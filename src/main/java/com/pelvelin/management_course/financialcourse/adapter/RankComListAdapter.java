/*
 * Shows videos as list rows: an uploader header, cover, title, length, hit count and creation
 * time. A tap on a row opens VideoDetailActivity for that video. Every position gets type 0, so
 * every row uses one layout. The tapped video travels to the detail screen in a Bundle under the
 * key "baseData", and the screen is started from the activity that holds the row.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.view.UserHeaderView;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

/**
 * 综合栏目列表的adapter
 */
public class RankComListAdapter extends MultiRecycleTypesAdapter<VideoBean> {
    @Override
    public int getTypeForPosition(int i) {
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the row the parent's layout
        // params. The RecyclerView attaches the row itself.
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_item_list_head, parent, false), viewType);
    }

    @Override
    protected void fillData(final FrameViewHolder holder, int position, final VideoBean data, int viewType) {
        UserHeaderView userView = (UserHeaderView) holder.getView(R.id.rl_list_root_1);
        // The header view gets a UserBean built from this row's video.
        UserBean userBean = new UserBean(data);
        userView.setUserBeanHideAttention(userBean);
        GlideProxy.loadUrlWithXlc(holder.getImageView(R.id.iv_item_list_head_pic), data.getCover_path());
        holder.setText(R.id.tv_item_list_head_des, data.getVideo_name());
        holder.setText(R.id.tv_item_list_head_length, data.getVideo_length());
        holder.setText(R.id.tv_item_list_head_count, Helper.formatNums("" + data.getVideo_hits()) + "人观看");
        holder.setText(R.id.tv_item_list_head_time, DateUtil.formatToString(data.getCreate_time()));
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // There is only a default branch, so any view that carries this listener opens the
                // detail screen.
                switch (v.getId()) {
                    default:
                        Bundle mBundle = new Bundle();
                        // The detail screen must read the video under this same "baseData" key.
                        mBundle.putParcelable("baseData", data);
                        getRequiredActivity(v).startAct(VideoDetailActivity.class, mBundle);
                        break;
                }
            }
        };
        // Set on the whole row and replaced on every bind, so a recycled row opens the video bound
        // to it now.
        holder.getConvertView().setOnClickListener(listener);
    }
}
