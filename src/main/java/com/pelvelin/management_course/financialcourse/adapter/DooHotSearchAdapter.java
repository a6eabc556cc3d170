/*
 * Lists hot-search videos with a rank badge taken from the row position. Positions 0 to 4 show
 * ranks 1 to 5: the first three each have their own color, and ranks 4 and 5 share gray. Later
 * rows get an empty, transparent badge. Each row also shows the video name and author from a
 * VideoBean, which every data element must be.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.adapter.SimpleBaseAdapter;
import com.welvidor.framework.db.entity.VideoBean;

import java.util.List;

public class DooHotSearchAdapter extends SimpleBaseAdapter {

    public DooHotSearchAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_hot_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        VideoBean bean = (VideoBean) data.get(position);
        TextView xuHao = holder.getView(R.id.xuhao);
        // Rank follows the list position, not any field of the bean, so reordering the data
        // reorders the ranks.
        switch (position) {
            case 0:
                xuHao.setText("1");
                xuHao.setBackgroundColor(Color.parseColor("#e32100"));
                break;
            case 1:
                xuHao.setText("2");
                xuHao.setBackgroundColor(Color.parseColor("#f97a1a"));
                break;
            case 2:
                xuHao.setText("3");
                xuHao.setBackgroundColor(Color.parseColor("#dfb06d"));
                break;
            case 3:
                xuHao.setText("4");
                xuHao.setBackgroundColor(Color.parseColor("#999999"));
                break;
            case 4:
                xuHao.setText("5");
                xuHao.setBackgroundColor(Color.parseColor("#999999"));
                break;
            // Text and background are reset here, so a view reused from a top-five row loses its
            // badge.
            default:
                xuHao.setText("");
                xuHao.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
        TextView content = holder.getView(R.id.content);
        content.setText(bean.getVideo_name());
        TextView authorName = holder.getView(R.id.author_name);
        authorName.setText(bean.getAuthor_name());

        return convertView;
    }

}
