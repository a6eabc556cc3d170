/*
 * Binds live messages as a timeline. Each row shows the time of day and the message text, plus a
 * day and month header only when its date differs from the previous item's. Timestamps go through
 * fixDeathLine into "yyyy-MM-dd HH:mm:ss", and fixed substring offsets pick the month, day and
 * time from that form. After each bind, the row's position and item are passed to the optional
 * scrollPositionBack listener.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveMsg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DooTopWordLiveAdapter extends BaseQuickAdapter<LiveMsg, BaseViewHolder> {

    /**
     * Optional listener; when null, binding skips the position report.
     */
    scrollPositionBack mBackListener;

    public void setmBackListener(scrollPositionBack backListener) {
        mBackListener = backListener;
    }

    public void removeAllListener() {
        mBackListener = null;
    }

    public DooTopWordLiveAdapter(int layoutResId, List<LiveMsg> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, LiveMsg item) {
        String date = item.getCtime();
        {
            //修复时间
            date = fixDeathLine(date);
            // An empty or unparseable time is replaced with a fixed string of the same shape, so
            // the substring offsets below never go out of range.
            if (date == null || "- -".equals(date)) {
                date = "0000-01-01 00:00:00";
            }

            // The adapter position is used both to find the previous item in getData() and to
            // decide whether this is the first row.
            int nowPos = helper.getAdapterPosition();

            // In "yyyy-MM-dd HH:mm:ss", characters 5–6 are the month and 8–9 the day; the fallback
            // string gives "01" and "01".
            String month = date.substring(5, 7);
            String day = date.substring(8, 10);

            // Only month and day are compared, not the year, so consecutive items with the same
            // month and day share one header even across years.
            if (nowPos - 1 >= 0) {
                LiveMsg previous = getData().get(nowPos - 1);
                //修复时间
                String previousTime = fixDeathLine(previous.getCtime());
                // The previous item's time gets the same fallback, so two unparseable times in a
                // row count as the same day and the header is hidden.
                if ("- -".equals(previousTime)) {
                    previousTime = "0000-01-01 00:00:00";
                }

                String lastMonth = previousTime.substring(5, 7);
                String lastDay = previousTime.substring(8, 10);

                if (lastMonth.equals(month) && lastDay.equals(day)) {
                    helper.getView(R.id.date_layout).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.date_layout).setVisibility(View.VISIBLE);
                    helper.setText(R.id.day_date, day);
                    helper.setText(R.id.month_date, month + "月");
                }
            } else {
                // The first row has no predecessor, so its header is always shown.
                helper.getView(R.id.date_layout).setVisibility(View.VISIBLE);
                helper.setText(R.id.day_date, day);
                helper.setText(R.id.month_date, month + "月");
            }
        }

        // Everything from index 11 on is "HH:mm:ss".
        helper.setText(R.id.money_listitem_time, date.substring(11, date.length()));

        // Line breaks are removed so the message shows as one continuous line of text.
        String content = item.getContent()
                .replace("\n", "")
                .replace("\r", "");

        TextView tvContent = helper.getView(R.id.money_listitem_content);
        tvContent.setGravity(Gravity.LEFT);
        tvContent.setText(content);

        // The dashed view is drawn in software, because dash effects on shape drawables may not
        // render under hardware acceleration.
        helper.getView(R.id.grad_dashed).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The spacer shows only above the first row.
        helper.getView(R.id.spaceview).setVisibility(helper.getAdapterPosition() ==
                0 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.grad_dashed).setVisibility(View.VISIBLE);
        helper.getView(R.id.view).setVisibility(View.VISIBLE);

        //向外传递页面滚动位置坐标
        if(mBackListener != null) mBackListener.backPositionInfos(helper.getAdapterPosition(),item);
    }

    /**
     * Same parsing as DooPullToRefreshAdapter.fixDeathLine, but the output includes seconds, which
     * the substring offsets in convert depend on.
     */
    public static String fixDeathLine(String dl) {
        String s;

        if (TextUtils.isEmpty(dl)) s = "- -";
        else {
            Date d = null;
            try {
                d = getFormatDate(dl, "MMM dd, yyyy hh:mm:ss aa");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (d != null)
                s = getFormattedString(d, "yyyy-MM-dd HH:mm:ss");
            else s = "- -";
        }

        return s;
    }

    public static Date getFormatDate(String date, String datePattern) throws ParseException {
        SimpleDateFormat sd = new SimpleDateFormat(datePattern, Locale.ENGLISH);
        return sd.parse(date);
    }

    public static String getFormattedString(Date date, String datePattern) {
        SimpleDateFormat sd = new SimpleDateFormat(datePattern);
        return sd.format(date);
    }

    /**
     * Called once per bind with the bound row's adapter position and its item.
     */
    public interface scrollPositionBack{
        void backPositionInfos(int pos,LiveMsg item);
    }
}
