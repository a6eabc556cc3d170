/*
 * Shows a list of gift quantities, with each row displaying its integer element as text.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.adapter.SimpleBaseAdapter;

import java.util.List;

public class LiveLandGiftChoiceAdapter extends SimpleBaseAdapter {

    public LiveLandGiftChoiceAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.gift_choice_layout;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // Unboxing needs an Integer element: another type throws ClassCastException and a null
        // throws NullPointerException. For example, data [1, 10, 99] gives rows "1", "10" and
        // "99".
        int val = (int) data.get(position);
        TextView tv = holder.getView(R.id.nums);
        tv.setText(val+"");
        return convertView;
    }

    public <T> void setDatas(List<T> datas) {
        replaceAll(datas);
    }

    @SuppressWarnings("unchecked")
    public <T> T getDatas() {
        return (T) data;
    }

}
