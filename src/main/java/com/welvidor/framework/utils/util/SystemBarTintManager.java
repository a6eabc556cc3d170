/*
 * Adds two hidden full-width views to an activity's decor view: one as tall as the status bar at
 * the top and one as tall as the navigation bar at the bottom. They can sit behind translucent
 * system bars and show a color. The public setters then switch each view on or off and color the
 * status-bar view.
 */
package com.welvidor.framework.utils.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在半透明状态栏（及导航栏）后面加一块着色的 View
 */
public class SystemBarTintManager {

    private final View mStatusBarTintView;
    private final View mNavBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = addTintView(decor, getDimen(activity, "status_bar_height"), Gravity.TOP);
        mNavBarTintView = addTintView(decor, getDimen(activity, "navigation_bar_height"), Gravity.BOTTOM);
    }

    private static int getDimen(Activity activity, String name) {
        Resources res = activity.getResources();
        // Heights come from the platform's own dimen resources, looked up by name. A missing
        // resource gives 0, which makes a zero-height view.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static View addTintView(ViewGroup decor, int height, int gravity) {
        View v = new View(decor.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        v.setLayoutParams(params);
        // Starts GONE, so nothing is drawn until a setter enables it.
        v.setVisibility(View.GONE);
        decor.addView(v);
        return v;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        mNavBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        mStatusBarTintView.setBackgroundColor(color);
    }
}
