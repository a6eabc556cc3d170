/*
 * Binds score-record rows: the record's creation time as a "yyyy-MM-dd" date, the operation name,
 * a fixed success text, and the score with a coloured number followed by a black suffix. The
 * timestamp is converted by unixToFormatter, which also falls back to "- -".
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserScoreRecordBean;
import com.welvidor.framework.utils.util.advanced.SpanUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DooScoreRecordAdapter extends BaseQuickAdapter<UserScoreRecordBean, BaseViewHolder> {

    public DooScoreRecordAdapter(int layoutResId, List<UserScoreRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // The base class inflates the row, and AutoUtils.auto then adjusts it once per inflated
        // view rather than on every bind.
        View view = super.getItemView(layoutResId, parent);
        AutoUtils.auto(view);
        return view;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserScoreRecordBean item) {
        // ctime is a string holding milliseconds since the epoch; a null or non-numeric value
        // shows "- -".
        helper.setText(R.id.package_id, unixToFormatter(item.getCtime(), "yyyy-MM-dd"));
        // The death_line view is hidden in every row of this list, so its colour setting only
        // matters if something later makes it visible.
        helper.setVisible(R.id.death_line, false);
        helper.setTextColor(R.id.death_line, Color.BLACK);
        helper.setText(R.id.price, item.getOperationName());
        helper.setTextColor(R.id.price, mContext.getResources().getColor(R.color.normal_black));

        helper.setText(R.id.trans_pay, "成功");
        helper.setTextColor(R.id.trans_pay, mContext.getResources().getColor(R.color.normal_black));
        helper.setText(R.id.trans_status,
                new SpanUtils()
                        .append(item.getScore() + "")
                        .setForegroundColor(0xffddab65)
                        .append("积分")
                        .setForegroundColor(Color.BLACK)
                        .create()
        );

        TextView view = (TextView) helper.itemView.findViewById(R.id.trans_pay);
    }

    /**
     * The input is read as milliseconds for new Date(long). Any exception (null, non-numeric text,
     * invalid pattern) is swallowed and the preset "- -" is returned.
     */
    public static String unixToFormatter(String inputUnix, String formmater) {
        String s  = "- -";
        try {
            Date date = new Date(Long.valueOf(inputUnix));
            SimpleDateFormat sd = new SimpleDateFormat(formmater);
            s = sd.format(date);

        } catch (Exception e) {

        }

        return s;

    }

}
