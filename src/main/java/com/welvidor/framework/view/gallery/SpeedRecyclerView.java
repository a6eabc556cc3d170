/*
 * Halves fling velocity on both axes before handing it to RecyclerView, so a fling travels a
 * shorter distance.
 */
package com.welvidor.framework.view.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 降低惯性滑动速度的 RecyclerView (卡片画廊)
 */
public class SpeedRecyclerView extends RecyclerView {

    private static final float FLING_SCALE = 0.5f;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // E.g. 4000 px/s becomes 2000; the returned flag is RecyclerView's answer for the reduced
        // speed, which may fall below its minimum fling speed.
        return super.fling((int) (velocityX * FLING_SCALE), (int) (velocityY * FLING_SCALE));
    }
}
