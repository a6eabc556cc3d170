/*
 * Hosts one of six user-menu fragments, picked by an int extra stored under the key TAG. initViews
 * reads that choice and fills an array indexed by the type constants, reusing any fragment the
 * FragmentManager already holds under the lookup tag. initData then sets the title and adds the
 * chosen fragment to parent_framelayout if it is not already attached. onResume walks the whole
 * array, so initViews must have filled all six slots first.
 */
package com.pelvelin.management_course.financialcourse.ui.act.user_menu;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.CollectionFragment;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.FocusFragment2;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.FragmentMyFocus;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.FragmentMyPackage;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.HistoryFragment;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.MeBaseFragment;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.MyClassInfoFragment;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.UserMessageFragment;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.WatchHistoryFragment;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.view.TitleHeaderView;

public class UserMenuActivity extends FrameActivity {

    public static final String TAG = "UserMenuActivity";

    /**
     * These values are both indexes into fragments and the accepted values of the TAG extra. For
     * example, an extra of 3 selects the TAOCAN_HISTORY slot and the title "我的套餐".
     */
    public static final int COLLECTION = 0;
    public static final int FOCUS = 1;
    public static final int HISTORY = 2;
    public static final int TAOCAN_HISTORY = 3;
    public static final int CLASS_INFO = 4;
    public static final int USER_MESSAGE = 5;

    private MeBaseFragment[] fragments;

    /**
     * This is also the fallback when the intent carries no TAG extra.
     */
    private int mType = HISTORY;

    /**
     * Filled by UserMenuActivity$$ViewBinder, and it must be bound before initViews calls
     * setCustomClickListener on it.
     */
    @Bind(R.id.parent_header)
    TitleHeaderView topView;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_usermenu_parent_layout);
    }

    @Override
    public void initViews() {
        super.initViews();
        //后退按钮初始化
        topView.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mType = getIntent().getIntExtra(TAG, HISTORY);
        // The length 6 covers the constants 0 to 5. A new type needs a larger array and a filled
        // slot, or the loop in onResume meets null.
        fragments = new MeBaseFragment[6];
        fragments[COLLECTION] = getCollectionFragment("CollectionFragment");
        fragments[FOCUS] = getFragmentMyFocus("FragmentMyFocus");
        // The HISTORY slot holds a WatchHistoryFragment and the FOCUS slot a FragmentMyFocus, each
        // looked up by its own tag string.
        fragments[HISTORY] = getWatchHistoryFragment("WatchHistoryFragment");
        fragments[TAOCAN_HISTORY] = getFragmentMyPackage("FragmentMyPackage");
        fragments[CLASS_INFO] = getMyClassInfoFragment("MyClassInfoFragment");
        fragments[USER_MESSAGE] = getUserMessageFragment("UserMessageFragment");
    }

    @Override
    public void initData() {
        super.initData();
        // A type outside 0 to 5 matches no case, so no title is set and no fragment is added.
        switch (mType) {
            case COLLECTION:
                topView.setTitleText("我的收藏");
                // The isAdded check keeps the same fragment instance from being added a second
                // time when it is already attached.
                if (!fragments[COLLECTION].isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                        .add(R.id.parent_framelayout, fragments[COLLECTION], "CollectionFragment")
                        .show(fragments[COLLECTION])
                        .commit();
                }
                break;
            case FOCUS:
                topView.setTitleText("我的关注");
                if (!fragments[FOCUS].isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                        .add(R.id.parent_framelayout, fragments[FOCUS], "FocusFragment")
                        .show(fragments[FOCUS])
                        .commit();
                }
                break;
            case HISTORY:
                topView.setTitleText("历史观看");
                if (!fragments[HISTORY].isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                        .add(R.id.parent_framelayout, fragments[HISTORY], "HistoryFragment")
                        .show(fragments[HISTORY])
                        .commit();
                }
                break;
            case TAOCAN_HISTORY:
                topView.setTitleText("我的套餐");
                if (!fragments[TAOCAN_HISTORY].isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                        .add(R.id.parent_framelayout, fragments[TAOCAN_HISTORY], "FragmentMyPackage")
                        .show(fragments[TAOCAN_HISTORY])
                        .commit();
                }
                break;
            case CLASS_INFO:
                topView.setTitleText("我的课程");
                if (!fragments[CLASS_INFO].isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                        .add(R.id.parent_framelayout, fragments[CLASS_INFO], "MyClassInfoFragment")
                        .show(fragments[CLASS_INFO])
                        .commit();
                }
                break;
            case USER_MESSAGE:
                topView.setTitleText("我的消息");
                if (!fragments[USER_MESSAGE].isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                        .add(R.id.parent_framelayout, fragments[USER_MESSAGE], "UserMessageFragment")
                        .show(fragments[USER_MESSAGE])
                        .commit();
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The condition is true for any fragment not hidden by a transaction, including ones never
        // added here, because isHidden defaults to false.
        for (MeBaseFragment f : fragments) {
            if (!f.isHidden() || f.isVisible())
                f.OnRefresh();
        }
    }

    /**
     * Reuses a fragment the FragmentManager still holds under this tag; otherwise it creates one
     * through newInstance. The other getters follow the same pattern.
     */
    protected CollectionFragment getCollectionFragment(String tag) {
        // The cast assumes the fragment stored under this tag is a CollectionFragment; any other
        // type throws ClassCastException.
        CollectionFragment fg = (CollectionFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = CollectionFragment.newInstance(CollectionFragment.class);
        }
        return fg;
    }

    protected FocusFragment2 getFocusFragment2(String tag) {
        FocusFragment2 fg = (FocusFragment2) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = FocusFragment2.newInstance(FocusFragment2.class);
        }
        return fg;
    }

    protected HistoryFragment getHistoryFragment(String tag) {
        HistoryFragment fg = (HistoryFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = HistoryFragment.newInstance(HistoryFragment.class);
        }
        return fg;
    }

    protected FragmentMyPackage getFragmentMyPackage(String tag) {
        FragmentMyPackage fg = (FragmentMyPackage) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = FragmentMyPackage.newInstance(FragmentMyPackage.class);
        }
        return fg;
    }

    protected MyClassInfoFragment getMyClassInfoFragment(String tag) {
        MyClassInfoFragment fg = (MyClassInfoFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = MyClassInfoFragment.newInstance(MyClassInfoFragment.class);
        }
        return fg;
    }

    protected UserMessageFragment getUserMessageFragment(String tag) {
        UserMessageFragment fg = (UserMessageFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = UserMessageFragment.newInstance(UserMessageFragment.class);
        }
        return fg;
    }

    protected WatchHistoryFragment getWatchHistoryFragment(String tag) {
        WatchHistoryFragment fg = (WatchHistoryFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = WatchHistoryFragment.newInstance(WatchHistoryFragment.class);
        }
        return fg;
    }

    protected FragmentMyFocus getFragmentMyFocus(String tag) {
        FragmentMyFocus fg = (FragmentMyFocus) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = FragmentMyFocus.newInstance(FragmentMyFocus.class);
        }
        return fg;
    }

    /**
     * The body is empty and super is not called, so neither this activity nor its base classes
     * write anything into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * This persistable variant is likewise empty, so nothing is saved through it either.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }
}
