/*
 * Binds each course package row in a list: cover, title, sold count, a styled price, a buy label
 * and a state badge. Packages with online_status 3 show a pre-sale badge and a purchase limit
 * parsed from the remark. Other packages show a sell badge only when more than 500 have been sold.
 * Tapping a row opens the package through OpenHelper.startToThk with its package id.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.GoodCourseBean;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.OpenHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

public class GoodCourseListAdapter extends MultiRecycleTypesAdapter<GoodCourseBean>{

    @Override
    public int getTypeForPosition(int position) {
        // Every row uses the same layout.
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_course, parent, false), viewType);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, final GoodCourseBean data, int viewType) {
        // The setters chain on the holder. The price text comes from
        // MTUserInfoManager.getCourseSpanStr, given the amount, two sizes and two colours.
        holder.setText(R.id.tv_item_list_video_title, data.getPackage_name())
                .setText(R.id.tv_buys_item_course_header, "已售 : "+data.getBuy_num())
                .setText(R.id.tv_to_buy_item_course_header, "立即抢购")
                .setText(R.id.tv_price_item_course_header,
                        MTUserInfoManager.getCourseSpanStr(null, data.getAmount(), 38, 36, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main), 0xFF020202));

        // The buy label gets an outlined shape in the main selection colour, built fresh on each
        // bind.
        holder.getView(R.id.tv_to_buy_item_course_header).setBackground(SelectorUtil.getShape(Color.TRANSPARENT, DensityUtils.dp2px(12), DensityUtils.dp2px(1, BaseApplication.getAppContext()),
                ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main)));

        // The badge is hidden first so a recycled row does not keep the previous item's badge;
        // each branch below shows it again where it applies.
        holder.setVisibility(R.id.iv_item_good_course_state, View.GONE);
        if (data.getOnline_status()==3) {//3：为即将上线
            holder.getView(R.id.line_vertical_good_course).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_count_item_course_header).setVisibility(View.VISIBLE);
            // The limit is the text after the "###xg" marker, and +5 skips the marker itself. So
            // "abc###xg3" shows "限购 : 3". Without the marker, the text is cleared.
            if (!TextUtils.isEmpty(data.getRemark()) && data.getRemark().contains("###xg")){
                holder.setText(R.id.tv_count_item_course_header, "限购 : "+data.getRemark().substring(data.getRemark().indexOf("###xg")+5));
            } else {
                holder.setText(R.id.tv_count_item_course_header, "");
            }
            holder.setVisibility(R.id.iv_item_good_course_state, View.VISIBLE);
            holder.setImageResource(R.id.iv_item_good_course_state, R.drawable.icon_good_course_presell);
        } else {
            // Other states hide the divider and the limit text. The badge appears only when
            // buy_num exceeds 500, so exactly 500 sold shows none.
            holder.getView(R.id.line_vertical_good_course).setVisibility(View.GONE);
            holder.getView(R.id.tv_count_item_course_header).setVisibility(View.GONE);
            if (data.getBuy_num()>500){
                holder.setVisibility(R.id.iv_item_good_course_state, View.VISIBLE);
                holder.setImageResource(R.id.iv_item_good_course_state, R.drawable.icon_good_course_sell);
            }
        }

        // Loads the cover through the shared GlideProxy helper.
        GlideProxy.loadUrlWithGoodCourse(holder.getImageView(R.id.iv_item_list_video_pic), data.getCover_path());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The activity is looked up from the clicked view. data is the final bean of this
                 // bind, so the click opens the package shown in this row.
                 OpenHelper.startToThk(getRequiredActivity(v), data.getPackage_id());
            }
        });
    }
}
