/*
 * Converts dp and design-draft sizes to screen pixels and reports the screen size from the display
 * metrics.
 */
package com.welvidor.framework.utils.string;

import android.content.Context;

import com.welvidor.framework.base.FrameApplication;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return dp2px(dp, FrameApplication.getFrameContext());
    }

    public static int dp2px(float dp, Context ctx) {
        // Adds 0.5 before the int cast to round to the nearest pixel. For example, 10 dp at
        // density 2.625 gives 26.25, plus 0.5 is 26.75, which becomes 26.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 设计稿尺寸（按宽度）换算为屏幕像素 */
    public static int getAutoSizePx(int designPx) {
        // Delegates to AutoLayout's AutoUtils, scaling by width.
        return AutoUtils.getPercentWidthSize(designPx);
    }

    /** 横屏时设计稿的横向尺寸对应屏幕长边，按高度换算 */
    public static int getAutoSizeLandPx(int designPx) {
        // Delegates to AutoUtils, scaling by height.
        return AutoUtils.getPercentHeightSize(designPx);
    }

    public static int getScreenW(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }
}
