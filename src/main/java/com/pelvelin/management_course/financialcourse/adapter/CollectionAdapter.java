/*
 * Fills one list row per UserCollectionBean with a cover image, the author name after a prefix,
 * the video name, a formatted creation time and the video length text. Items sit untyped in the
 * base adapter's data list and are cast on each bind. setDatas replaces every item through
 * replaceAll, and getDatas returns that same list.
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
import com.pelvelin.management_course.financialcourse.bean.UserCollectionBean;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.welvidor.framework.adapter.SimpleBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class CollectionAdapter<T> extends SimpleBaseAdapter {

    public CollectionAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_collection2_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        final ImageView ImgColllection = holder.getView(R.id.history_img);

        TextView nameColllection = holder.getView(R.id.history_auth_name);
        TextView timeColllection = holder.getView(R.id.history_time);
        TextView lableColllection = holder.getView(R.id.history_lable_name);
        TextView allTimeColllection = holder.getView(R.id.all_time_history);

        // Every element of data must be a UserCollectionBean, or this cast throws
        // ClassCastException.
        UserCollectionBean bean = (UserCollectionBean) data.get(position);
        String imgUrl = bean.getCover_path();
        // With a null URL no load starts, so a recycled image view keeps whatever it last showed.
        if (imgUrl != null) {
            // Uses the application context, so the load is not tied to the hosting screen's
            // lifecycle. The load is bound to the image view, so a reused row drops its older load.
            Glide.with(BaseApplication.getAppContext()).load(imgUrl).asBitmap().placeholder(R.drawable.icon_loading_video).into(ImgColllection);
        }
        nameColllection.setText("讲师:"+bean.getAuthor_name());
        String videoNmae = bean.getVideo_name();
        // A null or empty name clears the label, so a reused row does not keep an older title.
        if (!TextUtils.isEmpty(videoNmae)) {
            lableColllection.setText(videoNmae);
        } else {
            lableColllection.setText("");
        }
        long createTime = bean.getCreate_time();

        // A new formatter is made on every bind; the pattern gives year-month-day followed by
        // hours and minutes.
        timeColllection.setText(DateUtil.formatYourSelf(createTime, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        String timeLength = bean.getVideo_length();
        allTimeColllection.setText(timeLength);

        return convertView;
    }

    /**
     * 时间戳转时分秒
     *
     * @param time
     */
    private void setTextContext(TextView tv, long time) {
        int miao = (int) (time % 60);
        int fen = (int) ((time / 60) % 60);
        int shi = (int) ((time / 60) / 60);
        // Example: time 3725 gives 3725 % 60 = 5 seconds, (3725 / 60) % 60 = 2 minutes and 3725 /
        // 3600 = 1 hour, so the text is 1'2'5''. Hours do not wrap at 24.
        String result = shi + "'" + fen + "'" + miao + "''";
        tv.setText(result);
    }

    public void setDatas(List<T> datas) {
        replaceAll(datas);
    }

    /**
     * Returns the data field itself with an unchecked cast to List<T>.
     */
    public List<T> getDatas() {
        return (List<T>) data;
    }

}
