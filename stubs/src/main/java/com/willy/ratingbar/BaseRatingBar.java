/* Stand-in for SimpleRatingBar (com.willy.ratingbar): a small working replacement. */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/** A row of five stars drawn in code; touching or dragging sets the rating in half-star steps. */
public class BaseRatingBar extends LinearLayout {
    /**
     * Star count and step are fixed, and no XML attributes are read, unlike the library, which
     * takes the number of stars, step size, rating and star drawables from its own attributes.
     */
    private static final int NUM_STARS = 5;
    private static final float STEP_SIZE = 0.5f;

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private float mRating;
    private OnRatingChangeListener mOnRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each star is a square of 30 dp with side margins of an eighth of that, whatever star
        // size or padding the layout asks for.
        int size = (int) (30 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < NUM_STARS; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 8, 0, size / 8, 0);
            addView(new StarView(context), lp);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        rating = Math.max(0, Math.min(NUM_STARS, rating));
        if (rating == mRating) return;
        float old = mRating;
        mRating = rating;
        for (int i = 0; i < NUM_STARS; i++) {
            StarView star = (StarView) getChildAt(i);
            star.fill = Math.max(0, Math.min(1, rating - i));
            star.invalidate();
            if (old < i + 1 && rating >= i + 1) onStarFilled(star);
        }
        if (mOnRatingChangeListener != null) mOnRatingChangeListener.onRatingChange(this, rating);
    }

    /** Called for each star that has just become full. */
    protected void onStarFilled(View star) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float rating = 0;
            for (int i = 0; i < NUM_STARS; i++) {
                View star = getChildAt(i);
                if (x >= star.getRight()) {
                    rating = i + 1;
                } else if (x > star.getLeft()) {
                    float part = (x - star.getLeft()) / star.getWidth();
                    rating = i + (float) Math.ceil(part / STEP_SIZE) * STEP_SIZE;
                    break;
                } else {
                    break;
                }
            }
            setRating(Math.max(STEP_SIZE, rating));
            if (action == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private static class StarView extends View {
        float fill;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        StarView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            path.reset();
            float cx = w / 2f, cy = h / 2f, outer = Math.min(w, h) / 2f, inner = outer * 0.4f;
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float px = cx + (float) (r * Math.cos(angle)), py = cy + (float) (r * Math.sin(angle));
                if (i == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
            }
            path.close();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(path, paint);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(0, 0, getWidth() * fill, getHeight());
                paint.setColor(0xFFFFB400);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }
}
