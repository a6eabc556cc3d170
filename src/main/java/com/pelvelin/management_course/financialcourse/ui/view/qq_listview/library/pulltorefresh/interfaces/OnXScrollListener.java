/*
 * A list scroll listener that adds an onXScrolling(View) callback to the standard AbsListView
 * scroll events.
 */
package com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.pulltorefresh.interfaces;

import android.view.View;
import android.widget.AbsListView;

public interface OnXScrollListener extends AbsListView.OnScrollListener {
    void onXScrolling(View view);
}
