/*
 * Builds styled text by appending pieces to one SpannableStringBuilder and remembering where the
 * last piece starts, so each set call spans exactly that piece. Images and fixed-width spaces are
 * added as placeholder text with a span over it. Calls must follow append order: a style set
 * before any append, or after an empty append, is skipped because the span range would be empty.
 * create returns the builder itself, so later calls keep changing the returned text.
 */
package com.welvidor.framework.utils.util.advanced;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * SpannableStringBuilder 构建：每个 set 方法作用于最近一次 append 的内容
 */
public class SpanUtils {

    /**
     * These values choose where AlignImageSpan places the image vertically in the line; any value
     * that matches none of them gets bottom alignment.
     */
    private static final int ALIGN_BOTTOM = 0;
    private static final int ALIGN_BASELINE = 1;
    private static final int ALIGN_CENTER = 2;
    private static final int ALIGN_TOP = 3;

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /** 最近一次 append 的起始位置 */
    private int mStart;

    public SpanUtils append(CharSequence text) {
        // Recording the length before appending marks where the new piece starts. For example,
        // after "ab", append("cd") sets mStart to 2 and the next set call spans 2 to 4.
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    /** 图片，align 取 ALIGN_BOTTOM/ALIGN_BASELINE/ALIGN_CENTER/ALIGN_TOP */
    public SpanUtils appendImage(int drawableRes, int align) {
        Drawable d = ContextCompat.getDrawable(Utils.getContext(), drawableRes);
        // ImageSpan measures and draws the drawable by its bounds, so they are set to its
        // intrinsic size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // On screen the image span replaces the "<img>" text, but the text is still in the
        // builder's characters.
        append("<img>");
        setSpan(new AlignImageSpan(d, align));
        return this;
    }

    /** 宽 px 的空白 */
    public SpanUtils appendSpace(final int px) {
        append(" ");
        setSpan(new ReplacementSpan() {
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                // Reports px as the width while draw paints nothing, leaving a gap of exactly px
                // pixels.
                return px;
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            }
        });
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    public SpanUtils setFontSize(int px) {
        return setSpan(new AbsoluteSizeSpan(px, false));
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        return setSpan(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtils setBold() {
        return setSpan(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setUnderline() {
        return setSpan(new UnderlineSpan());
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        return setSpan(span);
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }

    private SpanUtils setSpan(Object span) {
        if (mStart < mBuilder.length()) {
            // EXCLUSIVE_EXCLUSIVE stops text appended later from joining this span.
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    private static class AlignImageSpan extends ImageSpan {

        private final int mAlign;

        AlignImageSpan(Drawable d, int align) {
            super(d);
            mAlign = align;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable d = getDrawable();
            int h = d.getBounds().height();
            int transY;
            if (mAlign == ALIGN_TOP) {
                transY = top;
            } else if (mAlign == ALIGN_CENTER) {
                // Example: top 0, bottom 40 and an image height of 20 give transY 10, centering
                // the image in the line box.
                transY = top + (bottom - top - h) / 2;
            } else if (mAlign == ALIGN_BASELINE) {
                // y is the baseline, so the image's bottom edge rests on it; the fallback below
                // rests it on the line's bottom instead.
                transY = y - h;
            } else {
                transY = bottom - h;
            }
            canvas.save();
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }
    }
}
