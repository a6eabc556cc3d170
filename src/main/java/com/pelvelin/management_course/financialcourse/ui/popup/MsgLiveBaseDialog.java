/*
 * A private-message dialog holds a three-page pager: one conversation page built from the user key
 * passed in and two pages for the chat types ChatPopHelper.TGDS and ChatPopHelper.XXWY. Tapping a
 * title switches pages only when that page's fragment reports through isChangePage that a change
 * is allowed. Every page change updates the selected state of the titles, so the highlighted title
 * follows the visible page.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.ListPagerAdapter;
import com.pelvelin.management_course.financialcourse.ui.fragment.msg.MsgLiveItemFg;
import com.pelvelin.management_course.financialcourse.ui.fragment.msg.MsgLiveTypeItemFg;
import com.pelvelin.management_course.financialcourse.utils.helper.ChatPopHelper;
import com.welvidor.framework.adapter.FrameFragmentPagerAdapter;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.FrameViewPager;
import com.welvidor.framework.utils.util.SelectorUtil;

/**
 * @描述 私信
 */
public class MsgLiveBaseDialog extends FrameDialog {

    private FrameFragment[] fragments;
    FrameViewPager mViewPager;
    private RelativeLayout[] tvTitles;
    private FrameFragmentPagerAdapter adapter;
    private String imUserKey;

    public MsgLiveBaseDialog(FrameActivity context, String key) {
        super(context);
        imUserKey = key;
    }


    @Override
    protected int getViewIds() {
        return R.layout.layout_live_msg_host_dialog;
    }

    @Override
    protected void initView() {
        // The fragment order must match the order of tvTitles, because both are indexed by the
        // same page position.
        fragments = new FrameFragment[]{MsgLiveItemFg.newInstanceItem(imUserKey),
                MsgLiveTypeItemFg.newInstanceItem(ChatPopHelper.TGDS),
                MsgLiveTypeItemFg.newInstanceItem(ChatPopHelper.XXWY)};
        // Three title views, one per fragment. updateViewStatus relies on exactly three entries.
        tvTitles = new RelativeLayout[]{(RelativeLayout) findViews(R.id.rl_live_msg_host_dialog_title_1), (RelativeLayout) findViews(R.id.rl_live_msg_host_dialog_title_2), (RelativeLayout) findViews(R.id.rl_live_msg_host_dialog_title_3)};
        mViewPager = (FrameViewPager) findViews(R.id.vp_msg_dialog);
        mViewPager.setIsIntercept(true);
        adapter = new ListPagerAdapter(mActivity.getSupportFragmentManager(), fragments, 2);
        for (int i = 0; i < tvTitles.length; i++) {
            final int index = i;
            tvTitles[i].setBackground(SelectorUtil.getDrawableWithColor(BaseApplication.getFrameContext(), 0x55FFFFFF, 0xFF00FF00));
            tvTitles[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment for the tapped page decides whether the switch happens. When
                    // isChangePage returns false, the tap is ignored.
                    if (((MsgLiveItemFg)fragments[index]).isChangePage())
                    mViewPager.setCurrentItem(index);
                }
            });
        }
        // The first title is marked selected here because the page listener is added after the
        // adapter, so it does not fire for the initial page 0.
        tvTitles[0].setSelected(true);
        findViews(R.id.rl_live_msg_host_dialog_title_1).setSelected(true);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateViewStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ChatPopHelper.getSpecilConversation();
    }


    /**
     * Clears all three titles, then selects the one at pos. pos comes from the pager, so it lies
     * between 0 and 2.
     */
    private void updateViewStatus(int pos) {
        tvTitles[0].setSelected(false);
        tvTitles[1].setSelected(false);
        tvTitles[2].setSelected(false);
        tvTitles[pos].setSelected(true);
    }

}
