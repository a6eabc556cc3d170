/*
 * Drives the main screen under Robolectric to check the tab bar, home page, course list, teacher
 * pages, following and the user centre, reading and changing the backend's in-memory records
 * through reflection. Taps go through performClick and then drain the main looper. Screens reached
 * by a tap are read from the activity's queue of started intents, and open builds the next
 * activity from that queued intent. Each test launches its own MainActivity. The two tests that
 * log in use different phone numbers, so their follows and purchases land in separate backend
 * records.
 */
package com.pelvelin.management_course.financialcourse.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.TopUp;
import com.alibaba.fastjson.JSONObject;
import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.pelvelin.management_course.financialcourse.ui.act.VideoListActivity;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J7, J44: the main tabs, the home page, the course list, the teachers, following, the user centre. */
public class BrowseJobsTest extends JobTestBase {

    /** A tap, then the main looper runs what it posted (ButterKnife re-enables clicks so). */
    static void tap(View v) {
        v.performClick();
        // Draining the looper runs the work the click posted, so the caller sees its effect and
        // the next tap is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view of the tree whose text is the given one, or null. */
    static View shown(View v, String text) {
        // Searches depth-first with children in index order, so the first match in tree order
        // wins. isShown needs the view and every ancestor to be visible, which skips copies of the
        // text on hidden tabs or pages.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static View shown(Activity a, String text) {
        return shown(a.getWindow().getDecorView(), text);
    }

    /** Taps the list row that shows the given text. */
    static void tapRow(Activity a, String text) {
        View v = shown(a, text);
        // Precondition: the text is shown and sits inside a RecyclerView row. Otherwise shown
        // returns null, or the walk climbs past the root, and the method throws.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** The next activity asked to start (the launcher's late repeats of MainActivity skipped). */
    static Intent next(Activity a) {
        Intent i;
        // getNextStartedActivity removes each intent from the queue, so every call moves on.
        // MainActivity intents are dropped. Null comes back once the queue is empty, and callers
        // that dereference it then throw.
        while ((i = shadowOf(a).getNextStartedActivity()) != null && i.getComponent().getClassName().endsWith(".MainActivity")) {
        }
        return i;
    }

    static String nextName(Activity a) {
        // Keeps only the text after the last dot; a component ending in .ui.act.LoginActivity
        // gives LoginActivity.
        return next(a).getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity a) throws Exception {
        Intent i = next(a);
        // setup() takes the activity through create, start, resume and becoming visible, with the
        // started intent so its extras arrive. T is whatever the caller assigns to, so a mismatch
        // throws ClassCastException there.
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    static int rows(RecyclerView rv) {
        // Counts the adapter's data items, not the laid-out children, so rows off screen are
        // counted too.
        return ((MultiRecycleTypesAdapter) rv.getAdapter()).getDataSize();
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not in a superclass.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static Object user(String phone) throws Exception {
        // Returns the backend's record for the phone, or null when that phone has none.
        return ((Map<?, ?>) field(field(backend, "st"), "byPhone")).get(phone);
    }

    @Test
    public void j2_tabsSwitchAndVersionCheckShowsOrHidesLiveTab() throws Exception {
        MainActivity main = launch();
        // Waits until the live tab is visible before the loop taps through the tabs.
        idleUntil(() -> main.findViewById(R.id.ll_main_page2).getVisibility() == View.VISIBLE);
        int[] tabs = {R.id.ll_main_page3, R.id.ll_main_page4, R.id.ll_main_page5, R.id.ll_main_page2, R.id.ll_main_page1};
        int[] labels = {R.id.act_main_tv_page3, R.id.act_main_tv_page4, R.id.act_main_tv_page5, R.id.act_main_tv_page2, R.id.act_main_tv_page1};
        // The arrays line up by index: tapping tabs[i] must select labels[i] and show content[i],
        // and a 0 skips the content check for that tab.
        int[] content = {0, R.id.not_login_relative, R.id.recycler_view_teacher_fg, 0, R.id.auto_poster_main_common};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            idle(200);
            assertTrue(main.findViewById(labels[i]).isSelected());
            assertTrue(content[i] == 0 || main.findViewById(content[i]).isShown());
        }

        // Changes the backend's own client settings in place, so the next launch reads
        // need_hide_code. The finally block puts the empty value back even when the assertion
        // fails.
        JSONObject client = ((JSONObject) field(field(backend, "st"), "cat")).getJSONObject("client");
        client.put("need_hide_code", "hiddentabbar");
        try {
            MainActivity again = launch();
            idle(500);
            assertEquals(View.GONE, again.findViewById(R.id.ll_main_page2).getVisibility());
        } finally {
            client.put("need_hide_code", "");
        }
    }

    @Test
    public void j3_homePageShowsItsSectionsAndButtonsLeadOn() throws Exception {
        MainActivity main = launch();
        idleUntil(() -> shown(main, "期权VIP特训营") != null && shown(main, "王立新·股市早班车") != null
                && shown(main, "李慧敏") != null && shown(main, "沪指早盘震荡走高，券商板块领涨。") != null);
        RecyclerView news = main.findViewById(R.id.hot_24_news).findViewById(R.id.rv);
        // Five news rows are laid out, and the list spans the full width of its container.
        assertEquals(5, news.getChildCount());
        assertEquals(main.findViewById(R.id.hot_24_news).getWidth(), news.getWidth());
        assertEquals(3, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.auto_poster_main_common)).getChildAt(1)).getChildCount());
        assertEquals("主持人 :王立新", ((TextView) main.findViewById(R.id.tv_home_live_item_name)).getText().toString());
        RecyclerView qa = (RecyclerView) main.findViewById(R.id.recycler_view_hot_zg);
        assertEquals(2, qa.getChildCount());
        TextView more = (TextView) main.findViewById(R.id.tv_home_fg_hot_zg_load);
        // The load-more label toggles: one tap grows the question list from 2 to 4 rows and
        // switches the label to its collapse text, and a second tap shrinks the list back to 2.
        tap(more);
        idle(200);
        assertEquals(4, qa.getChildCount());
        assertEquals("点击收起", more.getText().toString());
        tap(more);
        idle(200);
        assertEquals(2, qa.getChildCount());

        // Each intent is read straight after its tap, because next consumes the queue in order; a
        // tap that started nothing would make the following check read the wrong intent.
        tapRow(main, "李慧敏");
        assertEquals("李慧敏", ((UserBean) next(main).getParcelableExtra("userInfo")).getAuthor_name());
        tapRow(main, "期权VIP特训营");
        assertTrue(next(main).getStringExtra("Base_url").endsWith("?package_id=3"));
        tap(main.findViewById(R.id.rl_home_live_recommend_content));
        assertEquals("LivePlayerActivity", nextName(main));
        // buttons[i] must start screens[i]; for a guest the decision button leads to
        // LoginActivity.
        int[] buttons = {R.id.ll_btn_store, R.id.ll_btn_decision, R.id.ll_btn_recharge, R.id.ll_btn_top_24};
        String[] screens = {"VideoListActivity", "LoginActivity", "PayActivityWebView", "CommonH5Activity"};
        for (int i = 0; i < buttons.length; i++) {
            tap(main.findViewById(buttons[i]));
            assertEquals(screens[i], nextName(main));
        }
        // These shortcuts switch the main tabs instead of starting screens. After the back press
        // the first tab is selected again.
        tap(main.findViewById(R.id.rl_home_fg_teacher));
        idle(200);
        assertTrue(main.findViewById(R.id.act_main_tv_page5).isSelected());
        main.onBackPressed();
        assertTrue(main.findViewById(R.id.act_main_tv_page1).isSelected());
        tap(main.findViewById(R.id.rl_home_fg_good_course));
        assertTrue(main.findViewById(R.id.act_main_tv_page3).isSelected());
    }

