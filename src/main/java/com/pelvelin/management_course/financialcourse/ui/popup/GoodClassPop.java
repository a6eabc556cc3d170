/*
 * Shows a popup the width of the screen and the height of its content, with a ListView of strings,
 * one row per item. Each row's name text view shows its string. The constructor gives BasePopu the
 * layout and size and keeps the list. init then binds the ListView to a MyAdapter built over that
 * same list, so positions in the list and in the adapter match.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.adapter.SimpleBaseAdapter;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;

import java.util.List;

public class GoodClassPop extends BasePopu {
    private List<String> mDatas;
    private ListView mListView;
    private MyAdapter myAdapter;

    public GoodClassPop(FrameActivity act, List<String> list) {
        super(act, R.layout.pop_good_class_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This list is the one later handed to MyAdapter and read by the item click listener. It
        // is not copied here.
        mDatas=list;
    }

    @Override
    protected void init() {
        mListView = (ListView) findViewsId(R.id.lv, false);
        myAdapter = new MyAdapter(mActivity,mDatas);
        mListView.setAdapter(myAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes mDatas directly, because the adapter was built over this same
                // list.
                String s = mDatas.get(position);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Row adapter that gives item_good_class_pop_item as the row layout and writes the row's
     * string into its name view, using the holder supplied by SimpleBaseAdapter.
     */
    public static class MyAdapter extends SimpleBaseAdapter<String> {

        public MyAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.item_good_class_pop_item;
        }

        @Override
        public View getItemView(int position, View convertView, ViewHolder holder) {
            String name = data.get(position);
            TextView tv = holder.getView(R.id.name);
            tv.setText(name);
            // The holder's views belong to convertView, so returning it returns the filled row.
            return convertView;
        }
    }
}
