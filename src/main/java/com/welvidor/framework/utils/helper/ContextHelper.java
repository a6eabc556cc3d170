/*
 * Finds the FrameActivity behind any Context, and reads color resources through the application
 * context.
 */
package com.welvidor.framework.utils.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.content.ContextCompat;

import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameApplication;

/**
 * Context 相关
 */
public class ContextHelper {

    /** 沿 ContextWrapper 找到所在的 FrameActivity，没有时返回 null */
    public static FrameActivity getRequiredActivity(Context ctx) {
        while (ctx != null) {
            if (ctx instanceof FrameActivity) {
                return (FrameActivity) ctx;
            }
            // Unwraps ContextWrapper layers one at a time. A Context that is neither a
            // FrameActivity nor a wrapper ends the loop, and the method returns null.
            ctx = ctx instanceof ContextWrapper ? ((ContextWrapper) ctx).getBaseContext() : null;
        }
        return null;
    }

    public static int getColorsId(int colorRes) {
        // No Context argument is needed, because FrameApplication.getFrameContext supplies it.
        return ContextCompat.getColor(FrameApplication.getFrameContext(), colorRes);
    }
}
