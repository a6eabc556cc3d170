/* Stand-in for WheelPicker (com.aigestudio.wheelpicker): a small working replacement. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: the middle row is the selected item. Dragging turns the wheel; on
 * release it settles on the nearest item and tells the listener.
 */
public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private List mData = new ArrayList();
    private int mSelectedItemPosition;
    private float mScrollOffset;   // pixels the wheel is dragged away from the selected item
    private float mLastY;
    private OnItemSelectedListener mOnItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size and row height are fixed here, and the XML attributes go only to View,
        // while the library reads its own styled attributes.
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(16 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (36 * density);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public List getData() {
        return mData;
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        if (mSelectedItemPosition >= mData.size()) mSelectedItemPosition = 0;
        mScrollOffset = 0;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        mSelectedItemPosition = Math.max(0, Math.min(position, mData.size() - 1));
        mScrollOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (Object item : mData) {
            width = Math.max(width, (int) mPaint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mSelectedItemPosition + i;
            if (index < 0 || index >= mData.size()) continue;
            float y = centerY + i * mItemHeight + mScrollOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * half));
            mPaint.setColor(i == 0 && Math.abs(mScrollOffset) < mItemHeight / 2f ? 0xFF333333 : 0xFF999999);
            mPaint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            canvas.drawText(String.valueOf(mData.get(index)), centerX, y - textOffset, mPaint);
        }
        mPaint.setAlpha(255);
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Keep the wheel between the first and the last item.
                float min = -(mData.size() - 1 - mSelectedItemPosition) * mItemHeight;
                float max = mSelectedItemPosition * mItemHeight;
                mScrollOffset = Math.max(min, Math.min(max, mScrollOffset));
                invalidate();
                return true;
            // There is no fling: the wheel settles on the nearest row as soon as the finger lifts,
            // while the library keeps it spinning at the release speed first.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int moved = Math.round(mScrollOffset / mItemHeight);
                int position = mSelectedItemPosition;
                if (event.getAction() == MotionEvent.ACTION_UP && moved == 0 && Math.abs(mScrollOffset) < mItemHeight / 4f) {
                    // A tap on a row above or below the middle turns the wheel to it.
                    moved = -Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                }
                position = Math.max(0, Math.min(mData.size() - 1, position - moved));
                mSelectedItemPosition = position;
                mScrollOffset = 0;
                invalidate();
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
