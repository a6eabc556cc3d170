/*
 * Shows a sectioned watch-history list for users who are not logged in. convertHead binds the
 * header text of each section, and convert binds each video row with its cover, name, author,
 * price, creation time and playback position. A tap on a row starts VideoDetailActivity with a
 * small VideoBean that carries only ids. getWatchTimes turns the stored position in milliseconds
 * into an hours:minutes:seconds string.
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
import com.pelvelin.management_course.financialcourse.bean.NotLoginWatchSection;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class DooNotLoginWatchAdapter extends BaseSectionQuickAdapter<NotLoginWatchSection, BaseViewHolder> {
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        // Headers and video rows both pass through here, so both get AutoUtils scaling when they
        // are inflated.
        AutoUtils.auto(view);
        return view;
    }

    public DooNotLoginWatchAdapter(int layoutResId, int sectionHeadResId, List<NotLoginWatchSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, NotLoginWatchSection item) {
        helper.setText(R.id.header, item.getHeaderText());
    }

    @Override
    protected void convert(BaseViewHolder helper, NotLoginWatchSection item) {
        final VideoBean bean = item.getVideoBean();
        final ImageView historyImg = helper.getView(R.id.history_img);
        TextView nameHistory = helper.getView(R.id.history_auth_name);
        TextView timeHistory = helper.getView(R.id.history_time);
        TextView lableHistory = helper.getView(R.id.history_lable_name);
        TextView allTimeHistory = helper.getView(R.id.all_time_history);
        TextView view = helper.getView(R.id.history_video_money);

        helper.getView(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh bean is sent with only the video id (also used as its id) and the course
                // id. VideoDetailActivity gets it under "baseData" and has to load the other
                // details itself.
                VideoBean sendBean = new VideoBean();
                sendBean.setId(bean.getVideo_id());
                sendBean.setVideo_id(bean.getVideo_id());
                sendBean.setCourse_id(bean.getCourse_id());

                Bundle mBundle = new Bundle();
                mBundle.putParcelable("baseData", sendBean);
                ContextHelper.getRequiredActivity(v.getContext()).startAct(VideoDetailActivity.class, mBundle);
            }
        });

        // A positive price is divided by 1000 and shown in 金钻. Zero or a negative price shows
        // "免费".
        helper.setText(R.id.history_video_money, bean.getVideo_price() > 0 ? (bean.getVideo_price() / 1000) + "金钻" : "免费");

        String imgUrl = bean.getCover_path();
        if (imgUrl != null && historyImg != null) {
            // The cover is loaded as a bitmap with a loading placeholder and bound to this row's
            // ImageView.
            Glide.with(BaseApplication.getAppContext())
                    .load(imgUrl).asBitmap()
                    .placeholder(R.drawable.icon_loading_video)
                    .into(historyImg);
        } else if (historyImg != null) {
            // When there is no cover URL, Glide.clear cancels any request still pending on this
            // recycled ImageView, so an older image cannot arrive later and replace the
            // placeholder.
            Glide.clear(historyImg);
            historyImg.setImageResource(R.drawable.icon_loading_video);
        }
        String videoName = bean.getVideo_name();
        // An empty or null name is shown as an empty string, so text from a recycled row is
        // overwritten.
        if (!TextUtils.isEmpty(videoName)) {
            lableHistory.setText(videoName);
        } else {
            lableHistory.setText("");
        }
        nameHistory.setText(bean.getAuthor_name());
        long createTime = bean.getCreate_time();
        String videoLength = bean.getVideo_length();
        // The watch position must be a numeric string, because getWatchTimes parses it with
        // Long.valueOf, which throws on null or non-numeric text.
        allTimeHistory.setText("播放至 " + getWatchTimes(bean.getWatchDeadline()));
        // The creation time is formatted with a new pattern for each bind, down to the minute, for
        // example "2019-03-08 14:05".
        timeHistory.setText(DateUtil.formatYourSelf(createTime, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        helper.setVisible(R.id.divider_line, item.isNeedDivider());
    }

    /**
     * Hours are not wrapped at 24 and are padded to at least two digits. For example, 3725000 ms
     * gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, so the result is "01:02:05".
     */
    public String getWatchTimes(String watchTime) {
        long timeAll = Long.valueOf(watchTime);
        long shi = timeAll / (3600 * 1000);
        String shiStr;
        // Values from 0 to 9 get a leading zero. Larger values are shown as they are, so 100 hours
        // shows as "100".
        if (shi > 9) {
            shiStr = shi + "";
        } else {
            shiStr = "0" + shi;
        }
        long fen = (timeAll / (60 * 1000)) % 60;
        String fenStr;
        if (fen > 9) {
            fenStr = fen + "";
        } else {
            fenStr = "0" + fen;
        }
        long miao = (timeAll / (1 * 1000)) % 60;
        String miaoStr;
        if (miao > 9) {
            miaoStr = miao + "";
        } else {
            miaoStr = "0" + miao;
        }
        return shiStr + ":" + fenStr + ":" + miaoStr;
    }
}
