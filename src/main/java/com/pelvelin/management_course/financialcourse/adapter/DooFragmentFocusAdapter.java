/*
 * Fragment pager with only the three-argument constructor, so every instance gets a titles list,
 * which DooViewPagerAdapter copies into TITLES.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.support.v4.app.FragmentManager;

import com.welvidor.framework.base.FrameFragment;

import java.util.List;

/**
 * Same pager as DooViewPagerAdapter, always with titles.
 */
public class DooFragmentFocusAdapter extends DooViewPagerAdapter {

    public DooFragmentFocusAdapter(FragmentManager fm, List<FrameFragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
