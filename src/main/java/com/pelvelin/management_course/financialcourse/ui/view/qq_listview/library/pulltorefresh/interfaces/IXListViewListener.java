package com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.pulltorefresh.interfaces;

/**
 * Both callbacks take no arguments, so the implementer keeps its own paging state.
 */
public interface IXListViewListener {
    /**
     * when pulldown ,call the method
     */
    public void onRefresh();


    /**
     * when pullup ,call the method
     */
    public void onLoadMore();
}
