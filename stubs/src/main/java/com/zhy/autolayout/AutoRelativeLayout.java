/* Stand-in for AutoLayout (com.zhy.autolayout): a small working replacement. */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.autolayout.utils.AutoLayoutHelper;

/** A RelativeLayout whose children's px attributes are design pixels, scaled to the screen. */
public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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

    public static class LayoutParams extends RelativeLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
        private int[] autoInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            autoInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
            // Design sizes and margins become screen pixels once, at this point, whereas the
            // library rewrites them on every measure pass, overriding changes made in code
            // afterwards.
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
