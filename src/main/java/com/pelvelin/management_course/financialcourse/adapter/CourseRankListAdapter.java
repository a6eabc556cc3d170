/*
 * Binds ranked course rows in a single-type recycler list. Each bind styles the row root and the
 * lesson-count badge, then loads the cover at a width derived from the screen. It then sets the
 * course name, teacher and lesson count. Tapping a row opens VideoDetailActivity with a new
 * VideoBean that carries only the course id, under the "baseData" key.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.CourseRankBean;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

/**
 * 排行榜课程
 */

public class CourseRankListAdapter extends MultiRecycleTypesAdapter<CourseRankBean>{

    @Override
    public int getTypeForPosition(int position) {
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list_rank,parent,false),viewType);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, final CourseRankBean data, int viewType) {
        // Gives the root a white fill with a 3 dp value converted to pixels; the drawable is
        // created again on every bind.
        holder.getView(R.id.rl_item_course_ranK_root).setBackground(SelectorUtil.getShape(Color.WHITE,DensityUtils.dp2px(3),0,0));
        // Eight radius values, as x/y pairs for four corners. The first and last pairs are 15 dp
        // and the middle two are zero, so only two corners are rounded.
        holder.getView(R.id.tv_item_course_rank_count).setBackground(SelectorUtil.getShapeRadii(0x80010101,new float[]{
                DensityUtils.dp2px(15),DensityUtils.dp2px(15),0,0,0,0,DensityUtils.dp2px(15),DensityUtils.dp2px(15)
        },0,0));

        //设置课程封面
        GlideProxy.loadUrlWithXlc(holder.getImageView(R.id.iv_item_course_rank_head_pic),data.getCoverPath(),
                DensityUtils.getScreenW(BaseApplication.getAppContext()) - DensityUtils.getAutoSizePx(110),540);

        // The setText calls chain because each one returns the holder.
        holder.setText(R.id.tv_item_course_rank_name,data.getCourseName())//设置课程名字
                .setText(R.id.tv_item_course_rank_author,"讲师 : " + data.getAuthorName())//设置课程作者名字
                .setText(R.id.tv_item_course_rank_count,data.getVideoCount() + "课时");//设置课时数

        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int id = v.getId();
                Bundle mBundle = new Bundle();
                // Only the course id is filled in, so the detail screen gets nothing else from
                // this row.
                VideoBean bean = new VideoBean();
                bean.setCourse_id(data.getId());
                mBundle.putParcelable("baseData",bean);
                getRequiredActivity(v).startAct(VideoDetailActivity.class,mBundle);
            }
        };
        holder.getConvertView().setOnClickListener(listener);
    }
}
