/*
 * A hook that fills a given SwipeMenu with items, letting callers define the menu's contents.
 */
package com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces;

import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean.SwipeMenu;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
