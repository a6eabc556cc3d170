/*
 * Base Dialog that sets its layout from getViewIds during construction and then calls initLocation
 * and initView, in that order, so both hooks can already find views. It is also the click listener
 * for views registered through findViewsId.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.app.Dialog;
import android.view.View;

import com.welvidor.framework.base.FrameActivity;

/**
 * Dialog版的BasePopu: 构造时设置布局(getViewIds), 然后initLocation, initView
 */
public abstract class FrameDialog extends Dialog implements View.OnClickListener {
    protected FrameActivity mActivity;

    public FrameDialog(FrameActivity context) {
        super(context);
        init(context);
    }

    public FrameDialog(FrameActivity context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * This runs inside the superclass constructor chain, so a subclass's own field initialisers
     * have not run yet when getViewIds, initLocation and initView are called.
     */
    private void init(FrameActivity context) {
        mActivity = context;
        setContentView(getViewIds());
        initLocation();
        initView();
    }

    protected abstract int getViewIds();

    protected void initView() {
    }

    protected void initLocation() {
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViews(int id) {
        return (T) findViewById(id);
    }

    /**
     * setClickListener为true时点击交给onClick
     */
    public View findViewsId(int id, boolean setClickListener) {
        View view = findViewById(id);
        // An id that is not found gives null, and no listener is set.
        if (setClickListener && view != null) {
            view.setOnClickListener(this);
        }
        return view;
    }
}
