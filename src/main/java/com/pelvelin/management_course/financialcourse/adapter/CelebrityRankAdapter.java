/*
 * Fills a single-type list of teacher entries, where each row is a CelebrityItemView created in
 * code rather than inflated from a layout. A row shows the names of at most the first two videos
 * in the teacher's video list and placeholder text otherwise. Tapping a row opens
 * AuthorDetailActivity with the teacher bean under the "userInfo" key.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.HomeTeacherBean;
import com.pelvelin.management_course.financialcourse.bean.HomeVideoBean;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.view.CelebrityItemView;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

public class CelebrityRankAdapter extends MultiRecycleTypesAdapter<HomeTeacherBean> {
    @Override
    protected void fillData(FrameViewHolder holder, int position, HomeTeacherBean data, int viewType) {
        final CelebrityItemView item = (CelebrityItemView) holder.getConvertView();
        item.setUserBean(data);
        // Both lines are reset to the placeholder first, so a recycled view never keeps the
        // previous teacher's course names when the new list is empty or short.
        holder.setText(R.id.tv_item_celebrity_class,"暂无最新课程");
        holder.setText(R.id.tv_item_celebrity_class_2,"暂无最新课程");
        // With one video only the first line changes. With two or more, the first two names are
        // shown and the rest are ignored.
        if(EmptyUtils.isNotEmpty(data.getVideoList())){
            holder.setText(R.id.tv_item_celebrity_class,((HomeVideoBean) data.getVideoList().get(0)).getVideoName());
            if(data.getVideoList().size() > 1)
                holder.setText(R.id.tv_item_celebrity_class_2,((HomeVideoBean) data.getVideoList().get(1)).getVideoName());
        }
        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int id = v.getId();
                //跳转作者详情
                Bundle mBundle = new Bundle();
                // The bean is read back from the item view at tap time, so it is the one last
                // given to setUserBean for this view.
                mBundle.putParcelable("userInfo",item.getUserBean());
                getRequiredActivity(v).startAct(AuthorDetailActivity.class,mBundle);
            }
        };
        holder.getConvertView().setOnClickListener(listener);
    }

    @Override
    public int getTypeForPosition(int position) {
        // Every position shares view type 0.
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(new CelebrityItemView(parent.getContext()),viewType);
    }


}
