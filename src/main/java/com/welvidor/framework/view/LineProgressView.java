/*
 * Draws a pill-shaped progress line: a grey track across the full width, then, when the fraction
 * is above zero, a filled part from the left edge whose width is width times the fraction. Both
 * parts use a corner radius of half the height.
 */
package com.welvidor.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelvelin.management_course.financialcourse.R;

/**
 * 水平进度线, setPercent(0..1)
 */
public class LineProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;

    public LineProgressView(Context context) {
        this(context, null);
    }

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(float fraction) {
        // Clamps to 0..1, so 1.3 becomes 1 and -0.2 becomes 0, then requests a redraw.
        percent = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(0xFFE5E5E5);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // At zero the fill is skipped, so the track alone is drawn.
        if (percent > 0) {
            // With width 600 and percent 0.25 the fill ends at 150.
            rect.right = getWidth() * percent;
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_select_main));
            canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        }
    }
}
