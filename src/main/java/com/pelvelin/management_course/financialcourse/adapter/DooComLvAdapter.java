/*
 * Shows plain strings, one per row, in the search-history item layout. getDatas returns the base
 * adapter's data field itself.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.adapter.SimpleBaseAdapter;

import java.util.List;

public class DooComLvAdapter extends SimpleBaseAdapter {

    public DooComLvAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_search_history_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // Every element must be a String, or this cast throws ClassCastException.
        String bean = (String) data.get(position);
        TextView content = holder.getView(R.id.content);
        content.setText(bean);
        return convertView;
    }

    public List getDatas() {
        return data;
    }

}
