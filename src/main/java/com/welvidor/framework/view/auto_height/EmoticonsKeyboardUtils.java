/*
 * Converts fixed default soft-keyboard heights, a taller one for portrait and a shorter one for
 * landscape, from dp to pixels, rounded to nearest.
 */
package com.welvidor.framework.view.auto_height;

import android.content.Context;

/**
 * 表情面板的默认软键盘高度 (px)
 */
public class EmoticonsKeyboardUtils {

    private static final int DEF_KEYBOARD_HEIGHT_DP = 260;
    private static final int DEF_LAND_KEYBOARD_HEIGHT_DP = 200;

    public static int getDefKeyboardHeight(Context context) {
        // Adding 0.5 before truncating rounds, e.g. density 2.625 gives 682.5 + 0.5 = 683.
        return (int) (DEF_KEYBOARD_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDefLandKeyboardHeight(Context context) {
        return (int) (DEF_LAND_KEYBOARD_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
