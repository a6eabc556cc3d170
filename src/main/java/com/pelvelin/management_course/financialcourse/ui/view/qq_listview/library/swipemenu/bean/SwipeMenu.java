/*
 * Holds one row's swipe menu: the Context its buttons are built in and an ordered list of items,
 * which SwipeMenuView reads in list order to lay out one button per item.
 */
package com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单, 由SwipeMenuCreator填充
 */
public class SwipeMenu {
    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, not a copy, so changing it changes the menu itself.
        return mItems;
    }
}
