/*
 * Binds consumption records into rows. Each row hides the deadline view, shows the record time
 * through DooPullToRefreshAdapter.fixDeathLine2, a label for the content type, the content name in
 * black, and the amount as styled text. Row views are scaled by AutoUtils once, when they are
 * inflated. getSpannableStringBuilder is public and static, so it can format amounts without an
 * adapter instance.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserConsumptionBean;
import com.welvidor.framework.utils.util.advanced.SpanUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DooConsumptionRecordAdapter extends BaseQuickAdapter<UserConsumptionBean, BaseViewHolder> {

    public DooConsumptionRecordAdapter(int layoutResId, List<UserConsumptionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View v = super.getItemView(layoutResId, parent);
        // Scaling happens once here at creation, not on each bind, so rebinding a reused view does
        // not scale it again.
        AutoUtils.auto(v);
        return v;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserConsumptionBean item) {
        // Hidden on every bind, so a reused view stays hidden.
        helper.getView(R.id.death_line).setVisibility(View.GONE);
        helper.setText(R.id.package_id, DooPullToRefreshAdapter.fixDeathLine2(item.getCtime()));
        helper.setText(R.id.trans_pay, getConsumptionType(item.getContentType()));
        helper.setTextColor(R.id.trans_pay, mContext.getResources().getColor(R.color.normal_black));
        helper.setText(R.id.price, item.getContentName());
        helper.setTextColor(R.id.price, mContext.getResources().getColor(R.color.normal_black));
        helper.setText(R.id.trans_status, getSpannableStringBuilder(item.getAmount()));

    }


    /**
     * Maps type codes 0 to 3 to fixed labels. Any other code keeps the initial empty string and
     * leaves the column blank.
     */
    private String getConsumptionType(int contentType) {
        String s = "";
        switch (contentType) {
            case 0:
                s = "点播视频";
                break;
            case 1:
                s = "礼物";
                break;
            case 2:
                s = "打赏";
                break;
            case 3:
                s = "直播房间";
                break;

        }
        return s;
    }

    public static SpannableStringBuilder getSpannableStringBuilder(long caidou) {

        // Splits the amount at 1000: for example, 2500 gives 2 in the larger unit and 500 left
        // over. Integer division truncates toward zero, so -2500 gives -2 and -500 and lands in
        // the last branch.
        long jinzuan = caidou / 1000;
        long caidouyue = caidou % 1000;

        // The size of 36 is scaled to the screen width by AutoUtils. sizeSmall is the same value,
        // so numbers and unit names render at one size.
        int sizeBig = AutoUtils.getPercentWidthSize(36);
        int sizeSmall = sizeBig;
        SpannableStringBuilder builder;
        // Branches: only a remainder (500 gives 500 followed by 财豆), only whole thousands (3000
        // gives 3 followed by 金钻), zero (0 followed by 金钻), or both (2500 gives 2金钻500财豆). Numbers
        // use the accent color and unit names use black.
        if ((jinzuan == 0) && (caidouyue != 0)) {
            builder
                    = new SpanUtils()
                    .append("" + caidouyue).setForegroundColor(0xffddab65).setFontSize(sizeBig)
                    .append("财豆").setForegroundColor(Color.BLACK).setFontSize(sizeSmall)
                    .create();
        } else if ((jinzuan != 0) && (caidouyue == 0)) {
            builder
                    = new SpanUtils()
                    .append("" + jinzuan).setForegroundColor(0xffddab65).setFontSize(sizeBig)
                    .append("金钻").setForegroundColor(Color.BLACK).setFontSize(sizeSmall)
                    .create();
        } else if ((jinzuan == 0) && (caidouyue == 0)) {
            builder
                    = new SpanUtils()
                    .append("" + jinzuan).setForegroundColor(0xffddab65).setFontSize(sizeBig)
                    .append("金钻").setForegroundColor(Color.BLACK).setFontSize(sizeSmall)
                    .create();
        } else {
            builder
                    = new SpanUtils()
                    .append("" + jinzuan).setForegroundColor(0xffddab65).setFontSize(sizeBig)
                    .append("金钻").setForegroundColor(Color.BLACK).setFontSize(sizeSmall)
                    .append("" + caidouyue).setForegroundColor(0xffddab65).setFontSize(sizeBig)
                    .append("财豆").setForegroundColor(Color.BLACK).setFontSize(sizeSmall)
                    .create();
        }
        return builder;

    }
}
