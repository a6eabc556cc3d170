/* Stand-in for AutoLayout (com.zhy.autolayout): a small working replacement. */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Arrays;

/**
 * Used by the Auto*Layouts: a child's attributes given in px are design pixels and get scaled;
 * sizes and margins when its layout params are made, padding and text size before the first measure.
 */
public class AutoLayoutHelper {
    private static final int NONE = Integer.MIN_VALUE;
    /**
     * Only these thirteen attributes are scaled, and only when given in px; the library also
     * handles min and max width and height and its own attributes that choose width or height as
     * the base.
     */
    private static final int[] ATTRS = {android.R.attr.layout_width, android.R.attr.layout_height,
            android.R.attr.layout_margin, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom,
            android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop,
            android.R.attr.paddingRight, android.R.attr.paddingBottom, android.R.attr.textSize};
    private static final int[] SORTED = ATTRS.clone();

    static {
        Arrays.sort(SORTED);
    }

    public interface AutoLayoutParams {
        int[] getAutoLayoutInfo();

        void clearAutoLayoutInfo();
    }

    /** Design px values in ATTRS order, NONE where an attribute is absent or not in px; null if none. */
    public static int[] getAutoLayoutInfo(Context context, AttributeSet attrs) {
        AutoLayoutConifg.getInstance().init(context);
        int[] info = new int[ATTRS.length];
        Arrays.fill(info, NONE);
        boolean any = false;
        TypedArray a = context.obtainStyledAttributes(attrs, SORTED);
        for (int i = 0; i < ATTRS.length; i++) {
            TypedValue tv = a.peekValue(Arrays.binarySearch(SORTED, ATTRS[i]));
            if (tv != null && tv.type == TypedValue.TYPE_DIMENSION && tv.getComplexUnit() == TypedValue.COMPLEX_UNIT_PX) {
                info[i] = (int) TypedValue.complexToFloat(tv.data);
                any = true;
            }
        }
        a.recycle();
        return any ? info : null;
    }

    public static void scaleLayoutParams(ViewGroup.MarginLayoutParams lp, int[] info) {
        if (info == null) return;
        if (info[0] != NONE) lp.width = w(info[0]);
        if (info[1] != NONE) lp.height = h(info[1]);
        if (info[2] != NONE) lp.setMargins(w(info[2]), h(info[2]), w(info[2]), h(info[2]));
        if (info[3] != NONE) lp.leftMargin = w(info[3]);
        if (info[4] != NONE) lp.topMargin = h(info[4]);
        if (info[5] != NONE) lp.rightMargin = w(info[5]);
        if (info[6] != NONE) lp.bottomMargin = h(info[6]);
    }

    /** Applies padding and text size to the children that still carry design values. */
    public static void adjustChildren(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!(child.getLayoutParams() instanceof AutoLayoutParams)) continue;
            AutoLayoutParams lp = (AutoLayoutParams) child.getLayoutParams();
            int[] info = lp.getAutoLayoutInfo();
            if (info == null) continue;
            // Values are cleared after first use, so padding and text size are applied once; the
            // library applies them again on every measure, which overwrites padding or text size
            // set later in code.
            lp.clearAutoLayoutInfo();
            int l = child.getPaddingLeft(), t = child.getPaddingTop(), r = child.getPaddingRight(), b = child.getPaddingBottom();
            if (info[7] != NONE) {
                l = r = w(info[7]);
                t = b = h(info[7]);
            }
            if (info[8] != NONE) l = w(info[8]);
            if (info[9] != NONE) t = h(info[9]);
            if (info[10] != NONE) r = w(info[10]);
            if (info[11] != NONE) b = h(info[11]);
            child.setPadding(l, t, r, b);
            if (info[12] != NONE && child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, w(info[12]));
            }
        }
    }

    private static int w(int designPx) {
        return AutoUtils.getPercentWidthSize(designPx);
    }

    private static int h(int designPx) {
        return AutoUtils.getPercentHeightSize(designPx);
    }
}
