/*
 * Drives the app's live features end to end under Robolectric. Each test walks the screens into a
 * live room and then checks three things: what the room shows, what stream address the player is
 * given, and what the backend records. A room is built from the intent that the previous screen
 * queued, and the static lastRoom controller holds the newest one. Every call to open() overwrites
 * it, so turn() and lifecycle steps act on whichever room was opened last. The api() helper reads
 * and changes backend state directly as the logged-in user, so viewer counts, balances and
 * purchases are checked against the same data the app uses.
 */
package com.pelvelin.management_course.financialcourse.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.LiveFgListAdapter;
import com.pelvelin.management_course.financialcourse.bean.event.PlayerStatusEvent;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.act.CommonH5Activity;
import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MyLiveActivity;
import com.pelvelin.management_course.financialcourse.ui.view.KCalendar;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.im.PlayerControl;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.TopUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15-J18, J30: the live hall, a live room, its chat and gifts, and my replays. */
public class LiveJobsTest extends JobTestBase {

    @Test
    public void j15_liveHallGalleryHotListAndPaging() throws Exception {
        // launch() starts without a login. Clicking the tab attaches its content, and the gallery
        // view exists only after that, which is why the lookup below waits for it.
        final MainActivity main = launch();
        main.findViewById(R.id.ll_main_page2).performClick();
        idleUntil(() -> main.findViewById(R.id.speed_recycler_view) != null);
        RecyclerView gallery = main.findViewById(R.id.speed_recycler_view);
        idleUntil(() -> gallery.getAdapter().getItemCount() == 3);
        final PtrRefreshRecyclerView hot = main.findViewById(R.id.act_list_live_common_ptr);
        final LiveFgListAdapter hotAdapter = (LiveFgListAdapter) hot.mRecyclerView.getAdapter();
        // The hot list's first page holds eight rooms. Its first row is checked by room name
        // before any paging.
        idleUntil(() -> hotAdapter.getDatas().size() == 8);
        assertEquals("王立新·股市早班车", hotAdapter.getDatas().get(0).getRoom_name());
        // Scrolling far past the list's height reaches its end and loads the next page. That page
        // adds one room, so the list grows from eight to nine and the new room sits at index 8.
        hot.mRecyclerView.scrollBy(0, 100000);
        idleUntil(() -> hotAdapter.getDatas().size() == 9);
        assertEquals("陈思远·仓位管理", hotAdapter.getDatas().get(8).getRoom_name());

        // Scrolling back and idling lets the first card be laid out, because findViewByPosition
        // returns null for a position that has no laid-out view.
        gallery.scrollToPosition(0);
        idle(200);
        View card = gallery.getLayoutManager().findViewByPosition(0);
        assertEquals("王立新·股市早班车", ((TextView) card.findViewById(R.id.tv_teacher_gallery_title)).getText().toString());
        card.findViewById(R.id.card_teacher_gallery_root).performClick();
        // The click only queues the room's intent. The room number on CurLiveInfo is already set
        // to 1 for card 0 before any room screen exists.
        assertEquals(LivePlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, CurLiveInfo.getRoomNum());
    }

    /** The room last entered, taken through its end as Android does when it is left. */
    private static ActivityController<LivePlayerActivity> lastRoom;

