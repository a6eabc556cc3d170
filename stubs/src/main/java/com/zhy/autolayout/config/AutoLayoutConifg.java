/* Stand-in for AutoLayout (com.zhy.autolayout): a small working replacement. */
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

/** Design size from the manifest meta-data design_width / design_height; screen size from the display. */
public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    /**
     * Screen size is the display metrics' width and height; there is no switch to use the whole
     * device size, as the library offers with useDeviceSize.
     */
    private int mScreenWidth, mScreenHeight, mDesignWidth, mDesignHeight;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (mDesignWidth > 0) return;
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // handled below
        }
        if (metaData == null || metaData.getInt("design_width") <= 0 || metaData.getInt("design_height") <= 0) {
            throw new IllegalStateException("AutoLayout needs design_width and design_height meta-data in AndroidManifest.xml");
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mDesignWidth = metaData.getInt("design_width");
        mDesignHeight = metaData.getInt("design_height");
    }

    private void checkInit() {
        if (mDesignWidth <= 0) throw new IllegalStateException("AutoLayoutConifg.getInstance().init(context) was not called");
    }

    public int getScreenWidth() {
        checkInit();
        return mScreenWidth;
    }

    public int getScreenHeight() {
        checkInit();
        return mScreenHeight;
    }

    public int getDesignWidth() {
        checkInit();
        return mDesignWidth;
    }

    public int getDesignHeight() {
        checkInit();
        return mDesignHeight;
    }
}
