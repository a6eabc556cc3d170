/*
 * Reads the orientation from the application context's current configuration. Both methods return
 * false for ORIENTATION_UNDEFINED, so isPortrait is not the same as !isLandscape.
 */
package com.welvidor.framework.utils.util.advanced;

import android.content.res.Configuration;

import com.welvidor.framework.base.FrameApplication;

/**
 * 屏幕方向
 */
public class ScreenUtils {

    public static boolean isLandscape() {
        return FrameApplication.getFrameContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return FrameApplication.getFrameContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }
}
