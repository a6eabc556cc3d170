/*
 * Returns the application context held by FrameApplication.
 */
package com.welvidor.framework.utils.util.advanced;

import android.content.Context;

import com.welvidor.framework.base.FrameApplication;

/**
 * 全局 Context
 */
public class Utils {

    public static Context getContext() {
        return FrameApplication.getFrameContext();
    }
}
