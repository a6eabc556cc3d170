/*
 * Shows the software packages that can be bought as selectable cards. Each package name is split
 * at its first digit into a name part and a bracketed duration part, and the points price is
 * shown. A card drawn as checked gets a filled background and white text, and an unchecked card
 * gets an outlined background with black and yellow text. getDatas returns the adapter's own list
 * object, so the caller can read or change the checked flags and then refresh the list.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.MySoftwareBuyBean;

import java.util.List;

public class DooMySoftwareBuyAdapter extends BaseQuickAdapter<MySoftwareBuyBean, BaseViewHolder> {

    public DooMySoftwareBuyAdapter(int layoutResId, List<MySoftwareBuyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySoftwareBuyBean item) {
        // The name is cut at the index from getNameIndex. For example, "Pro12个月" has its first
        // digit at index 3, so the name shows "Pro" and the duration shows "(12个月)". A name with
        // no digit is shown whole, and the duration then reads "()".
        helper.setText(R.id.name,item.getPackage_name().substring(0,getNameIndex(item.getPackage_name())));
        helper.setText(R.id.time_length,"("+item.getPackage_name().substring(getNameIndex(item.getPackage_name()),item.getPackage_name().length())+")");
        helper.setText(R.id.points,item.getScore()+"积分");
        // Background and all three text colours are set in both branches, so a recycled card never
        // keeps styling from its previous item.
        if (item.isChecked()) {
            helper.setBackgroundRes(R.id.bg,R.drawable.bg_yellow_fill);
            helper.setTextColor(R.id.name, BaseApplication.getAppContext().getResources().getColor(R.color.colorTextWhite));
            helper.setTextColor(R.id.time_length, BaseApplication.getAppContext().getResources().getColor(R.color.colorTextWhite));
            helper.setTextColor(R.id.points, BaseApplication.getAppContext().getResources().getColor(R.color.colorTextWhite));
        } else {
            helper.setBackgroundRes(R.id.bg,R.drawable.bg_yellow_stroke);
            helper.setTextColor(R.id.name, BaseApplication.getAppContext().getResources().getColor(R.color.black));
            helper.setTextColor(R.id.time_length, BaseApplication.getAppContext().getResources().getColor(R.color.normal_yellow));
            helper.setTextColor(R.id.points, BaseApplication.getAppContext().getResources().getColor(R.color.normal_yellow));
        }
    }

    // Index of the first digit, or the full length if the name has none.
    private int getNameIndex(String s) {
        int index = s.length();
        char c[] = s.toCharArray();
        for (int i=0;i<c.length;i++) {
            // The codes 48 to 57 are the ASCII digits '0' to '9', so only those characters count
            // as digits here. Other Unicode digits do not.
            if ((c[i] >= 48) && (c[i]<= 57)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * This returns the same list object the adapter binds from, so any change made through it
     * shows after the next notify call.
     */
    public List<MySoftwareBuyBean> getDatas() {
        return mData;
    }
}
