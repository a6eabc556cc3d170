/*
 * Wraps a drawable resource in a Drawable that rotates it by a fixed angle at draw time, so it
 * works for any drawable type without making a rotated bitmap. For angles that are not multiples
 * of 180, the wrapper swaps intrinsic width and height and gives the inner drawable swapped
 * bounds. After rotation, the inner drawable then covers the wrapper's bounds.
 */
package com.welvidor.framework.utils.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.welvidor.framework.base.FrameApplication;

/**
 * 图片处理
 */
public class PhotoUtils {

    /** 将资源图旋转 degrees 度后返回（绘制时旋转，适用于任意 Drawable） */
    public static Drawable rotateDrawable(final int degrees, int drawableRes) {
        final Drawable d = ContextCompat.getDrawable(FrameApplication.getFrameContext(), drawableRes);
        // For example, 90 and -90 give swap true, while 0 and 180 give false.
        final boolean swap = degrees % 180 != 0;
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Rect b = getBounds();
                canvas.save();
                // Rotating around the exact center of the bounds keeps the inner drawable in
                // place, because onBoundsChange centers it on the same point.
                canvas.rotate(degrees, b.exactCenterX(), b.exactCenterY());
                d.draw(canvas);
                canvas.restore();
            }

            @Override
            protected void onBoundsChange(Rect bounds) {
                if (swap) {
                    int cx = bounds.centerX();
                    int cy = bounds.centerY();
                    // Example: wrapper bounds 0,0,100,40 give center (50,20), so the inner bounds
                    // become 30,-30,70,70. That is a 40 by 100 box, which turns into 100 by 40
                    // once rotated 90 degrees.
                    d.setBounds(cx - bounds.height() / 2, cy - bounds.width() / 2, cx + bounds.height() / 2, cy + bounds.width() / 2);
                } else {
                    d.setBounds(bounds);
                }
            }

            @Override
            public int getIntrinsicWidth() {
                return swap ? d.getIntrinsicHeight() : d.getIntrinsicWidth();
            }

            @Override
            public int getIntrinsicHeight() {
                return swap ? d.getIntrinsicWidth() : d.getIntrinsicHeight();
            }

            @Override
            public boolean getPadding(Rect padding) {
                return d.getPadding(padding);
            }

            @Override
            public void setAlpha(int alpha) {
                d.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                d.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return d.getOpacity();
            }
        };
    }
}
