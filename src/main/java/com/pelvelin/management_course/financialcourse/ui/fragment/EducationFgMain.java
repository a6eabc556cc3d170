/*
 * Fragment that inflates a layout containing a title header, sets the header's text from a string
 * resource and hides its left image; initData does no work.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.view.TitleHeaderView;

@Deprecated
public class EducationFgMain extends FrameFragment {

    @Bind(R.id.title_fg_education)
    TitleHeaderView titleViews;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The container supplies layout parameters, but with attachToRoot false the returned view
        // is not added to it here.
        return inflater.inflate(R.layout.fg_education_root2, container, false);
    }

    @Override
    public void initViews() {
        titleViews.setTitleText(getString(R.string.main_page6));
        titleViews.hideLeftImg();
    }

    @Override
    public void initData() {

    }


}
