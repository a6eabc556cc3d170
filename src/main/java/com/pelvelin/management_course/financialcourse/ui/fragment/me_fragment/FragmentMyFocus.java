/*
 * Hosts two tabs, followed authors (FocusFragment2) and collections (CollectionFragment), in a
 * DooViewPager linked to a MagicIndicator. initViews fills the fragment list before initViewPager
 * builds the adapter from it. The title list is matched to the fragments by index, so both lists
 * must keep the same order.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooFragmentFocusAdapter;
import com.pelvelin.management_course.financialcourse.ui.view.DooViewPager;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.base.FrameFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentMyFocus extends MeBaseFragment implements View.OnClickListener {
    private ArrayList<FrameFragment> mFragments = new ArrayList<>();
    private DooFragmentFocusAdapter mDooFragmentFocusAdapter;
    MagicIndicator magicIndicator;
    DooViewPager mDooViewPager;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_my_focus_layout, container, false);
    }


    @Override
    protected void initViews() {
        super.initViews();
        magicIndicator = (MagicIndicator)findViews(viewRoot,R.id.magic_indicator);
        // Each child is reused from the child fragment manager by tag when present, and created
        // only otherwise.
        mFragments.add(getFocusFragment2("FocusFragment2"));
        mFragments.add(getCollectionFragment("CollectionFragment"));
        initViewPager();
    }


    private void initViewPager() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("我的关注");
        titles.add("我的收藏");
        mDooViewPager = (DooViewPager)findViews(viewRoot,R.id.vg);
        mDooFragmentFocusAdapter = new DooFragmentFocusAdapter(getChildFragmentManager(),mFragments,titles);
        mDooViewPager.setAdapter(mDooFragmentFocusAdapter);
        Helper.initIndicatorViewDoo(mDooViewPager,magicIndicator);
        // Queued on the pager's message queue, so the indicator appears and swiping is enabled
        // only after the current setup work has run.
        mDooViewPager.post(new Runnable() {
            @Override
            public void run() {
                magicIndicator.setVisibility(View.VISIBLE);
                mDooViewPager.setScrollable(true);
            }
        });
    }
    @Override
    public void OnRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    /**
     * Returns the child fragment already registered under tag, or a new FocusFragment2 if none is.
     */
    protected FocusFragment2 getFocusFragment2(String tag) {
        FocusFragment2 fg = (FocusFragment2) getChildFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = FocusFragment2.newInstance(FocusFragment2.class);
        }
        return fg;
    }
    protected CollectionFragment getCollectionFragment(String tag) {
        CollectionFragment fg = (CollectionFragment) getChildFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = CollectionFragment.newInstance(CollectionFragment.class);
        }
        return fg;
    }
}
