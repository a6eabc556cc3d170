/*
 * Shows the watch-history screen, which holds one of two fragments in frame_layout depending on
 * whether the user is logged in. initViews builds both fragments through tag lookups, so a
 * fragment restored by the fragment manager is reused instead of being created twice. Only the
 * fragment that matches the login state is added, and only if it is not already attached.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.NotLoginWatchFragment;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.WatchHistoryFragment;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.view.TitleHeaderView;

public class NotLoginHistoryActivity extends FrameActivity {
    @Bind(R.id.top_history_header)
    TitleHeaderView top_history_header;

    /**
     * Built in initViews, after the fragment manager has restored its state. Each entry reuses a
     * fragment already registered under its tag, or creates a new one.
     */
    FrameFragment[] fragments;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_history_layout);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Index 0 holds the not-logged-in fragment and index 1 the history fragment, and the
        // branches below depend on that order.
        fragments = new FrameFragment[]{
                getNotLoginWatchFragment("NotLoginWatchFragment"),
                getWatchHistoryFragment("WatchHistoryFragment")
        };
        top_history_header.setTitleText("历史观看");

        // Login state is read once here, and this code does not change which fragment is shown
        // afterwards.
        if (MTUserInfoManager.getInstance().isLogin()) {
            // The isAdded check keeps a restored fragment from being added a second time.
            if (!fragments[1].isAdded()) {
                // The tag passed to add must match the tag used in the lookup, or the next lookup
                // would miss this fragment and create a new one.
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragments[1], "WatchHistoryFragment")
                        .show(fragments[1]).commit();
            }

        } else {

            if (!fragments[0].isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragments[0], "NotLoginWatchFragment")
                        .show(fragments[0]).commit();
            }
        }

    }

    /**
     * A newly created fragment is not attached until initViews adds it with the same tag.
     */
    protected WatchHistoryFragment getWatchHistoryFragment(String tag) {
        WatchHistoryFragment fg = (WatchHistoryFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = WatchHistoryFragment.newInstance(WatchHistoryFragment.class);
        }
        return fg;
    }

    protected NotLoginWatchFragment getNotLoginWatchFragment(String tag) {
        NotLoginWatchFragment fg = (NotLoginWatchFragment)
                getSupportFragmentManager()
                        .findFragmentByTag(tag);
        if (fg == null) {
            fg = NotLoginWatchFragment
                    .newInstance(NotLoginWatchFragment.class);
        }
        return fg;
    }

}
