/*
 * LayoutManager that places items left to right and starts a new line when the next item would
 * pass the right padding edge. onLayoutChildren lays out every item in one pass and records
 * totalHeight. scrollVerticallyBy moves all children and clamps the offset to the range 0 to
 * totalHeight minus the view height. verticalOffset is shared by both methods, so a relayout keeps
 * the current scroll position.
 */
package com.pelvelin.management_course.financialcourse.ui.view.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: 一行放不下时换行, 可竖直滚动
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int verticalOffset;
    private int totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets RecyclerView measure itself with wrap_content from this layout.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalOffset = 0;
            totalHeight = 0;
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // The x > left check means an item wider than the row still goes on its own line
            // instead of leaving an empty line.
            if (x + w > getPaddingLeft() + width && x > getPaddingLeft()) {
                x = getPaddingLeft();
                // The new line starts below the tallest item of the line before it.
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        totalHeight = y + lineHeight + getPaddingBottom();
        // Clamps the kept offset to the new content height, and to 0 when the content is shorter
        // than the view.
        verticalOffset = Math.max(0, Math.min(verticalOffset, totalHeight - getHeight()));
        offsetChildrenVertical(-verticalOffset);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, totalHeight - getHeight());
        // With totalHeight 1200, height 500, offset 650 and dy 100, travel is 50, stopping at the
        // maximum of 700. The return value tells RecyclerView how far it actually moved.
        int travel = Math.max(-verticalOffset, Math.min(dy, max - verticalOffset));
        verticalOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }
}
