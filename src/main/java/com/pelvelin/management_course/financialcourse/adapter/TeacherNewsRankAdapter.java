/*
 * Binds teacher rows in a RecyclerView, each a CelebrityItemView built in createCustomViewHolder
 * with a single view type. fillData puts the teacher bean on the view, shows the names of up to
 * the first two videos with a fallback text, and wires a click that opens AuthorDetailActivity
 * with that teacher.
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

public class TeacherNewsRankAdapter extends MultiRecycleTypesAdapter<HomeTeacherBean> {


    @Override
    protected void fillData(FrameViewHolder holder, int position, HomeTeacherBean data, int viewType) {
        // The convert view is the CelebrityItemView created in createCustomViewHolder, so this
        // cast holds for every row.
        CelebrityItemView item = (CelebrityItemView) holder.getConvertView();
        item.setUserBean(data);
        // Both lines are reset before filling, so a recycled row never shows a previous teacher's
        // course names.
        holder.setText(R.id.tv_item_celebrity_class, "暂无最新课程");
        holder.setText(R.id.tv_item_celebrity_class_2, "暂无最新课程");
        if (EmptyUtils.isNotEmpty(data.getVideoList())) {
            holder.setText(R.id.tv_item_celebrity_class, ((HomeVideoBean) data.getVideoList().get(0)).getVideoName());
            // A teacher with exactly one video keeps the fallback text on the second line.
            if (data.getVideoList().size()>1){
                holder.setText(R.id.tv_item_celebrity_class_2, ((HomeVideoBean) data.getVideoList().get(1)).getVideoName());
            }
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                }
                Bundle mBundle = new Bundle();
                // Reads the bean back from the item view, i.e. the one set by setUserBean at the
                // latest bind.
                mBundle.putParcelable("userInfo", item.getUserBean());
                getRequiredActivity(v).startAct(AuthorDetailActivity.class, mBundle);
            }
        };
        holder.getConvertView().setOnClickListener(listener);
    }

    @Override
    public int getTypeForPosition(int position) {
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(new CelebrityItemView(parent.getContext()), viewType);
    }
}
