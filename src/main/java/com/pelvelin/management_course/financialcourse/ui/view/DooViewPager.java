/*
 * A ViewPager whose paging can be turned off with setScrollable. While paging is off, onTouchEvent
 * consumes touches without paging, and onInterceptTouchEvent never intercepts, so children still
 * receive the events. dispatchTouchEvent also detects long presses: on finger down it posts
 * mLongPressRunnable to run after the system long-press timeout. Moving more than TOUCH_SLOP or
 * lifting the finger cancels it. When the runnable does run, the pager stops intercepting for the
 * rest of that gesture and paging is switched back on. scrollableFlag then restores the disabled
 * state when the gesture ends.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class DooViewPager extends ViewPager {
    //是否已判定为长按
    boolean isLongClick=false;

    //用来标记是否需要禁止滚动
    private boolean scrollable = true;
    /**
     * Holds the value last passed to setScrollable. scrollable itself can be switched on for a
     * while by a long press.
     */
    private boolean scrollableFlag = true;

    public DooViewPager(Context context) {
        super(context);
    }

    public DooViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!scrollable) {
            //禁止滚动时直接消费事件
            return true;
        }
        return super.onTouchEvent(e);
    }


    /**
     * Measured in raw pixels, not dp.
     */
    private static final int TOUCH_SLOP = 20;   //可以调大或者调小，这个根据自己的需要
    private int mLastMotionX, mLastMotionY;
    private boolean isMoved;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录下Down事件的坐标
                mLastMotionX = x;
                mLastMotionY = y;
                isMoved = false;
                /* 发送延时消息 */
                //按下时间超过系统长按时长即判定为长按
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;

            case MotionEvent.ACTION_MOVE:
                //如果滑动范围超过TOUCH_SLOP则移除检测长按的Runnable
                if (!isMoved) {
                    // For example, a finger down at x=100 that moves to x=125 goes 25 pixels, more
                    // than 20, so the long press is cancelled. A move to x=115 keeps it pending.
                    if (Math.abs(mLastMotionX - x) > TOUCH_SLOP || Math.abs(mLastMotionY - y) > TOUCH_SLOP) {
                        isMoved = true;
                        removeCallbacks(mLongPressRunnable);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //抬起手指之前，移除检测长按的Runnable，这样就不会触发长按事件
                removeCallbacks(mLongPressRunnable);
                isLongClick=false;
                // A long press may have set scrollable to true. If setScrollable had turned paging
                // off, it is turned off again at the end of the gesture.
                if (!scrollableFlag) {
                    scrollable = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 延时执行的任务， 如果时间到了， 按键还未抬起， 就认为是长按事件。
     */
    Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            isLongClick=true;
            scrollable = true;
        }
    };


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the events with the child views, so they keep receiving the
        // gesture.
        if (isLongClick || !scrollable) {
            //如果是长按事件，拦截viewpage的左右滑动事件
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        // Both fields are set so that the end-of-gesture reset in dispatchTouchEvent goes back to
        // this value.
        this.scrollableFlag = scrollable;
    }

}
