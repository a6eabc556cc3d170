/*
 * Two flags adjust ViewPager: isIntercept gates both touch methods, smoothScroll picks the
 * animation of the one-argument setCurrentItem; both start true, giving stock behaviour.
 */
package com.welvidor.framework.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager: setIsIntercept 控制是否响应滑动翻页, setDuration(false) 让 setCurrentItem 直接切换不带滚动动画
 */
public class FrameViewPager extends ViewPager {

    private boolean isIntercept = true;
    private boolean smoothScroll = true;

    public FrameViewPager(Context context) {
        super(context);
    }

    public FrameViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    public void setDuration(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With isIntercept false both methods return false without calling super, so swipes never
        // turn pages and the events go to other views, while setCurrentItem still works.
        return isIntercept && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isIntercept && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload is affected; setCurrentItem(item, smooth) calls still choose their
        // own animation.
        if (smoothScroll) {
            super.setCurrentItem(item);
        } else {
            super.setCurrentItem(item, false);
        }
    }
}
