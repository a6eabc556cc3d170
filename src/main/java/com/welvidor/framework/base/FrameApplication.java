/*
 * Keeps the application context in a static field from onCreate on, so code without a Context can
 * fetch it; getFrameContext returns null before onCreate runs.
 */
package com.welvidor.framework.base;

import android.app.Application;
import android.content.Context;

/**
 * 框架 Application, 提供全局 Context
 */
public class FrameApplication extends Application {

    private static Context frameContext;

    @Override
    public void onCreate() {
        super.onCreate();
        frameContext = getApplicationContext();
    }

    public static Context getFrameContext() {
        return frameContext;
    }
}
