/*
 * A sectioned watch-history list. Header items show their header text. Content items show one
 * video's cover, name, author, price, last play position, creation time and divider. Tapping a
 * content row builds a VideoBean from the history entry's ids and end time and opens
 * VideoDetailActivity with it in a Bundle under "baseData".
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserHistoryBean;
import com.pelvelin.management_course.financialcourse.bean.WatchHistorySection;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class DooWatchSectionAdapter extends BaseSectionQuickAdapter<WatchHistorySection, BaseViewHolder> {

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // The base class inflates the row, and AutoUtils.auto then adjusts it once per inflated
        // view.
        View view = super.getItemView(layoutResId, parent);
        AutoUtils.auto(view);
        return view;
    }

    public DooWatchSectionAdapter(int layoutResId, int sectionHeadResId, List<WatchHistorySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, WatchHistorySection item) {
        // Section header rows only show their text.
        helper.setText(R.id.header, item.getHeaderText());
    }

    @Override
    protected void convert(BaseViewHolder helper, WatchHistorySection item) {
        // Content rows each carry one UserHistoryBean, which every field below and the click
        // handler read.
        final UserHistoryBean bean = item.getUserHistoryBean();

        final ImageView historyImg = helper.getView(R.id.history_img);
        TextView nameHistory = helper.getView(R.id.history_auth_name);
        TextView timeHistory = helper.getView(R.id.history_time);
        TextView lableHistory = helper.getView(R.id.history_lable_name);
        TextView allTimeHistory = helper.getView(R.id.all_time_history);
        TextView view = helper.getView(R.id.history_video_money);

        View rl_layout = helper.getView(R.id.rl_layout);
        // A new listener is set on every bind, replacing the old one, so a recycled row always
        // opens the bean it currently shows.
        rl_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VideoBean sendBean = new VideoBean();
                // Both id and video_id are set from the history entry's video id.
                sendBean.setId(bean.getVideo_id());
                sendBean.setVideo_id(bean.getVideo_id());
                sendBean.setCourse_id(bean.getCourse_id());
                // The same etime value that appears after the "play to" prefix below travels with
                // the bean to the detail screen.
                sendBean.setEtime(bean.getEtime());

                Bundle mBundle = new Bundle();
                mBundle.putParcelable("baseData", sendBean);
                ContextHelper.getRequiredActivity(v.getContext()).startAct(VideoDetailActivity.class, mBundle);
            }
        });

        // Integer division by 1000: a price of 2500 shows "2" with the suffix and 999 shows "0";
        // zero or a negative price shows the free text.
        helper.setText(R.id.history_video_money, bean.getVideo_price() > 0 ? (bean.getVideo_price() / 1000) + "金钻" : "免费");

        final String imgUrl = bean.getCover_path();
        // The request is bound to the application context, so it is not cancelled when the screen
        // is destroyed; dontTransform skips resizing transformations, and a null URL leaves the
        // placeholder.
        if (historyImg != null) {
            // The request is tied to the application context, so it follows the application's
            // lifecycle rather than the screen's. A null URL shows the placeholder.
            Glide.with(BaseApplication.getAppContext()).load(imgUrl).asBitmap()
                    .placeholder(R.drawable.icon_loading_video)
                    .dontTransform()
                    .into(historyImg);
        }

        String videoName = bean.getVideo_name();
        // An empty or null name writes "", so a recycled row doesn't keep the previous video's
        // name.
        if (!TextUtils.isEmpty(videoName)) {
            lableHistory.setText(videoName);
        } else {
            lableHistory.setText("");
        }


        nameHistory.setText(bean.getAuthor_name());

        long createTime = bean.getCreate_time();

        long videoLength = bean.getVideo_length();

        // etime is shown as-is after the prefix, with no formatting.
        allTimeHistory.setText("播放至 " + bean.getEtime());

        // create_time is handed to DateUtil with a new default-locale formatter on each bind.
        timeHistory.setText(DateUtil.formatYourSelf(createTime,new SimpleDateFormat("yyyy-MM-dd HH:mm")));

        // Whether the divider shows is decided per item by isNeedDivider, not by position.
        helper.setVisible(R.id.divider_line, item.isNeedDivider());
    }

}