    @Test
    public void j4_courseListFiltersSortsPagesAndOpensACourse() throws Exception {
        MainActivity main = launch();
        tap(main.findViewById(R.id.ll_btn_store));
        VideoListActivity list = open(main);
        PtrRefreshRecyclerView ptr = (PtrRefreshRecyclerView) list.findViewById(R.id.act_video_list_common_ptr);
        RecyclerView rv = ptr.mRecyclerView;
        // The first page holds 8 rows. Scrolling far past the end loads one more, giving 9.
        idleUntil(() -> rows(rv) == 8 && shown(list, "期权交易入门") != null);
        rv.scrollBy(0, 100000);
        idleUntil(() -> rows(rv) == 9);
        // A pull hands over to the frame's refresh handler (its animation would never end on a paused looper).
        Field pull = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        pull.setAccessible(true);
        ((in.srain.cube.views.ptr.PtrHandler) pull.get(ptr.mPtrFrameLayout)).onRefreshBegin(ptr.mPtrFrameLayout);
        // The refresh reloads from the first page, so the row count drops from 9 back to 8.
        idleUntil(() -> rows(rv) == 8);

        // Picking the fourth type in the menu filters the list to 2 rows, writes the type's name
        // into the header label and hides the menu.
        tap(list.findViewById(R.id.tv_video_list_type_all));
        assertTrue(list.findViewById(R.id.rl_act_video_list_type_root).isShown());
        tap(list.findViewById(R.id.tv_act_video_list_type4));
        idleUntil(() -> rows(rv) == 2);
        assertEquals("价值投资", ((TextView) list.findViewById(R.id.tv_video_list_type_all)).getText().toString());
        assertFalse(list.findViewById(R.id.rl_act_video_list_type_root).isShown());
        // Sorting by hot puts a known course first. Tapping row 0 must send course id 21 in the
        // baseData extra.
        tap(list.findViewById(R.id.tv_video_list_type_new));
        tap(list.findViewById(R.id.tv_act_video_list_type_hot));
        idleUntil(() -> shown(rv.getChildAt(0), "价值投资的底层逻辑") != null);
        assertEquals("最热", ((TextView) list.findViewById(R.id.tv_video_list_type_new)).getText().toString());
        tap(rv.getChildAt(0));
        Intent open = next(list);
        assertEquals("VideoDetailActivity", open.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        assertEquals(21, ((VideoBean) open.getParcelableExtra("baseData")).getCourse_id());
    }

    @Test
    public void j5_teachersTabListsRoomsAndTeachersThatOpenTheirPages() throws Exception {
        MainActivity main = launch();
        tap(main.findViewById(R.id.ll_main_page5));
        RecyclerView rooms = (RecyclerView) main.findViewById(R.id.recycler_view_teacher_fg);
        // rows() would throw while the adapter is still null, so that is checked first; 6 rooms
        // are expected.
        idleUntil(() -> rooms.getAdapter() != null && rows(rooms) == 6 && shown(main, "研究宏观经济与政策周期，用手绘视频讲透财经知识。") != null);
        assertNotEquals(Color.WHITE, ((TextView) shown(main, "最新更新")).getCurrentTextColor());
        // The first room opens an author page. A teacher row further down carries that teacher's
        // UserBean in the userInfo extra.
        tap(rooms.getChildAt(0));
        assertEquals("AuthorDetailActivity", nextName(main));
        tapRow(main, "研究宏观经济与政策周期，用手绘视频讲透财经知识。");
        assertEquals("赵雪", ((UserBean) next(main).getParcelableExtra("userInfo")).getAuthor_name());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j6_teacherPageShowsProfileCoursesPackagesAndQuestions() throws Exception {
        MainActivity main = launch();
        idleUntil(() -> shown(main, "王立新") != null);
        tapRow(main, "王立新");
        AuthorDetailActivity page = open(main);
        idleUntil(() -> shown(page, "首席投资顾问") != null && shown(page, "均线的原理") != null);
        assertEquals("执业证书编号: A0120611010001", text(page, R.id.tv_act_user_serial_number));
        // The row's parent is the page's course list. scrollToPosition only lays rows out, so the
        // shown() waits that follow let the layout happen before tapping.
        RecyclerView courses = (RecyclerView) rowOf(page, "均线的原理").getParent();
        courses.scrollToPosition(3);
        idleUntil(() -> shown(page, "K线入门十讲") != null);
        tapRow(page, "K线入门十讲");
        courses.scrollToPosition(6);
        idleUntil(() -> shown(page, "第二讲：单根K线的含义") != null);
        tapRow(page, "第二讲：单根K线的含义");
        // The lesson's intent carries its video id, 1102, in baseData.
        assertEquals(1102, ((VideoBean) next(page).getParcelableExtra("baseData")).getVideo_id());
        ((android.support.v4.view.ViewPager) page.findViewById(R.id.frame_vp_author_act)).setCurrentItem(1);
        // Page 1 of the pager lists packages, and its row leads to a URL ending in package_id=1.
        idleUntil(() -> shown(page, "K线实战套餐") != null);
        tapRow(page, "K线实战套餐");
        assertTrue(next(page).getStringExtra("Base_url").endsWith("?package_id=1"));
        // For this teacher the message button reads as a live room and opens LivePlayerActivity.
        // For the second teacher the same button opens TopAuthorWebActivity with 103 as Base_url.
        assertEquals("直播间", text(page, R.id.tv_act_user_msg));
        tap(page.findViewById(R.id.tv_act_user_msg));
        assertEquals("LivePlayerActivity", nextName(page));

        ((RecyclerView) main.findViewById(R.id.recycler_view_hor_teacher)).scrollToPosition(3);
        idleUntil(() -> shown(main, "陈思远") != null);
        tapRow(main, "陈思远");
        AuthorDetailActivity other = open(main);
        idleUntil(() -> shown(other, "基金分析师") != null);
        tap(other.findViewById(R.id.tv_act_user_msg));
        Intent ask = next(other);
        assertEquals("103", ask.getStringExtra("Base_url"));
        assertTrue(ask.getComponent().getClassName().endsWith("TopAuthorWebActivity"));
    }

    static View rowOf(Activity a, String text) {
        View v = shown(a, text);
        // Same walk as tapRow, with the same precondition, but it returns the row so a view inside
        // it can be tapped.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void j7_followAndUnfollowATeacherAGuestIsAskedToLogIn() throws Exception {
        MainActivity guest = launch();
        idleUntil(() -> shown(guest, "王立新") != null);
        // For a guest, the follow button shows a pop-up window instead of following.
        tap(rowOf(guest, "王立新").findViewById(R.id.rl_item_user_head_attention));
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ask != null && ask.isShowing());
        tap(guest.findViewById(R.id.rl_home_live_recommend_content));
        Activity guestRoom = open(guest);
        idleUntil(guestRoom.findViewById(R.id.iv_act_video_collect)::isShown);
        tap(guestRoom.findViewById(R.id.iv_act_video_collect));
        // In the live room, a guest's collect tap opens a dialog carrying the login prompt.
        assertTrue(shown(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "权限不足,请先登录") != null);
        while (shadowOf(guestRoom).getNextStartedActivity() != null) {
        }

        String phone = "13901000001";
        MainActivity main = launchLoggedIn(phone);
        idleUntil(() -> shown(main, "王立新") != null);
        View row = rowOf(main, "王立新");
        // The map is the backend's live record, so the waits below see each change once the
        // request completes. Its keys are Long, hence 101L; an int literal would never match.
        Map<?, ?> follows = (Map<?, ?>) field(user(phone), "followAuthors");
        tap(row.findViewById(R.id.rl_item_user_head_attention));
        // After a follow the row shows the followed label, and after the unfollow the follow label
        // returns.
        idleUntil(() -> follows.containsKey(101L) && row.findViewById(R.id.tv_item_user_head_attentioned).isShown());
        tap(row.findViewById(R.id.rl_item_user_head_attention));
        idleUntil(() -> !follows.containsKey(101L) && row.findViewById(R.id.tv_item_user_head_attention).isShown());

        // the recommended live room's collect icon follows and unfollows the room
        tap(main.findViewById(R.id.rl_home_live_recommend_content));
        Activity room = open(main);
        View collect = room.findViewById(R.id.iv_act_video_collect);
        idleUntil(collect::isShown);
        Map<?, ?> rooms = (Map<?, ?>) field(user(phone), "followRooms");
        tap(collect);
        // Waiting for the icon to be enabled again keeps the second tap from landing on a disabled
        // view.
        idleUntil(() -> rooms.containsKey(1L) && collect.isEnabled());
        tap(collect);
        idleUntil(() -> !rooms.containsKey(1L) && collect.isEnabled());
    }

    @Test
    public void j44_userCentreOffersLogInThenShowsTheAccount() throws Exception {
        MainActivity guest = launch();
        tap(guest.findViewById(R.id.ll_main_page4));
        idle(200);
        // Logged out, the account block is hidden and the log-in button starts LoginActivity.
        assertFalse(guest.findViewById(R.id.me_haslogin_linear).isShown());
        tap(guest.findViewById(R.id.login_btn));
        assertEquals("LoginActivity", nextName(guest));

        String phone = "13901000002";
        MainActivity main = launchLoggedIn(phone);
        // Credits the account, then buys package 1 over HTTP with the app's token; the reply must
        // contain 8200.
        TopUp.credit(backend, phone, 22345);
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "consume/buy_package.ucs?token="
                + MTUserInfoManager.getInstance().getAuthToken()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("{\"params\":{\"package_id\":1}}".getBytes(StandardCharsets.UTF_8));
        assertTrue(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("8200"));
        tap(main.findViewById(R.id.ll_main_page4));
        Object u = user(phone);
        // The unread figure the screen must show is the backend's message count plus homework
        // count, made a string for comparison.
        String unread = "" + (((java.util.List<?>) field(u, "msgs")).size() + ((java.util.List<?>) field(u, "homework")).size());
        // Waiting on both texts makes sure the Me tab has reloaded the account after the purchase.
        idleUntil(() -> "12".equals(text(main, R.id.me_login_money_1)) && unread.equals(text(main, R.id.im_not_msg)));
        assertEquals("345", text(main, R.id.me_login_money_2));
        assertEquals("100", text(main, R.id.me_login_money_3));
        assertEquals("用户0002", text(main, R.id.me_haslogin_phonenum));
        assertFalse(main.findViewById(R.id.not_login_relative).isShown());
        tap(main.findViewById(R.id.collection_next));
        // Both rows open the same menu activity. The int extra keyed UserMenuActivity picks the
        // page: 0 for collections, 5 for messages, and -1 means absent.
        assertEquals(0, next(main).getIntExtra("UserMenuActivity", -1));
        tap(main.findViewById(R.id.my_user_messages));
        assertEquals(5, next(main).getIntExtra("UserMenuActivity", -1));
        tap(main.findViewById(R.id.zhanghao_set));
        assertEquals("AccountSettingActivity", nextName(main));
        // spent down to nothing, the balance reads 0 on the next visit instead of the old figures
        TopUp.credit(backend, phone, 5655);
        // This purchase goes through BuyWatchJobsTest.api, which reads the same token from
        // MTUserInfoManager.
        BuyWatchJobsTest.api("consume/buy_package.ucs", "{\"package_id\":2}");
        // Switching to the home tab and back makes the Me tab load the account again.
        tap(main.findViewById(R.id.ll_main_page1));
        tap(main.findViewById(R.id.ll_main_page4));
        idleUntil(() -> "0".equals(text(main, R.id.me_login_money_1)));
        assertEquals("0", text(main, R.id.me_login_money_2));
    }
}
