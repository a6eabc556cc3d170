/*
 * Replaces the parent's linear list with a two-column grid in which items of negative view type
 * span both columns and all others take one.
 */
package com.welvidor.framework.view.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 网格 (两列) 的 PtrRefreshRecyclerView, 头部/底部占满一行
 */
public class PtrRefreshGridRecyclerView extends PtrRefreshRecyclerView {

    public PtrRefreshGridRecyclerView(Context context) {
        super(context);
    }

    public PtrRefreshGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the parent constructor after mRecyclerView is assigned; the lookup reads it
     * later at layout time.
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // GridLayoutManager extends LinearLayoutManager, so the parent's cast in checkLoadMore
        // still works.
        final GridLayoutManager lm = new GridLayoutManager(context, 2);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter a = mRecyclerView.getAdapter();
                // E.g. view type -1 takes 2 spans and type 0 takes 1; with no adapter every item
                // takes 1.
                return a != null && a.getItemViewType(position) < 0 ? lm.getSpanCount() : 1;
            }
        });
        return lm;
    }
}
