/*
 * Callback that PtrRefreshRecyclerView runs when a pull-down refresh starts.
 */
package com.welvidor.framework.view.recycleview;

/**
 * 下拉刷新回调
 */
public interface FrameRefreshListener {

    void refresh();
}
