/*
 * Binds watch-history entries, each a VideoBean, to list rows inflated from item_history_item.
 * getItemView reads the entry at the row's position from the base adapter's `data` list and fills
 * the cover image, price, title, lecturer, creation time and watch position. setDatas and getDatas
 * let callers replace or read that same list, which the base adapter owns.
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
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.adapter.SimpleBaseAdapter;
import com.welvidor.framework.db.entity.VideoBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 用户观看历史记录数据适配器
 */
public class HistoryNotLoginAdapter extends SimpleBaseAdapter {

    /**
     * The list is raw, but every entry must be a VideoBean, because getItemView casts each one and
     * a wrong type throws ClassCastException.
     */
    public HistoryNotLoginAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_history_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // Only the image view is null-checked below, so the layout must contain every one of these
        // text views.
        final ImageView historyImg = holder.getView(R.id.history_img);
        final TextView nameHistory = holder.getView(R.id.history_auth_name);
        final TextView timeHistory = holder.getView(R.id.history_time);
        final TextView lableHistory = holder.getView(R.id.history_lable_name);
        final TextView allTimeHistory = holder.getView(R.id.all_time_history);
        final TextView videoMoney = holder.getView(R.id.history_video_money);
        VideoBean bean = (VideoBean) data.get(position);

        String imgUrl = bean.getCover_path();
        // Without a cover URL any earlier load is cleared and the placeholder is shown.
        if (imgUrl != null && historyImg != null) {
            Glide.with(BaseApplication.getAppContext())
                    .load(imgUrl)
                    .asBitmap()
                    .placeholder(R.drawable.icon_loading_video)
                    .into(historyImg);
        } else if (historyImg != null) {
            Glide.clear(historyImg);
            historyImg.setImageResource(R.drawable.icon_loading_video);
        }
        // The price is divided with integer division. For example, 2500 gives "2 金钻", and any
        // price from 1 to 999 gives "0 金钻". Zero or a negative price shows "免费".
        videoMoney.setText(bean.getVideo_price()>0?bean.getVideo_price()/1000+" 金钻":"免费");
        //历史记录
        String videoName = bean.getVideo_name();
        // An empty title is set to "" explicitly so that a reused row does not keep the previous
        // entry's text.
        if (!TextUtils.isEmpty(videoName)) {
            lableHistory.setText(videoName);
        }else{
            lableHistory.setText("");
        }

        nameHistory.setText("讲师:" + bean.getAuthor_name());
        final long createTime = bean.getCreate_time();
        // A new formatter is built on every bind, with minute precision, for example "2020-01-31
        // 09:05".
        String createStr = DateUtil.formatYourSelf(createTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"));

        timeHistory.setText(createStr);
        bean.getVideo_length();
        // If parsing or formatting the watch position throws, the error is dropped and the label
        // is cleared.
        try {
            allTimeHistory.setText("播放至 "+ MapParamsHelper.changeTime(Long.valueOf(bean.getWatchDeadline())));
        }catch (Exception e){
            allTimeHistory.setText("");
        }
        return convertView;
    }

    private String changeTime(long time1) {
        String result = "";
        long time = time1 / 1000;
        int miao = (int) (time % 60);
        int fen = (int) (time / 60 % 60);
        int shi = (int) (time / 60 / 60);
        if (shi > 0) {
            result += shi + "'";
        }
        if (fen > 0) {
            result += fen + "'";
        }
        if (miao > 0) {
            result += miao + "''";
        }else{
            result+="0''";
        }
        return result;
    }

    private void setTextContext(TextView tv, long time) {
        int miao = (int) (time % 60);
        int fen = (int) (time / 60 % 60);
        int shi = (int) (time / 60 / 60);
        String result = shi + "'" + fen + "'" + miao + "''";
        tv.setText(result);
    }
    //提供给外界调用
    public <T>void setDatas(List<T> datas){

        // The new list goes through the base adapter's replaceAll.
        replaceAll(datas);
    }
    public <T> T getDatas(){

        // The cast is unchecked. If the caller picks the wrong type for T, the failure surfaces at
        // the caller's assignment, not here.
        return (T) data;
    }


}
