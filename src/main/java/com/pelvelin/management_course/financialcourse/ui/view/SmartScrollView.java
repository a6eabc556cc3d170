/*
 * ScrollView that tells a single ISmartScrollChangedListener when scrolling reaches the top or the
 * bottom. On request it also reports whether its first child is taller than itself. Both checks
 * measure only the first child and do nothing when no listener is set.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到顶部/底部时回调; 内容是否超出本View的高度也通过监听回调
 */
public class SmartScrollView extends ScrollView {
    private ISmartScrollChangedListener mListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        mListener = listener;
    }

    /**
     * 布局完成后再检查, 结果经onScrolledContentFullScreen报告
     */
    public void getContentIsFullScreen() {
        // Posted so the heights are read after the pending layout pass; with no child the answer
        // is false.
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    boolean full = getChildCount() > 0 && getChildAt(0).getHeight() > getHeight();
                    mListener.onScrolledContentFullScreen(full);
                }
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null || getChildCount() == 0) {
            return;
        }
        // Fires on every scroll change at an edge, so repeated calls can arrive while the view
        // stays at the top or bottom.
        if (t <= 0) {
            mListener.onScrolledToTop();
        } else if (t + getHeight() >= getChildAt(0).getHeight()) {
            mListener.onScrolledToBottom();
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScrolledContentFullScreen(boolean fullScreen);
    }
}
