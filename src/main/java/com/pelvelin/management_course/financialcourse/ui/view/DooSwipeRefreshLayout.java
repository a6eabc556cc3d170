/*
 * A SwipeRefreshLayout whose two constructors set the spinner to move from 50dp above the top edge
 * to 30dp below it, drawn in one colour, rgb(47, 223, 189).
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.welvidor.framework.utils.string.DensityUtils;

public class DooSwipeRefreshLayout extends SwipeRefreshLayout {
    public DooSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DooSwipeRefreshLayout(Context context) {
        super(context);
        init();
    }

    private void init(){
        // false means the spinner does not scale while it moves. The dp offsets are converted to
        // pixels for the screen density.
        setProgressViewOffset(false,DensityUtils.dp2px(-50, getContext()),DensityUtils.dp2px(30, getContext()));
        setColorSchemeColors(Color.rgb(47, 223, 189));
    }
}
