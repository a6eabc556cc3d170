/*
 * A callback raised by a SwipeMenuView when one of its items is tapped.
 */
package com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces;

import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean.SwipeMenu;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.view.SwipeMenuView;

public interface OnSwipeItemClickListener {
    /**
     * The callback receives the view itself, the menu it shows and the index of the tapped item.
     */
    void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
}
