/*
 * Title bar built on TitleHeaderView that accepts iv_top_header_back as the back button id and
 * lets callers set the back icon and the title color.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

/**
 * 顶部标题栏: TitleHeaderView加上返回图标和标题颜色的设置; 返回按钮id为iv_top_header_back
 */
public class HeaderTopView extends TitleHeaderView {

    public HeaderTopView(Context context) {
        super(context);
    }

    public HeaderTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCustomClickListener(int childViewId, OnClickListener l) {
        // Maps iv_top_header_back to the parent's iv_title_header_back; every other id passes
        // through unchanged.
        super.setCustomClickListener(childViewId == R.id.iv_top_header_back ? R.id.iv_title_header_back : childViewId, l);
    }

    /**
     * Takes a drawable resource id for the back icon.
     */
    public void setLeftViewRes(int drawableRes) {
        ((ImageView) findViewById(R.id.iv_title_header_back)).setImageResource(drawableRes);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it against this view's context.
     */
    public void setTitleTextColor(int colorRes) {
        ((TextView) findViewById(R.id.tv_title_header_titleText)).setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
