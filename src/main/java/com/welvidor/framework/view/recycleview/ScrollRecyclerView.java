/*
 * RecyclerView that disables nested scrolling when constructed, so it does not pass scroll
 * distances to a nested-scrolling parent and the enclosing scroll container moves the content.
 */
package com.welvidor.framework.view.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌在 ScrollView 中的 RecyclerView: 不参与嵌套滑动, 由外层 ScrollView 滚动
 */
public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
