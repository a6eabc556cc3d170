/*
 * Tab screen that shows two fragments, an information feed and a 7x24 feed, in a DooViewPager
 * under a MagicIndicator. initViews fills the fragment list first, then initViewPager attaches the
 * adapter and indicator. Indicator visibility and swiping are switched on in a posted task. The
 * back key goes first to the web view inside the first fragment, so back steps through its history
 * before the screen closes.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.KeyEvent;
import android.view.View;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooFragmentFocusAdapter;
import com.pelvelin.management_course.financialcourse.ui.fragment.top_infomation.FragmentTopInfomation;
import com.pelvelin.management_course.financialcourse.ui.fragment.top_infomation.FragmentTopWordLive;
import com.pelvelin.management_course.financialcourse.ui.view.DooViewPager;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.view.ProgressWebView;
import com.welvidor.framework.view.TitleHeaderView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * TOP资讯与7x24两个tab的主界面
 */
public class TopInformationActivity  extends FrameActivity{

    TitleHeaderView mHeader;
    MagicIndicator magicIndicator;
    DooViewPager mDooViewPager;

    private DooFragmentFocusAdapter mDooFragmentFocusAdapter;
    /**
     * Order matters: index 0 must hold the FragmentTopInfomation, because onKeyDown reads it by
     * position.
     */
    private ArrayList<FrameFragment> mFragments = new ArrayList<FrameFragment>();

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_top_infomation_layout);

    }

    @Override
    public void initViews() {
        super.initViews();
        mHeader = (TitleHeaderView) findViewById(R.id.header);
        mHeader.setTitleText("TOP资讯");
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        // Each getter reuses a fragment already registered under its tag and otherwise creates a
        // new one.
        mFragments.add(getFragmentTopInfomation("FragmentTopInfomation"));
        mFragments.add(getFragmentTopWordLive("FragmentTopWordLive"));

        initViewPager();
    }

    private void initViewPager() {
        // Titles line up with mFragments by index.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("TOP资讯");
        titles.add("7x24");
        mDooViewPager = (DooViewPager) findViewById(R.id.vg);
        mDooFragmentFocusAdapter = new DooFragmentFocusAdapter(getSupportFragmentManager(),mFragments, titles);
        mDooViewPager.setAdapter(mDooFragmentFocusAdapter);
        Helper.initIndicatorViewDoo(mDooViewPager, magicIndicator);
        // Posted to run after the current UI pass, so the indicator is shown and swiping enabled
        // only once the adapter and indicator are in place.
        mDooViewPager.post(new Runnable() {
            @Override
            public void run() {
                magicIndicator.setVisibility(View.VISIBLE);
                mDooViewPager.setScrollable(true);
            }
        });
    }

    /**
     * webview 的回退按钮操作
     */
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Only the first tab is checked, so its web view receives the back key whichever tab is
        // showing.
        if ( mFragments.get(0) instanceof FragmentTopInfomation) {
            ProgressWebView webView = ((FragmentTopInfomation)mFragments.get(0)).getProgressWebView();
            if ( webView != null) {
                if (webView.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
                    webView.goBack();// 返回前一个页面
                    return true;
                } else if(keyCoder == KeyEvent.KEYCODE_BACK){
                    finish();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCoder, event);
    }

    protected FragmentTopInfomation getFragmentTopInfomation(String tag) {
        FragmentTopInfomation fg = (FragmentTopInfomation) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = FragmentTopInfomation.newInstance(FragmentTopInfomation.class);
        }
        return fg;
    }
    protected FragmentTopWordLive getFragmentTopWordLive(String tag) {
        FragmentTopWordLive fg = (FragmentTopWordLive) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = FragmentTopWordLive.newInstance(FragmentTopWordLive.class);
        }
        return fg;
    }


}
