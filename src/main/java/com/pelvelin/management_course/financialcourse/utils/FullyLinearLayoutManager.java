package com.pelvelin.management_course.financialcourse.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Lays out every row, not only those that fit the height its parent offers, so a RecyclerView inside
 * a scroll view measures to the height of all its rows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return Integer.MAX_VALUE / 2;
    }
}
