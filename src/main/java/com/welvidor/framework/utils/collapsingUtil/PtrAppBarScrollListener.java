/*
 * Enables pull-to-refresh only while the app bar is fully expanded and the list is at its top. The
 * constructor registers for app bar offsets itself. Scroll events arrive only after the caller
 * also adds this object to the RecyclerView, and both callbacks recompute the same condition in
 * update.
 */
package com.welvidor.framework.utils.collapsingUtil;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * AppBarLayout 完全展开且列表在顶部时才允许下拉刷新
 */
public class PtrAppBarScrollListener extends RecyclerView.OnScrollListener implements AppBarLayout.OnOffsetChangedListener {

    private final PtrFrameLayout mPtrFrameLayout;
    private final RecyclerView mRecyclerView;
    /**
     * Starts true, so the bar counts as expanded until the first offset callback arrives.
     */
    private boolean mAppBarExpanded = true;

    public PtrAppBarScrollListener(AppBarLayout appBarLayout, PtrFrameLayout ptrFrameLayout, RecyclerView recyclerView) {
        mPtrFrameLayout = ptrFrameLayout;
        mRecyclerView = recyclerView;
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means fully expanded. Any negative offset, even from a partly collapsed
        // bar, blocks refresh.
        mAppBarExpanded = verticalOffset == 0;
        update();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        update();
    }

    private void update() {
        // canScrollVertically(-1) is true while content lies above the top edge, meaning the list
        // is not at its top.
        mPtrFrameLayout.setEnabled(mAppBarExpanded && !mRecyclerView.canScrollVertically(-1));
    }
}
