/*
 * Lists package purchase records with the date, package name, trade mode and amount. The date
 * field's second line is hidden, and the name and trade-mode texts are set to black.
 * getSpannableStringBuilder splits one amount into a whole part, shown in 金钻, and a remainder,
 * shown in 财豆, and builds styled text in which the numbers are gold and the unit words are black.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserPackageRecordBean;
import com.welvidor.framework.utils.util.advanced.SpanUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DooPackageRecordAdapter extends BaseQuickAdapter<UserPackageRecordBean, BaseViewHolder> {

    public DooPackageRecordAdapter(int layoutResId, List<UserPackageRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view =  super.getItemView(layoutResId, parent);
        AutoUtils.auto(view);
        return view;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserPackageRecordBean item) {
        helper.setText(R.id.package_id, DooPullToRefreshAdapter.fixDeathLine2(item.getCtime()));
        // This layout is shared with other record lists. Here the second date line is hidden, and
        // the price and trade-mode fields hold the package name and trade mode instead.
        helper.setVisible(R.id.death_line,false);
        helper.setText(R.id.price, item.getPackageName());
        helper.setTextColor(R.id.price,mContext.getResources().getColor(R.color.normal_black));
        helper.setText(R.id.trans_pay, item.getTradeMode());
        helper.setTextColor(R.id.trans_pay,mContext.getResources().getColor(R.color.normal_black));
        // The amount goes in as one value in 财豆 and is shown in the split form that
        // getSpannableStringBuilder builds.
        helper.setText(R.id.trans_status, getSpannableStringBuilder(item.getAmount()));
        TextView view = helper.itemView.findViewById(R.id.trans_pay);

    }

    /**
     * Every 1000 财豆 makes one 金钻. For example, 2500 gives "2金钻500财豆", 1000 gives "1金钻", 500 gives
     * "500财豆" and 0 gives "0金钻". The division and remainder truncate toward zero, so -500 gives
     * "-500财豆".
     */
    public static SpannableStringBuilder getSpannableStringBuilder(long caidou) {
        long jinzuan = caidou/1000;
        long caidouyue = caidou%1000;

        SpannableStringBuilder creatBuilder;
        int sizeBig = AutoUtils.getPercentWidthSize(36);
        // Numbers and unit words end up the same size, because both sizes come from the single
        // scaled value for 36.
        int sizeSmall = sizeBig;

        // Only the units that are non-zero are shown. When both parts are zero, the else-if below
        // still shows the zero 金钻 amount, so the result is never empty.
        if (jinzuan == 0 && caidouyue != 0) {
            creatBuilder = new SpanUtils()
                    .append(caidouyue+"").setForegroundColor(0xffddab65).setFontSize(sizeBig)
                    .append("财豆").setForegroundColor(Color.BLACK).setFontSize(sizeSmall)
                    .create();
        } else if (jinzuan != 0 && caidouyue == 0) {
            creatBuilder = new SpanUtils()
                    .append(jinzuan+"").setForegroundColor(0xffddab65).setFontSize(sizeBig)
                    .append("金钻").setForegroundColor(Color.BLACK).setFontSize(sizeSmall)
                    .create();

        } else if (jinzuan == 0 && caidouyue == 0) {
            creatBuilder = new SpanUtils()
                    .append(jinzuan+"").setForegroundColor(0xffddab65).setFontSize(sizeBig)
                    .append("金钻").setForegroundColor(Color.BLACK).setFontSize(sizeSmall)
                    .create();
        } else {
            creatBuilder = new SpanUtils()
                    .append(jinzuan+"").setForegroundColor(0xffddab65).setFontSize(sizeBig)
                    .append("金钻").setForegroundColor(Color.BLACK).setFontSize(sizeSmall)
                    .append(caidouyue+"").setForegroundColor(0xffddab65).setFontSize(sizeBig)
                    .append("财豆").setForegroundColor(Color.BLACK).setFontSize(sizeSmall)
                    .create();
        }
        return creatBuilder;
    }
}
