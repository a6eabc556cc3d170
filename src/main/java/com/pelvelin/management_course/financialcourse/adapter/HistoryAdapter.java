/*
 * Binds each watch-history row: cover image, video name, lecturer, price, the time the entry was
 * created, and where playback stopped. addDatas appends a page of entries after the current ones,
 * and setDatas replaces them all; both go through the inherited replaceAll. The two time helpers
 * turn a length into a string of hours, minutes and seconds marked with ' and ''.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserHistoryBean;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.welvidor.framework.adapter.SimpleBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends SimpleBaseAdapter {


    public HistoryAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_history_item;
    }


    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        final ImageView historyImg = holder.getView(R.id.history_img);
        TextView nameHistory = holder.getView(R.id.history_auth_name);
        TextView timeHistory = holder.getView(R.id.history_time);
        TextView lableHistory = holder.getView(R.id.history_lable_name);
        TextView allTimeHistory = holder.getView(R.id.all_time_history);
        TextView videoMoney = holder.getView(R.id.history_video_money);
        UserHistoryBean bean = (UserHistoryBean) data.get(position);
        String imgUrl = bean.getCover_path();
        // A null path shows the placeholder, and an empty path still goes to Glide. The load is
        // bound to the view, so rebinding a recycled row replaces the earlier request.
        if (historyImg != null) {
            Glide.with(BaseApplication.getAppContext()).load(imgUrl).asBitmap().placeholder(R.drawable.icon_loading_video).into(historyImg);
        }
        // A price of 0 or less shows 免费. A positive price is divided by 1000 and shown with 金钻.
        videoMoney.setText(bean.getVideo_price() > 0 ? (bean.getVideo_price() / 1000) + " 金钻" : "免费");

        String videoName = bean.getVideo_name();
        // A null or empty video name clears the label, so a recycled row does not keep the last
        // item's name.
        if (!TextUtils.isEmpty(videoName)) {
            lableHistory.setText(videoName);
        } else {
            lableHistory.setText("");
        }

        nameHistory.setText("讲师:" + bean.getAuthor_name());


        long createTime = bean.getCreate_time();
        // The creation time is printed as year-month-day hours:minutes through DateUtil.
        String createStr = DateUtil.formatYourSelf(createTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
        long allTime = bean.getVideo_length();
        // The playback position etime is shown as it arrives after 播放至, with no formatting.
        allTimeHistory.setText("播放至 " + bean.getEtime());
        timeHistory.setText(createStr);
        return convertView;
    }

    /**
     * Takes milliseconds, drops to whole seconds, and writes non-zero hours and minutes followed
     * by the seconds. So 3725000 gives 1'2'5'', 3605000 gives 1'5'', and anything under one second
     * gives 0''.
     */
    private String changeTime(long time1) {
        String result = "";
        long time = time1 / 1000;

        int miao = (int) (time % 60);
        int fen = (int) (time / 60 % 60);
        int shi = (int) (time / 60 / 60);
        if (shi > 0) {
            result = result + shi + "'";
        }
        if (fen > 0) {
            result = result + fen + "'";
        }
        if (miao > 0) {
            result = result + miao + "''";
        } else {
            result = result + "0''";
        }
        return result;
    }

    /**
     * Takes seconds, not milliseconds, and always writes all three parts, so 125 gives 0'2'5''.
     */
    private void setTextContext(TextView tv, long time) {
        int miao = (int) (time % 60);
        int fen = (int) (time / 60 % 60);
        int shi = (int) (time / 60 / 60);
        String result = shi + "'" + fen + "'" + miao + "''";
        tv.setText(result);
    }

    public <T> void setDatas(List<T> datas) {
        replaceAll(datas);
    }

    public <T> void addDatas(List<T> datas) {
        // The current rows come first and the new ones after, then the combined list replaces the
        // adapter's data.
        List<T> newDatas = new ArrayList<>();
        newDatas.clear();
        newDatas.addAll(data);
        newDatas.addAll(datas);
        replaceAll(newDatas);
    }

    public <T> T getDatas() {
        // Returns the backing list cast to the caller's type; the cast is unchecked.
        return (T) data;
    }
}
