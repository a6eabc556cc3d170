/*
 * A banner of famous teachers built from LiveRoomBean items, all using a single view type. Each
 * page shows the room picture, job title and nickname. Tapping a page builds a UserBean from that
 * room's data and opens AuthorDetailActivity with it in a Bundle under "userInfo".
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

public class FamousTeacherBannerAdapter extends MultiRecycleTypesAdapter<LiveRoomBean> {

    @Override
    public int getTypeForPosition(int position) {
        // Every position returns type 0, so every page uses the one layout created below.
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without attaching it to the parent, and the view type is stored
        // in the holder.
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_famous_teacher_banner, parent, false), viewType);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, final LiveRoomBean data, int viewType) {
        GlideProxy.loadUrlWithXlc(holder.getImageView(R.id.iv_famous_teacher_pic), data.getRoom_pic_url(), 450, 270);
        holder.setText(R.id.tv_famous_teacher_job, data.getJob_title())
                .setText(R.id.tv_famous_teacher_name, data.getNickname());

        // The listener is replaced on every bind and captures this page's data, so a recycled page
        // opens the teacher it currently shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // The UserBean is built directly from the room bean, and the author detail screen
                // receives it under the "userInfo" key.
                UserBean mUser = new UserBean(data);
                mBundle.putParcelable("userInfo",mUser);
                ContextHelper.getRequiredActivity(v.getContext()).startAct(AuthorDetailActivity.class,mBundle);
            }
        });
    }
}
