/*
 * Wraps the focus hint layout in an auto-scaling relative layout and exposes its pull-to-refresh
 * swipe-menu list. Every constructor inflates the same content.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.PullToRefreshSwipeMenuListView;
import com.zhy.autolayout.AutoRelativeLayout;

public class DooHintLayout extends AutoRelativeLayout {
    PullToRefreshSwipeMenuListView focus_lv;


    public DooHintLayout(Context context) {

        super(context);
        initView();

    }

    public DooHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public DooHintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    public DooHintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added as a child, so the list is found by id inside
        // this view.
        ViewGroup vp = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fragment_focus_hint_layout, null);
        addView(vp);
        focus_lv = (PullToRefreshSwipeMenuListView) findViewById(R.id.focus_lv);


    }

    /**
     * Returns the list looked up during construction.
     */
    public PullToRefreshSwipeMenuListView getLv() {
        return focus_lv;
    }
}
