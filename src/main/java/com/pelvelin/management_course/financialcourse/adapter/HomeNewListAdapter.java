/*
 * Shows VideoBean courses in a RecyclerView with a single row layout. fillData fills the cover,
 * title, creation date, a styled price and the author. It also fits each row with a click listener
 * that opens VideoDetailActivity with the row's bean and then records a statistics click.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

/**
 * 首页-最新
 */

public class HomeNewListAdapter extends MultiRecycleTypesAdapter<VideoBean> {

    @Override
    public int getTypeForPosition(int position) {
        // Every position reports type 0, so all rows share the one layout created below.
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent with attachToRoot false, so the RecyclerView
        // itself adds the row.
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_new_rank, parent, false), viewType);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, final VideoBean data, int viewType) {
        GlideProxy.loadUrlWithXlc(holder.getImageView(R.id.iv_home_item_new_pic), data.getCover_path());
        holder.setText(R.id.tv_home_item_new_title, data.getVideo_name());
        holder.setText(R.id.tv_home_item_new_time, DateUtil.formatToString(data.getCreate_time()));
        //价格
        holder.setText(R.id.tv_home_item_new_price, MTUserInfoManager.getCourseSpanStr(null,data.getVideo_price(), 30,30, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main),ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main)));
        holder.setText(R.id.tv_home_item_new_name, data.getAuthor_name());
        // A new listener is made on each bind and captures this bind's bean. A reused row
        // therefore opens the course it currently shows.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the default branch exists, so a click on any view id takes the same path.
                switch (v.getId()) {
                    default:
                        Bundle mBundle = new Bundle();
                        // The bean goes in through putParcelable, so VideoBean must be Parcelable.
                        mBundle.putParcelable("baseData",data);
                        getRequiredActivity(v).startAct(VideoDetailActivity.class,mBundle);
                        // The click is recorded after the detail screen has been started.
                        DataHelper.doStatisticsClickEvent(getRequiredActivity(v),EnumHelper.ClickType.newCourseBtn);
                        break;
                }
            }
        };
        holder.getConvertView().setOnClickListener(listener);
    }
}
