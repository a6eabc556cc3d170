/*
 * Sizes gallery cards so the centred card leaves strips of its neighbours showing. An adapter
 * calls onCreateViewHolder when making an item view, which sets the card width to the parent width
 * minus a gutter on each side. It calls onBindViewHolder on every bind, which sets horizontal
 * margins by position. The computed width is kept in cardWidth and read through getCardWidth.
 */
package com.welvidor.framework.view.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 画廊卡片的宽度与左右间距: 卡片两侧各露出相邻卡片一部分
 */
public class CardAdapterHelper {

    /** 卡片之间的间距 (dp) */
    public static final int PAGE_PADDING = 10;
    /** 两侧露出的相邻卡片宽度 (dp) */
    public static final int SHOW_SIDE_WIDTH = 40;

    private int cardWidth;

    public CardAdapterHelper() {
    }

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Before the parent is laid out its width is 0, so the screen width is used instead.
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        // For a 1080 px parent at density 3 the gutters total 2 × 50 × 3 = 300, giving 780.
        cardWidth = parentWidth - (int) (2 * (PAGE_PADDING + SHOW_SIDE_WIDTH) * density);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.width = cardWidth;
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        float density = itemView.getResources().getDisplayMetrics().density;
        int padding = (int) (PAGE_PADDING * density);
        int side = (int) ((PAGE_PADDING + SHOW_SIDE_WIDTH) * density);
        // The first and last cards get the full side inset so they can sit centred; inner edges
        // each get half the gap, so neighbours end up PAGE_PADDING apart, e.g. 150 and 15 px at
        // density 3.
        int left = position == 0 ? side : padding / 2;
        int right = position == itemCount - 1 ? side : padding / 2;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Layout params are reassigned only when a margin changed, avoiding a layout request on
        // every bind.
        if (lp.leftMargin != left || lp.rightMargin != right) {
            lp.setMargins(left, lp.topMargin, right, lp.bottomMargin);
            itemView.setLayoutParams(lp);
        }
    }

    public int getCardWidth() {
        return cardWidth;
    }
}
