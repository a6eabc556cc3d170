/*
 * Collects static helpers shared across screens. The login checks prompt with a popup or dialog
 * and return whether the user is logged in. Other helpers enter a live room from a view tag, set
 * up a MagicIndicator tab bar bound to a ViewPager, and handle colors, sizes and counts. Colors
 * come from the application context, so no Activity is needed for them. The indicator setup reads
 * the pager's adapter once, so the adapter must be set before the call.
 */
package com.pelvelin.management_course.financialcourse.utils.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.ui.popup.WarmLoginDialog;
import com.pelvelin.management_course.financialcourse.ui.popup.WarmLoginPopup;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.ToastUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 公共方法: 登录检查, 进入直播间, 指示器, 颜色与尺寸
 */
public class Helper {

    /**
     * 已登录返回true, 否则弹出登录提示(msg)并返回false
     */
    public static boolean isChcekLoginForPopup(FrameActivity act, String msg) {
        if (MTUserInfoManager.getInstance().isLogin()) {
            return true;
        }
        // No prompt is shown for a null or finishing activity, but the result is still false.
        if (act != null && !act.isFinishing()) {
            WarmLoginPopup popup = new WarmLoginPopup(act);
            popup.updateView(msg);
            popup.showBottom();
        }
        return false;
    }

    /**
     * 同上, 以Dialog形式提示
     */
    public static boolean isChcekLoginForDialog(FrameActivity act, String msg) {
        if (MTUserInfoManager.getInstance().isLogin()) {
            return true;
        }
        if (act != null && !act.isFinishing()) {
            WarmLoginDialog dialog = new WarmLoginDialog(act);
            dialog.updateView(msg);
            dialog.show();
        }
        return false;
    }

    /**
     * 需要登录且IM已登录成功
     */
    public static boolean isChcekLoginIMLogin(boolean imSuccess, FrameActivity act) {
        // The login check comes first, so a logged-out user sees only the login popup and no
        // toast.
        if (!isChcekLoginForPopup(act, BaseApplication.getAppContext().getString(R.string.string_no_login))) {
            return false;
        }
        // If the user is logged in but IM is not connected, this shows a toast and returns false.
        if (!imSuccess) {
            ToastUtil.showToast("聊天服务未连接,请稍后再试");
        }
        return imSuccess;
    }

    /**
     * 进入直播间, 房间数据在v的tag上(LiveRoomBean)
     */
    public static void startLiveAct(FrameActivity act, View v) {
        // A null activity, or a tag that is not a LiveRoomBean, makes this a no-op.
        if (act == null || !(v.getTag() instanceof LiveRoomBean)) {
            return;
        }
        // The room id is stored in CurLiveInfo before LivePlayerActivity starts, because the
        // activity is started without extras.
        CurLiveInfo.setRoomNum(((LiveRoomBean) v.getTag()).getRoom_id());
        act.startAct(LivePlayerActivity.class);
    }

    public static void initIndicatorView(ViewPager pager, MagicIndicator indicator) {
        // Titles are gray when not selected and in the main select color when selected; the
        // underline uses the select color too.
        initIndicator(pager, indicator, getDefaultColor(), getSelectedColor());
    }

    /**
     * Same gray and select colors as initIndicatorView.
     */
    public static void initIndicatorViewDoo(ViewPager pager, MagicIndicator indicator) {
        initIndicator(pager, indicator, getDefaultColor(), getSelectedColor());
    }

    /**
     * Same gray and select colors as initIndicatorView.
     */
    public static void initIndicatorAuthor(ViewPager pager, MagicIndicator indicator, UserDetailBean bean) {
        initIndicator(pager, indicator, getDefaultColor(), getSelectedColor());
    }

    /**
     * 作者页头图上的指示器, 白色文字
     */
    public static void initIndicatorAuthor2(ViewPager pager, MagicIndicator indicator, UserDetailBean bean) {
        // White is used for both states, so only the white underline shows which tab is selected.
        initIndicator(pager, indicator, getResColor(R.color.white), getResColor(R.color.white));
    }

    /**
     * 标题取自pager的adapter(getPageTitle), 等分宽度, 选中页下划线
     */
    private static void initIndicator(final ViewPager pager, MagicIndicator indicator, final int normalColor, final int selectedColor) {
        // The adapter is read once here, so a later setAdapter on the pager is not seen by this
        // navigator.
        final PagerAdapter adapter = pager.getAdapter();
        CommonNavigator navigator = new CommonNavigator(indicator.getContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A pager with no adapter gives an indicator with no tabs.
                return adapter == null ? 0 : adapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                CharSequence text = adapter.getPageTitle(index);
                // A null page title shows as empty text.
                title.setText(text == null ? "" : text);
                title.setNormalColor(normalColor);
                title.setSelectedColor(selectedColor);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title moves the pager; the bind below keeps the indicator
                        // following the pager.
                        pager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                // The line is as wide as the title text, not the whole tab.
                line.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                line.setColors(selectedColor);
                return line;
            }
        });
        indicator.setNavigator(navigator);
        // bind forwards the pager's scroll and selection callbacks to the indicator, which keeps
        // the two in step.
        ViewPagerHelper.bind(indicator, pager);
    }

    public static int getDefaultColor() {
        return getResColor(R.color.color_gray);
    }

    public static int getSelectedColor() {
        return getResColor(R.color.color_select_main);
    }

    public static int getResColor(int colorRes) {
        // Resolved through the application context, so the value follows the app's resources
        // rather than an Activity theme.
        return ContextCompat.getColor(BaseApplication.getAppContext(), colorRes);
    }

    /**
     * 设计稿尺寸转屏幕像素
     */
    public static int getAutoPx(int designPx) {
        return DensityUtils.getAutoSizePx(designPx);
    }

    /**
     * 大于10000时以"万"为单位保留两位小数, 例如12345为"1.23万"
     */
    public static String formatNums(String count) {
        long nums;
        try {
            // Leading and trailing spaces are ignored before parsing.
            nums = Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            // Text that isn't a whole number, such as "1.5k", is returned unchanged.
            return count;
        }
        // Exactly 10000 stays "10000", and negatives are never abbreviated. 12345 becomes 1.2345
        // and prints as "1.23万", with the decimal mark taken from the default locale.
        return nums > 10000 ? String.format("%.2f", nums / 10000.0f) + "万" : String.valueOf(nums);
    }
}
