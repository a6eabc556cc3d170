/*
 * Lists gift quantity choices from a plain list of values. Row 0 always shows a fixed label for
 * entering another quantity, and every other row shows its element as an integer.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.adapter.SimpleBaseAdapter;

import java.util.List;

public class LiveGiftChoiceAdapter extends SimpleBaseAdapter {

    public LiveGiftChoiceAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.gift_choice_layout;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView tv = holder.getView(R.id.nums);
        tv.setTextColor(0xff151515);
        // Row 0 never reads its data element, so the list needs a placeholder at index 0 followed
        // by the numbers. For example, with data [x, 1, 10, 66], the rows show the label, then 1,
        // 10 and 66.
        if (position == 0) {
            tv.setText("其他数量");
        } else {
            // The unboxing cast needs an Integer element here. Any other type throws
            // ClassCastException, and a null throws NullPointerException.
            int val = (int) data.get(position);
            tv.setText("" + val);
        }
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
