/*
 * Gives dialog fragments a fixed setup: onCreateView inflates the subclass's layout into mRootView
 * and then calls initView, so views can be looked up from mRootView inside initView; onStart then
 * stretches the dialog window across the screen.
 */
package com.welvidor.framework.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * DialogFragment 基类: 布局 getResIds(), 创建后调用 initView()
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is embedded rather than shown as a dialog, so the
        // no-title request is made only for real dialogs.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        mRootView = inflater.inflate(getResIds(), container, false);
        initView();
        return mRootView;
    }

    /** The window gets the screen's width, so that a match_parent root fills it. */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected abstract int getResIds();

    protected abstract void initView();
}
