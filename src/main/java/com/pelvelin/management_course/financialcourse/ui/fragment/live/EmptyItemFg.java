/*
 * Serves as a placeholder page: a fragment whose view is a bare View with no layout, and whose
 * setup hooks do nothing.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvidor.framework.base.FrameFragment;

public class EmptyItemFg extends FrameFragment {

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Built from the host activity, so getActivity() must be non-null when the view is
        // created.
        return new View(getActivity());
    }


    @Override
    protected void initViews() {

    }
    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
