/*
 * A callback for a tapped swipe menu item, giving the list position, the menu and the item's
 * index.
 */
package com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces;

import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean.SwipeMenu;

public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
