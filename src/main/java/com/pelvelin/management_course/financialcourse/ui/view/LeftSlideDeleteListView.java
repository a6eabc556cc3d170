/*
 * A ListView whose rows can be dragged sideways by scrolling each row's content, then settle
 * either open at a set offset or closed. dispatchTouchEvent records the down point and the row
 * under it, and flags a slide once a move passes the touch slop horizontally while staying within
 * it vertically. Once flagged, onInterceptTouchEvent claims the gesture and onTouchEvent drags the
 * row and starts its settle animation. Two Scrollers feed computeScroll: one drives the current
 * row, the other closes the previously touched row when a down lands on a different position.
 * Header rows, footer rows and touches outside any row take normal list handling.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

public class LeftSlideDeleteListView extends ListView {
    /**
     * Scroll distance in pixels above which a released row settles open at mOffsetPX; at or below
     * it the row returns to 0.
     */
    private static final int MIN_OPEN_ITEM_DISTANCE = 100;
    private Scroller mLastScroller;
    private int downX;
    private int downY;
    private Scroller scroller;
    private int mTouchSlop;
    private View itemView;
    private int slidePosition;
    /**
     * Open width set by setScrollOffset; until that call it is 0, so a row released past the
     * threshold also settles at 0.
     */
    private int mOffsetPX = 0;
    private int mLastSlidePosition;
    private View mLastSlideView;
    private boolean isSlide = false;
    private int mDownY = 0;

    public LeftSlideDeleteListView(Context context) {
        this(context, null);
    }

    public LeftSlideDeleteListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftSlideDeleteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        mLastScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // While the current row is still animating, the down passes through without
                // changing the tracked row, so computeScroll keeps moving the same view.
                if (!scroller.isFinished()) {
                    return super.dispatchTouchEvent(ev);
                }
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                slidePosition = pointToPosition(downX, downY);
                // A down on a different row hands the previous row to mLastScroller through
                // resetLastItem so it slides shut.
                if (mLastSlidePosition != slidePosition) {
                    mLastSlidePosition = slidePosition;
                    mLastSlideView = itemView;
                    resetLastItem();
                }
                // 无效的position, 不做任何处理
                if (slidePosition == AdapterView.INVALID_POSITION || isHeaderOfFoot(slidePosition)) {
                    isSlide = false;
                    return super.dispatchTouchEvent(ev);
                }
                // 获取我们点击的item view
                mLastSlideView = itemView;
                // getChildAt takes an index among visible children; for example, position 12 with
                // first visible 10 is child 2.
                itemView = getChildAt(slidePosition - getFirstVisiblePosition());
                if (mLastSlideView == null) {
                    mLastSlideView = itemView;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // With a slop of 8, a move of dx 20 and dy 3 starts a slide, while dy 10 leaves
                // the gesture to normal list scrolling.
                if (Math.abs(ev.getX() - downX) > mTouchSlop && Math.abs(ev.getY() - downY) < mTouchSlop) {
                    isSlide = true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isSlide) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an active slide on a real row, events keep their normal ListView handling such
        // as scrolling and clicks.
        if (!isSlide || slidePosition == AdapterView.INVALID_POSITION || isHeaderOfFoot(slidePosition)) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        int x = (int) ev.getX();
        int itemScrollX = itemView.getScrollX();
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (itemScrollX > MIN_OPEN_ITEM_DISTANCE) {
                    // Carries the row from its current scroll to the open offset; scroll 150 and
                    // offset 300 give dx 150 over 400 ms.
                    int dx = mOffsetPX - itemScrollX;
                    scroller.startScroll(itemScrollX, 0, dx, 0, 400);
                } else {
                    scroller.startScroll(itemScrollX, 0, -itemScrollX, 0, 400);
                }
                postInvalidate();
                isSlide = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // downX advances on every move, so deltaX is incremental; dragging left gives a
                // positive delta that reveals the row's right side.
                int deltaX = downX - x;
                downX = x;
                itemView.scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (itemScrollX > MIN_OPEN_ITEM_DISTANCE) {
                    int dx = mOffsetPX - itemScrollX;
                    scroller.startScroll(itemScrollX, 0, dx, 0, 400);
                } else {
                    scroller.startScroll(itemScrollX, 0, -itemScrollX, 0, 400);
                }
                postInvalidate();
                isSlide = false;
                break;
        }

        // Returning true keeps the rest of the slide gesture with this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; each step moves its view and posts another invalidate until that
        // Scroller finishes.
        if (scroller.computeScrollOffset()) {
            itemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        if (mLastScroller.computeScrollOffset() && mLastSlideView != null) {
            mLastSlideView.scrollTo(mLastScroller.getCurrX(), mLastScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * With 1 header, 2 footers and a count of 10, position 0 is a header and positions 8 and 9 are
     * footers.
     */
    private boolean isHeaderOfFoot(int itemPosition) {
        boolean result = false;
        int headerViews = getHeaderViewsCount();
        int footerViews = getFooterViewsCount();
        if (headerViews == 0 && footerViews == 0) {
            return false;
        }

        if (headerViews != 0 && (itemPosition + 1) <= headerViews) {
            result = true;
        } else if (footerViews != 0 && (itemPosition + 1) > getCount() - footerViews) {
            result = true;
        }
        return result;
    }

    public void setScrollOffset(int offsetPX) {
        // The sign is dropped, so either direction may be passed.
        this.mOffsetPX = Math.abs(offsetPX);
    }

    public void resetLastItem() {
        // Uses the main scroller's x as the previous row's offset, animates mLastSlideView from
        // there to 0 over 500 ms, then resets the main scroller to 0 at once so the next row
        // starts from rest; nothing happens when that x is already 0.
        int itemX = scroller.getCurrX();
        if (mLastSlideView != null && itemX != 0) {
            mLastScroller.startScroll(scroller.getCurrX(), 0, -scroller.getCurrX(), 0, 500);
            scroller.startScroll(0, 0, 0, 0, 0);
        }
    }
}