    /** Starts the room that the given activity asked for, keeping its controller. */
    private static LivePlayerActivity open(Activity from) throws Exception {
        // setup() takes the room through create, start and resume and makes it visible. The
        // half-second idle lets the room's queued startup work run before callers read its views.
        lastRoom = Robolectric.buildActivity(LivePlayerActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        idle(500);
        return lastRoom.get();
    }

    /** Opens the live tab and enters the room of the given gallery card (0: room 1, 1: room 3, 2: room 2). */
    private static LivePlayerActivity enterRoom(final MainActivity main, final int card) throws Exception {
        main.findViewById(R.id.ll_main_page2).performClick();
        idleUntil(() -> main.findViewById(R.id.speed_recycler_view) != null);
        final RecyclerView gallery = main.findViewById(R.id.speed_recycler_view);
        // Cards after the first may not be laid out yet, so the wait is on the chosen card's own
        // view and not only on the gallery.
        idleUntil(() -> gallery.getLayoutManager().findViewByPosition(card) != null);
        gallery.getLayoutManager().findViewByPosition(card).findViewById(R.id.card_teacher_gallery_root).performClick();
        return open(main);
    }

    private static String text(android.app.Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String playUrl() throws Exception {
        // mPlayUrl is private, so it is read through reflection from the shared PlayerControl
        // instance. The tests compare it with the expected stream address, whose suffix changes
        // with the quality level chosen.
        Field f = PlayerControl.class.getDeclaredField("mPlayUrl");
        f.setAccessible(true);
        return (String) f.get(PlayerControl.getInstance());
    }

    @Test
    public void j16_enterRoomPlaysJoinsChatGroupAndShowsTabs() throws Exception {
        final LivePlayerActivity room = enterRoom(launchLoggedIn("13930001601"), 0);
        final ViewPager pager = room.findViewById(R.id.frame_vp_live_player_act);
        // The pager adapter and the collect icon appear at different points of the room's startup,
        // so both are awaited before the title and URL are read.
        idleUntil(() -> pager.getAdapter() != null && room.findViewById(R.id.iv_act_video_collect).isShown());
        assertEquals("王立新·股市早班车", text(room, R.id.tv_video_live_name));
        // The default level gives the _ld address; choosing the top level further down switches it
        // to _hd.
        assertEquals("rtmp://127.0.0.1/live/10001_ld", playUrl());
        assertTrue(room.liveFg.mEnterRoomHelper.isInChatRoom);
        // The four tabs are used in order below: tab 1 holds the private chat, tab 2 the teacher's
        // profile name, and tab 3 the list of other rooms.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        idle(200);
        assertEquals(1, pager.getCurrentItem());
        sayPrivately(pager, "请问付费版块怎么开通");
        pager.setCurrentItem(2);
        idleUntil(() -> "王立新".equals(text(room, R.id.tv_act_user_name)));
        pager.setCurrentItem(3);
        final RecyclerView rooms = room.findViewById(R.id.recycler_view_live_room_list);
        idleUntil(() -> rooms.getAdapter().getItemCount() == 4);
        PlayerControl.getInstance().onPlayEvent(2005, null); // the player reports the stream playing
        idle(200);
        // The resolution control is clicked only after the playing status has been delivered, and
        // its options then open in a dialog.
        View res = room.findViewById(R.id.tv_video_live_resolution);
        res.performClick();
        idle(100);
        Dialog top = ShadowDialog.getLatestDialog();
        View panel = top.findViewById(R.id.ll_dialog_definition_root);
        // The panel lives in the dialog's window, so its window coordinates are shifted by the
        // window's y attribute before being compared with the control in the activity window. For
        // example, a y of 300, a panel top of 0 and a height of 120 end at 420, which must not
        // pass the control's top.
        int[] at = new int[2], in = new int[2];
        res.getLocationInWindow(at);
        panel.getLocationInWindow(in);
        // the window's top edge is its y (gravity top), so on screen the panel ends above its control
        assertTrue(res.isShown() && panel.isShown() && top.getWindow().getAttributes().y + in[1] + panel.getHeight() <= at[1]);
        top.dismiss();
        // Landscape has its own quality control. Choosing a level there must update both the
        // landscape label and the portrait label, and also the stream address.
        turn("+land");
        room.findViewById(R.id.tv_video_definition).performClick();
        idle(100);
        Dialog levels = ShadowDialog.getLatestDialog();
        BuyWatchJobsTest.findText(levels.getWindow().getDecorView(), "超清").performClick();
        // Tapping an option must close the dialog at once, before any idle.
        assertFalse(levels.isShowing());
        assertEquals("超清", text(room, R.id.tv_video_definition));
        assertEquals("超清", text(room, R.id.tv_video_live_resolution));
        assertEquals("rtmp://127.0.0.1/live/10001_hd", playUrl());
        // back from the home screen the room asks the player for its stream again; the stand-in
        // player plays nothing, so each start that it is asked for ends in status 2
        Statuses seen = new Statuses();
        EventBus.getDefault().register(seen);
        // pause() and then resume() replay leaving the room for the home screen and coming back.
        // The subscriber is registered only for this span, so status events from earlier in the
        // test are not counted.
        lastRoom.pause().resume();
        idle(200);
        EventBus.getDefault().unregister(seen);
        assertEquals("[2]", "" + seen.statuses);
    }

    /** Collects the player's status events. */
    public static class Statuses {
        final List<Integer> statuses = new ArrayList<>();

        @Subscribe
        public void on(PlayerStatusEvent event) {
            statuses.add(event.STATUS);
        }
    }

    /**
     * Sends the text in the (first) 1-to-1 chat under the view by the keyboard's action key and checks that its
     * row shows in the list.
     */
    private static void sayPrivately(View chat, String text) throws Exception {
        // The input is searched for under the given view, so the same helper works for a chat in
        // the room's pager and for one inside a dialog window.
        EditText field = chat.findViewById(R.id.chat_input_private_chat).findViewById(R.id.input_panel);
        // the window that the keyboard types into has the focus, as on a phone
        ((ShadowViewRootImpl) Shadow.extract(field.getViewRootImpl())).callWindowFocusChanged(true);
        field.requestFocus();
        field.setText(text);
        // Masking imeOptions with IME_MASK_ACTION gives the action id that the keyboard's action
        // key would send. The editor listener therefore runs just as it does on a phone.
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        final ListView list = chat.findViewById(R.id.lv_private_chat);
        // A count of one means exactly this message was added. The extra idle lets the list lay
        // out, so the row can be checked as attached and lying within the list's height.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        idle(100);
        assertTrue(list.isShown() && list.getChildCount() == 1 && list.getChildAt(0).getBottom() <= list.getHeight());
    }

    /** Turns the phone to the given orientation ("+land" or "+port") with the last room in front. */
    private static void turn(String orientation) throws Exception {
        // setQualifiers changes the resources' configuration, and configurationChange delivers
        // that change to the room. Because it acts on lastRoom, the room to be turned must be the
        // one opened most recently.
        RuntimeEnvironment.setQualifiers(orientation);
        lastRoom.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle(300);
    }

    private static int viewers(int room) throws Exception {
        // Reads user_count from the room detail endpoint, so the check uses the viewer count the
        // backend keeps and not what the screen shows.
        return JSON.parseObject(api("live/get_live_room_detail.lvs", "{\"room_id\":" + room + "}")).getJSONObject("result").getIntValue("user_count");
    }

    @Test
    public void j16_17_noChatRoomHidesChatInBothOrientationsAndLeavingItReturnsAndDropsViewers() throws Exception {
        MainActivity main = launchLoggedIn("13930001603");
        // The way into room 5 is on its author's page, which is reached through the fifth tab by
        // matching the author's profile text.
        BrowseJobsTest.tap(main.findViewById(R.id.ll_main_page5));
        idleUntil(() -> BrowseJobsTest.shown(main, "研究宏观经济与政策周期，用手绘视频讲透财经知识。") != null);
        BrowseJobsTest.tapRow(main, "研究宏观经济与政策周期，用手绘视频讲透财经知识。");
        final AuthorDetailActivity page = BrowseJobsTest.open(main);
        idleUntil(() -> page.findViewById(R.id.tv_act_user_msg).isShown());
        // The count is read before entering, so joining can be checked as before + 1 and leaving
        // as a return to before, whatever the starting count is.
        final int before = viewers(5);
        BrowseJobsTest.tap(page.findViewById(R.id.tv_act_user_msg));
        final LivePlayerActivity room5 = open(page);
        idleUntil(() -> room5.liveFg.mEnterRoomHelper.isInChatRoom && viewers(5) == before + 1);
        // Although the user has joined, the portrait message button for room 5 stays hidden.
        assertFalse(room5.findViewById(R.id.tv_live_msg_im_msg).isShown());
        turn("+land");
        // In landscape the message list still takes up space, while the input strip is hidden and
        // the assistant button shows.
        assertTrue(room5.findViewById(R.id.im_msg_listview2).getHeight() > 0);
        assertFalse(room5.findViewById(R.id.kongbai_input).isShown());
        assertTrue(room5.findViewById(R.id.face_to_face2).isShown());
        room5.findViewById(R.id.live_gift2).performClick();
        idle(300);
        Dialog gifts = ShadowDialog.getLatestDialog();
        // A height above zero on the first grid cell, and later on the count list, shows that
        // these views were laid out and not merely created.
        assertTrue(((GridView) gifts.findViewById(R.id.gift_land_gv2)).getChildAt(0).getHeight() > 0);
        gifts.findViewById(R.id.land_gift_nums).performClick();
        idle(100);
        assertTrue(gifts.findViewById(R.id.choice_lv).getHeight() > 0);
        gifts.dismiss();
        room5.findViewById(R.id.face_to_face2).performClick();
        idle(100);
        // The assistant dialog is a child fragment of the room's live fragment under the tag
        // "sss", so it is looked up in that fragment's manager rather than the activity's.
        DialogFragment assistant = (DialogFragment) room5.liveFg.getChildFragmentManager().findFragmentByTag("sss");
        sayPrivately(assistant.getDialog().getWindow().getDecorView(), "请问付费版块怎么开通");
        assistant.dismiss();
        turn("+port");
        assertTrue(room5.findViewById(R.id.frame_vp_live_player_act).isShown());

        // Back only marks the room as finishing. The controller then drives pause, stop and
        // destroy, after which the backend count must fall back to its starting value.
        back(room5);
        assertTrue(room5.isFinishing());
        lastRoom.pause().stop().destroy();
        // The author page under the room stays open.
        assertFalse(page.isFinishing());
        idleUntil(() -> viewers(5) == before);
    }

    private static void back(Activity act) {
        // Both key down and key up are sent, because Activity acts on the back key only when it
        // sees the up event that follows a tracked down event.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static PopupWindow popup() {
        // Robolectric keeps the latest PopupWindow for the application, which may already be
        // dismissed, so callers check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupTitle() {
        PopupWindow p = popup();
        // Returns null when no popup has been shown or the latest one is closed. This lets
        // idleUntil compare titles without separate null checks.
        return p == null || !p.isShowing() ? null : ((TextView) p.getContentView().findViewById(R.id.tv_pop_recharge_title)).getText().toString();
    }

    /** From a room, opens the in-room recommended rooms tab and enters the one at the position. */
    private static LivePlayerActivity enterRecommended(final LivePlayerActivity from, final int pos) throws Exception {
        final ViewPager pager = from.findViewById(R.id.frame_vp_live_player_act);
        idleUntil(() -> pager.getAdapter() != null);
        pager.setCurrentItem(3);
        final RecyclerView rooms = from.findViewById(R.id.recycler_view_live_room_list);
        // The chosen row must be laid out before it can be clicked; tab 3 is the in-room list of
        // other rooms.
        idleUntil(() -> rooms.getLayoutManager().findViewByPosition(pos) != null);
        rooms.getLayoutManager().findViewByPosition(pos).performClick();
        return open(from);
    }

    @Test
    public void j16to18_guestMeetsLoginChecksForChatGiftsPaidSectionAndPasswordAndFullRoomCheck() throws Exception {
        final MainActivity main = launch();
        final LivePlayerActivity room1 = enterRoom(main, 0);
        final ViewPager pager = room1.findViewById(R.id.frame_vp_live_player_act);
        idleUntil(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        idle(200);
        // As a guest, moving to the chat tab is refused: the pager stays on tab 0 and the login
        // popup opens instead.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("您还没有登录，请先登录", popupTitle());
        popup().dismiss();
        // The dialog count is taken after the popup is dismissed. The loop can then prove that
        // neither the message input nor the gift panel opened a dialog for a guest.
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (int button : new int[]{R.id.tv_live_msg_im_msg, R.id.iv_live_msg_live_gift}) {
            room1.findViewById(button).performClick();
            assertEquals("您还没有登录，请先登录", popupTitle());
            popup().dismiss();
            idle(50);
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // The room at position 3 of the list answers a guest with its own popup. Tapping cancel
        // finishes that room screen.
        LivePlayerActivity paid = enterRecommended(room1, 3);
        idleUntil(() -> "权限不足,请先登录".equals(popupTitle()));
        popup().getContentView().findViewById(R.id.tv_pop_common_cancel).performClick();
        assertTrue(paid.isFinishing());

        // Card 2 is room 2; a guest gets the login popup there.
        enterRoom(main, 2);
        idleUntil(() -> "您还没有登录，请先登录".equals(popupTitle()));
        popup().dismiss();

        // Card 1 is room 3. Its popup reports the room as full, and confirming it finishes the
        // room screen.
        LivePlayerActivity full = enterRoom(main, 1);
        idleUntil(() -> "很抱歉,房间人数已满!".equals(popupTitle()));
        popup().getContentView().findViewById(R.id.tv_pop_common_sure).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void j16_passwordRoomRefusesWrongPasswordAndPaidSectionChecksPhoneCode() throws Exception {
        String phone = "13930001602";
        MainActivity main = launchLoggedIn(phone);
        final LivePlayerActivity room2 = enterRoom(main, 2);
        Dialog secret = secretPrompt();
        EditText pwd = secret.findViewById(R.id.ed_pop_secret_input);
        // A wrong password is refused with a toast and the prompt stays open. The right one closes
        // the prompt, keeps the room and plays room 2's stream at the default level.
        pwd.setText("123456");
        secret.findViewById(R.id.tv_submit_sure).performClick();
        assertEquals("密码错误, 请重新输入！", toast());
        pwd.setText("888888");
        secret.findViewById(R.id.tv_submit_sure).performClick();
        assertFalse(secret.isShowing());
        assertFalse(room2.isFinishing());
        assertEquals("rtmp://127.0.0.1/live/10002_ld", playUrl());
        idleUntil(() -> room2.liveFg.mEnterRoomHelper.isInChatRoom);

        // room 6 (会员专区) is listed; without its package it asks for its password
        final LivePlayerActivity gold = enterRecommended(room2, 2);
        secret = secretPrompt();
        ((EditText) secret.findViewById(R.id.ed_pop_secret_input)).setText("666666");
        secret.findViewById(R.id.tv_submit_sure).performClick();
        idleUntil(() -> gold.liveFg.mEnterRoomHelper.isInChatRoom);
        assertEquals("rtmp://127.0.0.1/live/10006_ld", playUrl());

        // Crediting the balance and buying package 3 leads the room at position 3 to ask for a
        // phone code. An empty code is refused before the number is typed in and a code is
        // requested.
        TopUp.credit(backend, phone, 30000);
        buyPackage(3);
        final LivePlayerActivity paid = enterRecommended(gold, 3);
        idleUntil(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.yzm) != null);
        View pop = popup().getContentView();
        assertEquals("获取验证码", ((TextView) pop.findViewById(R.id.get_yzm)).getText().toString());
        pop.findViewById(R.id.register_btn).performClick();
        assertEquals("请输入验证码", toast());
        ((EditText) pop.findViewById(R.id.login_btn_userid)).setText(phone);
        pop.findViewById(R.id.get_yzm).performClick();
        idleUntil(() -> "验证码已发送".equals(toast()));
        ((EditText) pop.findViewById(R.id.yzm)).setText(Backend.lastSmsCode(phone));
        pop.findViewById(R.id.register_btn).performClick();
        idleUntil(() -> paid.liveFg.mEnterRoomHelper.isInChatRoom);
        assertFalse(paid.isFinishing());
        assertEquals("rtmp://127.0.0.1/live/10004_ld", playUrl());

        // Buying package 2 as well changes what the room at position 3 of this list shows: a
        // notice replaces any prompt. Closing the notice lets the room join and play stream 10006.
        TopUp.credit(backend, phone, 18000);
        buyPackage(2);
        final LivePlayerActivity vip = enterRecommended(paid, 3);
        idleUntil(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.tv_pop_vip_title) != null);
        assertEquals("您为该直播间的高级用户", ((TextView) popup().getContentView().findViewById(R.id.tv_pop_vip_title)).getText().toString());
        popup().getContentView().findViewById(R.id.tv_pop_vip_sure).performClick();
        assertFalse(popup().isShowing());
        idleUntil(() -> vip.liveFg.mEnterRoomHelper.isInChatRoom);
        assertEquals("rtmp://127.0.0.1/live/10006_ld", playUrl());
    }

    /** The password prompt, read top to bottom: its title, the field, then 确定 in a colour apart from its fill. */
    private static Dialog secretPrompt() throws Exception {
        // Waits for a dialog that is showing, because the latest recorded dialog may be an older
        // one that has closed.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog secret = ShadowDialog.getLatestDialog();
        TextView title = secret.findViewById(R.id.tv_pop_recharge_title), sure = secret.findViewById(R.id.tv_submit_sure);
        View field = secret.findViewById(R.id.ed_pop_secret_input);
        assertEquals("请输入密码", title.getText().toString());
        // The edge comparisons prove the order title, then field, then button from top to bottom.
        // The button's text colour must also differ from the fill colour of its GradientDrawable.
        assertTrue(title.getBottom() <= field.getTop() && field.getBottom() <= sure.getTop());
        assertTrue(sure.getCurrentTextColor() != ((android.graphics.drawable.GradientDrawable) sure.getBackground()).getColor().getDefaultColor());
        return secret;
    }

    /** Types the text into the room's chat input and presses Enter, as the keyboard does. */
    private static void say(LivePlayerActivity room, String text) throws Exception {
        // Each call opens a new input dialog. Enter is sent as a down and an up event, the way a
        // hardware keyboard sends it.
        room.findViewById(R.id.tv_live_msg_im_msg).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText et = input.findViewById(R.id.input_panel);
        et.setText(text);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle(50); // lets ButterKnife take clicks again
    }

    @Test
    public void j17_chatMessageReachesRoomListAndBadTextsAreRefused() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.ll_main_page4).performClick();
        // This user logs in from the login button on the fourth tab before entering room 1.
        logInFrom(main, R.id.login_btn, "13930001701");
        final LivePlayerActivity room = enterRoom(main, 0);
        final ListView list = room.findViewById(R.id.im_msg_listview);
        idleUntil(() -> list != null && list.getAdapter() != null && room.liveFg.mEnterRoomHelper.isInChatRoom);
        // An empty text is refused by toast. new String(new char[54]) holds 54 NUL characters that
        // replace turns into 54 copies of one character, and that text is refused too.
        say(room, "");
        assertEquals("请输入内容!", toast());
        say(room, new String(new char[54]).replace("\0", "涨"));
        assertEquals("输入的内容不能超过160个", toast());
        // A text that is accepted closes the input and shows once in the list, prefixed with the
        // user's nickname and a full-width colon.
        say(room, "老师讲得好");
        idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("用户1701：老师讲得好", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        idle(100);
        assertTrue(list.isShown() && list.getChildCount() == 1 && list.getChildAt(0).getHeight() > 0);
        // Sending the same text again is refused, and the list still holds one row.
        say(room, "老师讲得好");
        assertEquals("请不要重复发言!", toast());
        assertEquals(1, list.getAdapter().getCount());
        room.findViewById(R.id.tv_live_msg_im_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_emjio_btn).performClick();
        idle(100);
        // The emoji pager's first page is a GridView. Clicking its item 2 sends that face as a
        // message of its own, so the list reaches two rows.
        GridView faces = (GridView) ((ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.toolbox_pagers_face)).getChildAt(0);
        faces.performItemClick(faces.getAdapter().getView(2, null, faces), 2, 2);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(((TextView) list.getAdapter().getView(1, null, list)).getText().toString().endsWith("：😂"));
    }

    /** Opens the gift panel from the room's gift button. */
    private static Dialog giftPanel(LivePlayerActivity room) throws Exception {
        room.findViewById(R.id.iv_live_msg_live_gift).performClick();
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the keys of the custom count keyboard (1-9 at 0-8, X at 9, 0 at 10, 完成 at 11). */
    private static void keys(GridView grid, int... positions) {
        for (int p : positions) {
            // performItemClick needs a view, and one built by the adapter serves. The key index is
            // passed as both the position and the id.
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
        }
    }

    @Test
    public void j18_giftChargesBalanceAndReachesRoomCustomCountAndBalanceChecks() throws Exception {
        String phone = "13930001801";
        final LivePlayerActivity room = enterRoom(launchLoggedIn(phone), 0);
        final ListView list = room.findViewById(R.id.im_msg_listview);
        idleUntil(() -> list != null && list.getAdapter() != null && room.liveFg.mEnterRoomHelper.isInChatRoom);
        // With no balance, sending a gift is refused and nothing reaches the chat list.
        giftPanel(room).findViewById(R.id.tv_dialog_gift_send).performClick();
        idleUntil(() -> "余额不足，请先充值".equals(toast()));
        assertEquals(0, list.getAdapter().getCount());

        TopUp.credit(backend, phone, 100);
        Dialog gifts = giftPanel(room);
        // Item 0 of the count list opens the custom count keyboard. It is a separate
        // DialogFragment, found by its tag in the activity's fragment manager.
        gifts.findViewById(R.id.tv_dialog_gift_count).performClick();
        ListView counts = gifts.findViewById(R.id.lv_dialog_gift_count);
        counts.performItemClick(counts.getAdapter().getView(0, null, counts), 0, 0);
        idle(100);
        GridView grid = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("GiftDialogFrament")).getDialog().findViewById(R.id.gridView);
        // Positions 10 and 11 type 0 and then confirm, and a count with a leading zero is refused.
        keys(grid, 10, 11);
        assertEquals("数量的首位不能为0哦", toast());
        // X, then the keys for 1 to 5, then confirm give 12345, which is above the 9999 limit.
        keys(grid, 9, 0, 1, 2, 3, 4, 11);
        assertEquals("最多只能赠送9999", toast());
        // Five X presses take back the five digits and position 2 types 3, so the confirmed count
        // shown on the panel is 3.
        keys(grid, 9, 9, 9, 9, 9, 2, 11);
        assertEquals("3", ((TextView) gifts.findViewById(R.id.tv_dialog_gift_count)).getText().toString());
        // The cached balance is saved to check that the app lowers its own copy. With 100 credited
        // and 3 gifts sent, the backend shows 70, so each gift costs 10 and the cached value must
        // fall by 30.
        float cached = MTUserInfoManager.getInstance().getUserDetailInfo().getBalance();
        gifts.findViewById(R.id.tv_dialog_gift_send).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().endsWith("：送出鲜花 x3"));
        assertTrue(api("pay/get_user_asset.ucs", "{}").contains("\"amount\":70"));
        assertEquals(cached - 30, MTUserInfoManager.getInstance().getUserDetailInfo().getBalance(), 0);
    }

    /** Taps the day of the shown month in the date picker. */
    private static void tapDay(KCalendar cal, int day) {
        // Walks every row and cell of the calendar. Day numbers can repeat in cells from
        // neighbouring months, so only a black cell with the number counts, and the first match is
        // clicked.
        for (int r = 0; r < cal.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) cal.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                if (cell.getText().toString().equals(String.valueOf(day)) && cell.getCurrentTextColor() == Color.BLACK) {
                    cell.performClick();
                    return;
                }
            }
        }
        // Fails the test when the shown month has no such day.
        throw new AssertionError("no day " + day);
    }

    @Test
    public void j30_myLiveReplaysByTeacherAndDateRange() throws Exception {
        final MainActivity main = launchLoggedIn("13930003001");
        // Following rooms 1 and 2 through the backend before opening the screen puts six replays
        // on the list.
        for (int room = 1; room <= 2; room++) {
            api("user/user_follow.uds", "{\"entity_id\":" + room + ",\"content_type\":2,\"follow_status\":1}");
        }
        main.findViewById(R.id.ll_main_page4).performClick();
        idleUntil(() -> main.findViewById(R.id.zhibo_next) != null);
        main.findViewById(R.id.zhibo_next).performClick();
        final MyLiveActivity act = follow(main);
        final RecyclerView rv = act.findViewById(R.id.rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 6);

        act.findViewById(R.id.all_live_layout).performClick();
        final RecyclerView names = popup().getContentView().findViewById(R.id.rv);
        idle(100);
        // The teacher popup's rows are matched by the name they show. Choosing one filters the
        // replays from six to four and puts that name on the screen.
        for (int k = 0; k < names.getChildCount(); k++) {
            if ("王立新".equals(((TextView) names.getChildAt(k).findViewById(R.id.name)).getText().toString())) {
                names.getChildAt(k).performClick();
            }
        }
        idleUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("王立新", text(act, R.id.all_live_name));

        act.findViewById(R.id.all_time_layout).performClick();
        KCalendar cal = popup().getContentView().findViewById(R.id.popupwindow_calendar);
        // Each year or month button changes the shown calendar at once, so these loops step it to
        // the target month and then stop.
        while (cal.getCalendarYear() > 2025) {
            popup().getContentView().findViewById(R.id.last_year).performClick();
        }
        while (cal.getCalendarMonth() < 12) {
            popup().getContentView().findViewById(R.id.popupwindow_calendar_next_month).performClick();
        }
        // Choosing a later day first and an earlier day second is refused with a toast. The range
        // is then chosen in order, which leaves two replays.
        tapDay(cal, 12);
        tapDay(cal, 9);
        assertEquals("结束时间必须大于起始时间，请重新选择", toast());
        tapDay(cal, 9);
        tapDay(cal, 16);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        rv.scrollToPosition(1);
        idle(100);
        View replay = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("12月15日早盘解读", ((TextView) replay.findViewById(R.id.live_name)).getText().toString());
        replay.findViewById(R.id.play_btn).performClick();
        Intent h5 = shadowOf(act).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), h5.getComponent().getClassName());
        // The replay opens as a web page, and its Base_url ends in a query that carries the room
        // id and the file id.
        assertTrue(h5.getExtras().getString("Base_url").endsWith("?room_id=1&fileId=5285890781001215"));
    }

    /** Posts to the backend stand-in with the logged-in user's token and returns its answer. */
    private static String api(String path, String params) throws Exception {
        String token = MTUserInfoManager.getInstance().getAuthToken();
        // The token goes in the query string, and the body repeats the path as its action with the
        // given params. Useful answer data sits under result, as viewers() shows.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path + "?token=" + token).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"action\":\"" + path + "\",\"params\":" + params + "}").getBytes("UTF-8"));
        // Using the \A delimiter makes the Scanner return the whole response in a single next().
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Buys a package with the logged-in user's balance through the backend's own endpoint. */
    private static void buyPackage(int id) throws Exception {
        // The purchase must answer with the quoted value 8200; otherwise the test stops here.
        assertTrue(api("consume/buy_package.ucs", "{\"package_id\":" + id + "}").contains("\"8200\""));
    }
}
