/*
 * Builds a title bar in code: a back icon pinned left and vertically centred, a single-line title
 * centred in the whole bar, and, on request, a submit label pinned right. The back icon finishes
 * the hosting Activity unless setCustomClickListener replaces its listener by id. The fixed ids
 * given to the icon and title let callers target them that way. The title text comes from
 * android:text in XML or from setTitleText.
 */
package com.welvidor.framework.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.utils.string.DensityUtils;

/**
 * 标题栏: 左侧返回图标 (默认关闭所在 Activity), 居中标题 (可用 android:text 指定), 可选右侧提交按钮
 */
public class TitleHeaderView extends RelativeLayout {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSubmit;

    public TitleHeaderView(Context context) {
        this(context, null);
    }

    public TitleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = DensityUtils.getAutoSizePx(40);
        // Minimum height is in dp, while paddings and text sizes use auto-sized pixels.
        setMinimumHeight(DensityUtils.dp2px(48));
        ivBack = new ImageView(context);
        // This id is what callers pass to setCustomClickListener to replace the default back
        // behaviour.
        ivBack.setId(R.id.iv_title_header_back);
        ivBack.setImageResource(R.drawable.ic_back_title);
        ivBack.setPadding(pad, pad / 2, pad, pad / 2);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is not itself an Activity, such as a wrapper around one, the tap
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        LayoutParams lpBack = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpBack.addRule(ALIGN_PARENT_LEFT);
        lpBack.addRule(CENTER_VERTICAL);
        addView(ivBack, lpBack);

        tvTitle = new TextView(context);
        tvTitle.setId(R.id.tv_title_header_titleText);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getAutoSizePx(50));
        tvTitle.setSingleLine();
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, so the title stays in the middle whether the back icon is
        // hidden or the submit label is added.
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(tvTitle, lpTitle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            tvTitle.setText(a.getText(0));
            a.recycle();
        }
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setCustomClickListener(int childViewId, View.OnClickListener l) {
        // Searches this bar's children; an id not found here gives null and the call throws a
        // NullPointerException.
        findViewById(childViewId).setOnClickListener(l);
    }

    public void hideLeftImg() {
        ivBack.setVisibility(GONE);
    }

    /**
     * 右侧添加 "提交" 按钮
     */
    public void addSubmitView(View.OnClickListener l) {
        // The label is created once; repeat calls only replace its click listener.
        if (tvSubmit == null) {
            int pad = DensityUtils.getAutoSizePx(40);
            tvSubmit = new TextView(getContext());
            tvSubmit.setText("提交");
            tvSubmit.setTextColor(0xFF999999);
            tvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getAutoSizePx(42));
            tvSubmit.setGravity(Gravity.CENTER);
            tvSubmit.setPadding(pad, 0, pad, 0);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.addRule(CENTER_VERTICAL);
            addView(tvSubmit, lp);
        }
        tvSubmit.setOnClickListener(l);
    }

    public TextView getSubmitView() {
        // Null until addSubmitView has been called.
        return tvSubmit;
    }
}
