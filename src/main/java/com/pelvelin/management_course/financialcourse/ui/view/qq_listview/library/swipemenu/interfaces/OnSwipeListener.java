/*
 * Callbacks for the start and end of a swipe at a list position.
 */
package com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces;

public interface OnSwipeListener {
    void onSwipeStart(int position);

    void onSwipeEnd(int position);
}
