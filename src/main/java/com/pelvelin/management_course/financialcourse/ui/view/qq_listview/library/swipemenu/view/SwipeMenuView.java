/*
 * Builds the horizontal row of buttons for one SwipeMenu, one centered TextView per item in list
 * order, and forwards taps to a listener with the menu and the tapped item's index. The click
 * handlers read mListener at tap time, so a listener set after construction still takes effect.
 * The position is stored for the caller and is not used inside this class.
 */
package com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean.SwipeMenu;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean.SwipeMenuItem;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.OnSwipeItemClickListener;

/**
 * 侧滑菜单的按钮行
 */
public class SwipeMenuView extends LinearLayout {
    private final SwipeMenu mMenu;
    private OnSwipeItemClickListener mListener;
    /**
     * Row position of this menu, kept for the caller; nothing in this class reads it.
     */
    private int position;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        setOrientation(HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            // A per-iteration copy of i, so each click handler reports its own item: the third
            // button reports 2.
            final int index = i;
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getTitle());
            tv.setTextColor(item.getTitleColor());
            // Only a positive size is applied, in sp; otherwise the TextView keeps its default
            // text size.
            if (item.getTitleSize() > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            tv.setBackground(item.getBackground());
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are dropped.
                    if (mListener != null) {
                        mListener.onItemClick(SwipeMenuView.this, mMenu, index);
                    }
                }
            });
            // Width comes from the item, in pixels; height fills the row.
            addView(tv, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        mListener = listener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
