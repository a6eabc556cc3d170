/* Stand-in for AutoLayout (com.zhy.autolayout): a small working replacement. */
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Scales design pixels: horizontal sizes by screen/design width, vertical ones by screen/design height. */
public class AutoUtils {
    private static final Set<View> SIZED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private static final Set<View> AUTOED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static int getPercentWidthSize(int designPx) {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        return (int) ((long) designPx * c.getScreenWidth() / c.getDesignWidth());
    }

    public static int getPercentHeightSize(int designPx) {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        return (int) ((long) designPx * c.getScreenHeight() / c.getDesignHeight());
    }

    /** The view's fixed layout width and height are taken as design pixels (once per view). */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null || !SIZED.add(view)) return;
        if (lp.width > 0) lp.width = getPercentWidthSize(lp.width);
        if (lp.height > 0) lp.height = getPercentHeightSize(lp.height);
    }

    /** autoSize plus the view's padding, margins and text size, all taken as design pixels (once per view). */
    public static void auto(View view) {
        autoSize(view);
        if (!AUTOED.add(view)) return;
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(getPercentWidthSize(lp.leftMargin), getPercentHeightSize(lp.topMargin),
                    getPercentWidthSize(lp.rightMargin), getPercentHeightSize(lp.bottomMargin));
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPercentWidthSize((int) tv.getTextSize()));
        }
    }
}
