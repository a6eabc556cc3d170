/*
 * Builds GradientDrawable shapes and state-dependent drawables and color lists in code. State
 * lists pick the first entry that matches, so each builder adds its specific states first and the
 * empty catch-all state last.
 */
package com.welvidor.framework.utils.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/**
 * 代码生成的 shape、selector
 */
public class SelectorUtil {

    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    /**
     * An empty state set matches every state, so it must come after the specific entries in any
     * list.
     */
    private static final int[] STATE_NORMAL = {};

    /** 圆角矩形；填充色 0 即透明，描边宽度 0 时无描边 */
    public static GradientDrawable getShape(int fillColor, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(fillColor);
        // The single radius applies to all four corners; 0 gives square corners.
        gd.setCornerRadius(radius);
        if (strokeWidth > 0) {
            gd.setStroke(strokeWidth, strokeColor);
        }
        return gd;
    }

    /** radii 为 8 个值：左上、右上、右下、左下，各 x、y */
    public static GradientDrawable getShapeRadii(int fillColor, float[] radii, int strokeWidth, int strokeColor) {
        GradientDrawable gd = getShape(fillColor, 0, strokeWidth, strokeColor);
        // setCornerRadii sets each corner separately. With radii {8,8,8,8,0,0,0,0}, only the
        // top-left and top-right corners are rounded.
        gd.setCornerRadii(radii);
        return gd;
    }

    /** 按下或选中时显示 checked，否则 normal（可为 null） */
    public static StateListDrawable getStateDrawable(Drawable normal, Drawable checked) {
        StateListDrawable sd = new StateListDrawable();
        // Because the first matching entry wins, a view that is pressed or selected shows checked.
        // When normal is null there is no fallback entry, so other states draw nothing.
        sd.addState(STATE_PRESSED, checked);
        sd.addState(STATE_SELECTED, checked);
        if (normal != null) {
            sd.addState(STATE_NORMAL, normal);
        }
        return sd;
    }

    public static ColorStateList getColorStateListSelected(int normalColor, int selectedColor) {
        // Example: a view in state_selected gets selectedColor, and any other state falls through
        // to the empty set and gets normalColor.
        return new ColorStateList(new int[][]{STATE_SELECTED, STATE_NORMAL}, new int[]{selectedColor, normalColor});
    }

    /** 选中时显示 selectedRes，否则 normalRes */
    public static Drawable getDrawableWithDrawa(Context ctx, int selectedRes, int normalRes) {
        StateListDrawable sd = new StateListDrawable();
        sd.addState(STATE_SELECTED, ContextCompat.getDrawable(ctx, selectedRes));
        sd.addState(STATE_NORMAL, ContextCompat.getDrawable(ctx, normalRes));
        return sd;
    }

    /** 颜色值：按下或选中时 pressedColor */
    public static Drawable getDrawableWithColor(Context ctx, int normalColor, int pressedColor) {
        return getStateDrawable(new ColorDrawable(normalColor), new ColorDrawable(pressedColor));
    }

    /** 颜色资源：按下或选中时 pressedColorRes */
    public static Drawable getDrawable(Context ctx, int normalColorRes, int pressedColorRes) {
        return getDrawableWithColor(ctx, ContextCompat.getColor(ctx, normalColorRes), ContextCompat.getColor(ctx, pressedColorRes));
    }
}
