/*
 * Describes one swipe-menu button: its title text, size and color, a background drawable and a
 * width, all read by SwipeMenuView when it builds the button.
 */
package com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 侧滑菜单中的一个按钮
 */
public class SwipeMenuItem {
    private final Context mContext;
    private String title;
    /**
     * Size in sp; 0 or less leaves the TextView at its default size.
     */
    private int titleSize;
    private int titleColor;
    private Drawable background;
    /**
     * Width in pixels, passed straight to the button's LayoutParams; left at 0, the button gets
     * zero width in the row.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    /**
     * resId为drawable或color资源
     */
    public void setBackground(int resId) {
        // The resource is resolved at once with the item's Context, so it must exist when this is
        // called, not when the button is drawn.
        this.background = ContextCompat.getDrawable(mContext, resId);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
