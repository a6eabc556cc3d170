/*
 * Turns lists of FrameFragment and titles into the arrays that the framework pager adapter takes.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.support.v4.app.FragmentManager;

import com.welvidor.framework.adapter.FrameFragmentPagerAdapter;
import com.welvidor.framework.base.FrameFragment;

import java.util.List;

/**
 * Pager over a fragment list; the optional titles feed the tab indicator.
 */
public class DooViewPagerAdapter extends FrameFragmentPagerAdapter {

    public DooViewPagerAdapter(FragmentManager fm, List<FrameFragment> fragments) {
        // The list is copied into a new array for the super constructor, so fragments added to the
        // list later never reach the pager.
        super(fm, fragments.toArray(new FrameFragment[fragments.size()]));
    }

    public DooViewPagerAdapter(FragmentManager fm, List<FrameFragment> fragments, List<String> titles) {
        this(fm, fragments);
        // TITLES is inherited and only set here, so the two-argument constructor leaves it as the
        // superclass has it.
        TITLES = titles.toArray(new String[titles.size()]);
    }
}
