/*
 * Shows the personal center for a logged-in user: a header, avatar, phone, asset and recharge
 * labels, and three tabs (collection, focus, history) above a ViewPager of three child fragments.
 * initViews sets up the header, stores the tabs in mTexts, selects the first tab and builds the
 * pager adapter. A tab click moves the pager to the matching page without animation, and a page
 * change highlights the matching tab. The tab order in mTexts must match the fragment order in
 * mFragment for the two sides to stay in step. getFragment reuses a fragment found by tag or
 * creates a new one.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooViewPagerAdapter;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.CollectionFragment;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.FocusFragment2;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.HistoryFragment;
import com.pelvelin.management_course.financialcourse.ui.view.HeaderTopView;
import com.welvidor.framework.base.FrameFragment;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-登陆后
 */
public class HasLoginMeFg extends FrameFragment {

    @Bind(R.id.me_haslogin_header)
    HeaderTopView me_haslogin_header;
    @Bind(R.id.me_haslogin_touxiang)
    ImageView me_haslogin_touxiang;//头像
    @Bind(R.id.me_haslogin_phonenum)
    TextView me_haslogin_phonenum;//手机号码
    @Bind(R.id.me_login_money)
    TextView me_login_money;//我的资产
    @Bind(R.id.me_haslogin_chongzhi)
    TextView me_haslogin_chongzhi;//我要充值
    @Bind(R.id.me_haslogin_collection)
    TextView me_haslogin_collection;//收藏
    @Bind(R.id.me_haslogin_focus)
    TextView me_haslogin_focus;//关注
    @Bind(R.id.me_haslogin_history)
    TextView me_haslogin_history;//历史

    @Bind(R.id.me_haslogin_vg)
    ViewPager me_haslogin_vg;//内容

    /**
     * The index in this list is the pager position: 0 collection, 1 focus, 2 history.
     */
    public List<TextView> mTexts;
    List<FrameFragment> mFragment;
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_me_haslogin_layout,container,false);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Formats the amount with two decimals and sets the last two characters, the decimal digits,
     * to an absolute size that AutoUtils scales from 42. For example, 1234.5 becomes "1234.50",
     * and the span covers "50" at indices 5 to 7. String.format uses the default locale, so the
     * decimal separator can vary.
     */
    private void setSpeText(TextView moneyTv, float money){
        String text = String.format("%.2f", money);
        SpannableString msp = new SpannableString(text);
        msp.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentWidthSize(42)),text.length()-2,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTv.setText(msp);
    }

    @Override
    protected void initViews() {
        super.initViews();
        me_haslogin_header.setLeftViewRes(R.drawable.back_white);
        me_haslogin_header.setCustomClickListener(R.id.iv_top_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The list must be filled before setSelect runs, because setSelect loops over it to clear
        // the other tabs.
        mTexts = new ArrayList<>();
        mTexts.add(me_haslogin_collection);
        mTexts.add(me_haslogin_focus);
        mTexts.add(me_haslogin_history);

        // The first tab is marked before the adapter exists, which matches the pager's starting
        // item 0.
        setSelect(me_haslogin_collection, true);
        initAdapter();
    }

    @OnClick({R.id.me_haslogin_collection,R.id.me_haslogin_focus,R.id.me_haslogin_history,R.id.me_haslogin_touxiang})
    void tabClick(View view) {
        // The avatar id also reaches this method but matches no case, so it changes nothing here.
        switch (view.getId()) {
            case  R.id.me_haslogin_collection:
                setSelect(me_haslogin_collection, true);
                // Passing false jumps straight to the page. The page listener then selects the
                // same tab again, which has no further effect.
                me_haslogin_vg.setCurrentItem(0, false);
                break;
            case  R.id.me_haslogin_focus:
                setSelect(me_haslogin_focus, true);
                me_haslogin_vg.setCurrentItem(1, false);
                break;
            case  R.id.me_haslogin_history:
                setSelect(me_haslogin_history, true);
                me_haslogin_vg.setCurrentItem(2, false);
                break;
        }
    }
    /**
     * 修改tab
     */
    private void setSelect(TextView tv, boolean selected) {
        // Clears every tab so at most one stays selected. Passing selected as false leaves no tab
        // selected.
        for (TextView tab : mTexts) { //取消选择
            tab.setSelected(false);
        }
        tv.setSelected(selected);
    }

    private void initAdapter() {
        mFragment = new ArrayList<>();
        mFragment.add(getFragment("CollectionFragment", CollectionFragment.class));
        mFragment.add(getFragment("FocusFragment2", FocusFragment2.class));
        mFragment.add(getFragment("HistoryFragment", HistoryFragment.class));

        // The child fragment manager keeps the three pages nested inside this fragment's
        // lifecycle.
        DooViewPagerAdapter mDooViewPagerAdapter = new DooViewPagerAdapter(getChildFragmentManager(), mFragment);
        me_haslogin_vg.setAdapter(mDooViewPagerAdapter);
        me_haslogin_vg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages, position is 0 to 2, so the modulo leaves it unchanged and
                // indexes mTexts directly.
                setSelect(mTexts.get(position % 3), true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public <T extends FrameFragment> T getFragment(String tag, Class<T> clazz) {
        // The lookup uses the activity's support fragment manager, not the child manager the
        // adapter uses. The cast to T is unchecked.
        T framgnt = (T) getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (framgnt == null) {
            // When no fragment with this tag exists, a new instance of clazz is created through
            // FrameFragment.newInstance.
            framgnt = FrameFragment.newInstance(clazz);
        }
        return framgnt;
    }
}
