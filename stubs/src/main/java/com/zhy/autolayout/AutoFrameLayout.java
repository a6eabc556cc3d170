/* Stand-in for AutoLayout (com.zhy.autolayout): a small working replacement. */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.autolayout.utils.AutoLayoutHelper;

/** A FrameLayout whose children's px attributes are design pixels, scaled to the screen. */
public class AutoFrameLayout extends FrameLayout {
    public AutoFrameLayout(Context context) {
        this(context, null);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) AutoLayoutConifg.getInstance().init(context);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AutoLayoutHelper.adjustChildren(this);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
        private int[] autoInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            autoInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
            // Width, height and margins are scaled once, when these params are made; the library
            // applies its design values again on every measure, so a value set in code later stays
            // here but is overwritten there.
            AutoLayoutHelper.scaleLayoutParams(this, autoInfo);
        }

        @Override
        public int[] getAutoLayoutInfo() {
            return autoInfo;
        }

        @Override
        public void clearAutoLayoutInfo() {
            autoInfo = null;
        }
    }
}
