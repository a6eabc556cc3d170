/*
 * Abstract FrameFragment base that requires each subclass to supply an OnRefresh method.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import com.welvidor.framework.base.FrameFragment;

public abstract class MeBaseFragment extends FrameFragment {
    public abstract void OnRefresh();
}
