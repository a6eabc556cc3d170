/*
 * Application subclass that stores itself in a static field during onCreate, then sets up the
 * AutoLayout config and the JPush client with this application as context.
 */
package com.pelvelin.management_course.financialcourse;

import android.content.Context;

import com.welvidor.framework.base.FrameApplication;
import com.zhy.autolayout.config.AutoLayoutConifg;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application: holds the application context and starts AutoLayout and JPush.
 */
public class BaseApplication extends FrameApplication {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AutoLayoutConifg.getInstance().init(this);
        JPushInterface.init(this);
    }

    /**
     * Returns null if called before onCreate has run, because instance is only assigned there.
     */
    public static Context getAppContext() {
        return instance;
    }
}
