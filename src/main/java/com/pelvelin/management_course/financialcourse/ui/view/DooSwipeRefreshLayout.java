package com.pelvelin.management_course.financialcourse.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.pelvelin.management_course.financialcourse.utils.DensityUtil;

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
        // The spinner starts 50dp above the top and settles 30dp below it. Both offsets are
        // converted from dp to pixels.
        setProgressViewOffset(false,DensityUtil.dip2px(getContext(),-50),DensityUtil.dip2px(getContext(),30));
        // A single colour is used for the whole spin animation.
        setColorSchemeColors(Color.rgb(47, 223, 189));
    }
}
