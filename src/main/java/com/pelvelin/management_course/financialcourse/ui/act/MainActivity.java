/*
 * Hosts the main screen: a row of five tabs, each an icon and a label, that switches among five
 * fragments sharing one container. The arrays imgs, tvs and fragments all use the tab index 0–4,
 * and currentTabIndex names the tab shown. initData reads the icon and label arrays filled by
 * initViews, so initViews must run first. fragmentChange hides the current fragment, shows the new
 * one, adds it on its first visit and moves the selected state. On each resume the server's client
 * version info decides whether the second tab is visible.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.ClientInfoBean;
import com.pelvelin.management_course.financialcourse.jpush.JpushManager;
import com.pelvelin.management_course.financialcourse.ui.fragment.FamousTeacherFgMain;
import com.pelvelin.management_course.financialcourse.ui.fragment.HomeFgMain;
import com.pelvelin.management_course.financialcourse.ui.fragment.LiveFgMain2;
import com.pelvelin.management_course.financialcourse.ui.fragment.MeFgMain;
import com.pelvelin.management_course.financialcourse.ui.fragment.TopxlcMain;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.SystemBarTintManager;
import com.welvidor.framework.utils.util.ToastUtil;

public class MainActivity extends FrameActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_main);
    }

    /**
     * Clears isBackHomeTag so that a tab the user picked is not undone by the next back press.
     * Each container id maps to the index of its fragment in the fragments array.
     */
    @OnClick({R.id.ll_main_page1, R.id.ll_main_page2, R.id.ll_main_page3, R.id.ll_main_page4, R.id.ll_main_page5})
    void tabClick(View v) {
        isBackHomeTag = false;
        switch (v.getId()) {
            case R.id.ll_main_page1:
                fragmentChange(0);
                break;
            case R.id.ll_main_page2:
                fragmentChange(1);
                break;
            case R.id.ll_main_page3:
                fragmentChange(2);
                break;
            case R.id.ll_main_page4:
                fragmentChange(3);
                break;
            case R.id.ll_main_page5:
                fragmentChange(4);
                break;
        }
    }

    /**
     * Tab icons by tab index; their selected state switches between the normal and selected
     * drawables set in initViews.
     */
    private ImageView[] imgs;

    private TextView[] tvs;

    /**
     * Index of the tab shown; 0 matches initData, which shows the home fragment and marks tab 0
     * selected.
     */
    private int currentTabIndex = 0;

    private long mExitTime = 0L;

    /**
     * Static flag: when true and a tab other than 0 is shown, back returns to tab 0 instead of
     * moving the app to the background. Any tab click or that return clears it.
     */
    public static boolean isBackHomeTag = false;

    /**
     * Created in initStatusBar; updateStatusBar dereferences it, so it may only be called after
     * initStatusBar.
     */
    private SystemBarTintManager tintManager;

    @Override
    protected void initStatusBar() {
        // Makes the status bar translucent and colors a tint view behind it black, leaving the
        // navigation bar untinted.
        setTranslucentStatus(true);
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);

        tintManager.setNavigationBarTintEnabled(false);
        // 设置一个颜色给系统栏
        tintManager.setStatusBarTintColor(Color.BLACK);
    }

    private void updateStatusBar(int colors) {
        tintManager.setStatusBarTintColor(colors);
    }

    @Override
    public void initViews() {
        JpushManager.setDeviceIdAlias();

        // imgs
        imgs = new ImageView[5];
        // The ids page1..page5 must stay in tab order, because fragmentChange selects icons by the
        // same index as fragments.
        imgs[0] = (ImageView) findViewById(R.id.act_main_iv_page1);
        imgs[1] = (ImageView) findViewById(R.id.act_main_iv_page2);
        imgs[2] = (ImageView) findViewById(R.id.act_main_iv_page3);
        imgs[3] = (ImageView) findViewById(R.id.act_main_iv_page4);
        imgs[4] = (ImageView) findViewById(R.id.act_main_iv_page5);

        // main_tab_page
        imgs[0].setImageDrawable(SelectorUtil.getDrawableWithDrawa(getApplicationContext(), R.drawable.icon_main_tab_home_selected, R.drawable.icon_main_tab_home_normal));
        imgs[1].setImageDrawable(SelectorUtil.getDrawableWithDrawa(getApplicationContext(), R.drawable.icon_main_tab_live_selected, R.drawable.icon_main_tab_live_normal));
        //选股
        imgs[2].setImageDrawable(SelectorUtil.getDrawableWithDrawa(getApplicationContext(), R.drawable.icon_main_tab_order_selected, R.drawable.icon_main_tab_order_normal));
        imgs[3].setImageDrawable(SelectorUtil.getDrawableWithDrawa(getApplicationContext(), R.drawable.icon_main_tab_own_selected, R.drawable.icon_main_tab_own_normal));
        //名师
        imgs[4].setImageDrawable(SelectorUtil.getDrawableWithDrawa(getApplicationContext(), R.drawable.icon_main_tab_teacher_selected, R.drawable.icon_main_tab_teacher_normal));

        tvs = new TextView[5];
        tvs[0] = (TextView) findViewById(R.id.act_main_tv_page1);
        tvs[1] = (TextView) findViewById(R.id.act_main_tv_page2);
        tvs[2] = (TextView) findViewById(R.id.act_main_tv_page3);
        tvs[3] = (TextView) findViewById(R.id.act_main_tv_page4);
        tvs[4] = (TextView) findViewById(R.id.act_main_tv_page5);

        // Each label gets a color state list, so setSelected switches its text between the default
        // and selected colors.
        tvs[0].setTextColor(SelectorUtil.getColorStateListSelected(Helper.getDefaultColor(), Helper.getSelectedColor()));
        tvs[1].setTextColor(SelectorUtil.getColorStateListSelected(Helper.getDefaultColor(), Helper.getSelectedColor()));
        tvs[2].setTextColor(SelectorUtil.getColorStateListSelected(Helper.getDefaultColor(), Helper.getSelectedColor()));
        tvs[3].setTextColor(SelectorUtil.getColorStateListSelected(Helper.getDefaultColor(), Helper.getSelectedColor()));
        tvs[4].setTextColor(SelectorUtil.getColorStateListSelected(Helper.getDefaultColor(), Helper.getSelectedColor()));
    }

    /**
     * One fragment per tab, in tab order, all placed in R.id.framelayout.
     */
    private Fragment[] fragments;

    @Override
    public void initData() {
        // fragment
        fragments = new Fragment[]{
                getFragment("fg_page_Home", HomeFgMain.class, R.id.framelayout),
                getFragment("fg_page_live", LiveFgMain2.class, R.id.framelayout),
                getFragment("fg_page_education", TopxlcMain.class, R.id.framelayout),
                getFragment("fg_page_own", MeFgMain.class, R.id.framelayout),
                getFragment("fg_page_Teacher", FamousTeacherFgMain.class, R.id.framelayout)};

        // Adds home plus fragments[length - 2]; with 5 entries that is index 3, the MeFgMain "own"
        // fragment, added hidden. Skipped when home is already attached, so it is never added
        // twice.
        if (!fragments[0].isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.framelayout, fragments[0], "fg_page_Home")
                    .add(R.id.framelayout, fragments[fragments.length - 2], "fg_page_own")
                    .hide(fragments[fragments.length - 2]).show(fragments[0]).commit();
        }
        // Marks tab 0 selected to match currentTabIndex.
        imgs[0].setSelected(true);
        tvs[0].setSelected(true);
        //隐藏直播入口
        findViews(R.id.ll_main_page2).setVisibility(View.GONE);
    }

    /**
     * index must be 0–4 because it indexes all three arrays unchecked. commitAllowingStateLoss
     * lets a switch after the state is saved go through instead of throwing. Fragments added here
     * carry no tag, unlike the two added in initData.
     */
    public void fragmentChange(int index) {
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.framelayout, fragments[index]);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        // Deselect before select: when index equals the current tab, no transaction runs and the
        // tab ends up selected again.
        imgs[currentTabIndex].setSelected(false);
        tvs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        imgs[index].setSelected(true);
        tvs[index].setSelected(true);
        currentTabIndex = index;
    }

    // 系统 回收
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    //系统 回收
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Example: on tab 3 with isBackHomeTag true, back shows tab 0 and clears the flag. On tab 2,
     * the app moves to the background only if TopxlcMain reports it cannot go back; otherwise
     * nothing happens here. The activity is never finished and super is never called.
     */
    @Override
    public void onBackPressed() {
        if (currentTabIndex != 0 && isBackHomeTag) {
            fragmentChange(0);
            isBackHomeTag = false;
        } else if (currentTabIndex == 2) {
            // The cast relies on index 2 holding the TopxlcMain fragment.
            if (!((TopxlcMain) fragments[2]).isCanBack())
                moveTaskToBack(true);
        } else
            moveTaskToBack(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, so a change on the server takes effect the next time the
        // screen returns.
        getClientVersionInfo();

    }

    private void getClientVersionInfo() {
        // The same action string serves as both the request's parameters source and its tag.
        final String actions = "user/get_client_version.uds";

        NetHelper.getJsonDataTag(MapParamsHelper.getClientVersion(actions), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                ClientInfoBean bean = FastJSONParser.getBean(baseResp, ClientInfoBean.class);
                String hideCode = bean.getNeed_hide_code();
                // For example, a hide code of "x,hiddentabbar" hides the second tab and sets
                // IS_HIDE_LIVE; a null or empty code shows the tab and clears the flag.
                if (!TextUtils.isEmpty(hideCode) && hideCode.contains("hiddentabbar")) {
                    findViews(R.id.ll_main_page2).setVisibility(View.GONE);
                    MTConst.HideClass.IS_HIDE_LIVE = true;

                } else {
                    findViews(R.id.ll_main_page2).setVisibility(View.VISIBLE);
                    MTConst.HideClass.IS_HIDE_LIVE = false;

                }
            }

            @Override
            public void onFailure(String error) {
                // On failure the tab is hidden and the pay flag set, but IS_HIDE_LIVE keeps its
                // previous value.
                findViews(R.id.ll_main_page2).setVisibility(View.GONE);
                MTConst.isHiddenWxPay = true;
                ToastUtil.showToast(error);
            }
        }, this);
    }

    /**
     * Reads versionName for this app's own package through the application context. It returns
     * null if the lookup throws.
     */
    public static String getAppVersionName() {
        String version = null;
        try {

            PackageManager manager = BaseApplication.getAppContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

}
