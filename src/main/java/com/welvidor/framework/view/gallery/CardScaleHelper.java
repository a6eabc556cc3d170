/*
 * Turns a horizontal RecyclerView into a one-card-at-a-time gallery. A PagerSnapHelper snaps
 * scrolling to the card nearest the centre, and each scroll step rescales card heights by their
 * distance from the centre. When scrolling stops, the snapped card's adapter position becomes the
 * current position. Listeners then get that position and, for each attached card, GONE for the
 * snapped one and VISIBLE for the rest. setCurrentItemPos affects the starting card only when
 * called before attachToRecyclerView, and the private methods need that attach to have happened.
 */
package com.welvidor.framework.view.gallery;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片画廊: 逐页吸附, 两侧卡片缩小; 停止时回调当前页与各卡片的遮罩显示状态
 */
public class CardScaleHelper {

    /**
     * Cards a full card width or more from the centre shrink to 90% of their height.
     */
    private static final float SIDE_SCALE = 0.9f;

    private RecyclerView mRecyclerView;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int currentItemPos;
    private OnScrollPageChangeListener changeListener;
    private ScrollChangeCallBackListener callBackListener;

    public CardScaleHelper() {
    }

    public void attachToRecyclerView(final RecyclerView rv) {
        mRecyclerView = rv;
        snapHelper.attachToRecyclerView(rv);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scaleCards();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pageSettled();
                }
            }
        });
        // Brings the starting card into the layout; the posted task then runs after layout, once
        // its view exists.
        rv.scrollToPosition(currentItemPos);
        rv.post(new Runnable() {
            @Override
            public void run() {
                // 把当前卡片对齐到中间
                View v = rv.getLayoutManager().findViewByPosition(currentItemPos);
                if (v != null) {
                    // Gives the [dx, dy] still needed to centre the card, since scrollToPosition
                    // only makes it visible.
                    int[] d = snapHelper.calculateDistanceToFinalSnap(rv.getLayoutManager(), v);
                    rv.scrollBy(d[0], d[1]);
                }
                scaleCards();
                // Run once without waiting for a scroll, so the starting scale and callbacks are
                // applied right away.
                pageSettled();
            }
        });
    }

    /**
     * 按卡片中心到列表中心的距离缩放
     */
    private void scaleCards() {
        int center = mRecyclerView.getWidth() / 2;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child.getWidth() == 0) {
                continue;
            }
            // With a 1080-wide list (centre 540) and a child spanning 900..1680, the child centre
            // is 1290 and the distance is 750; for width 780 the fraction is about 0.96 and the
            // scale is about 0.904.
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            float fraction = Math.min(1f, distance / child.getWidth());
            float scale = 1f - (1f - SIDE_SCALE) * fraction;
            // Only Y is scaled, so widths and gaps stay fixed while side cards look shorter.
            child.setScaleY(scale);
        }
    }

    private void pageSettled() {
        View snap = snapHelper.findSnapView(mRecyclerView.getLayoutManager());
        // Null when no view qualifies, e.g. with an empty adapter; the current position is then
        // kept.
        if (snap == null) {
            return;
        }
        currentItemPos = mRecyclerView.getChildAdapterPosition(snap);
        if (changeListener != null) {
            changeListener.changePage(currentItemPos);
        }
        if (callBackListener != null) {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View child = mRecyclerView.getChildAt(i);
                callBackListener.callBackChangeView(child, child == snap ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void setCurrentItemPos(int currentItemPos) {
        this.currentItemPos = currentItemPos;
    }

    public int getCurrentItemPos() {
        return currentItemPos;
    }

    public void setChangeListener(OnScrollPageChangeListener l) {
        this.changeListener = l;
    }

    public void setCallBackListener(ScrollChangeCallBackListener l) {
        this.callBackListener = l;
    }

    public interface OnScrollPageChangeListener {
        void changePage(int position);
    }

    public interface ScrollChangeCallBackListener {
        void callBackChangeView(View view, int visibility);
    }
}
