package com.welvidor.framework.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvidor.framework.base.FrameFragment;

/**
 * FrameFragment 页面适配器, 标题取自 TITLES
 */
public class FrameFragmentPagerAdapter extends FragmentPagerAdapter {

    protected String[] TITLES = new String[0];
    protected FrameFragment[] fragments;

    public FrameFragmentPagerAdapter(FragmentManager fm, FrameFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : null;
    }
}
