/*
 * Exercises the user-centre screens reached from the fourth main tab. Each test signs in with its
 * own phone number and seeds that account by posting JSON actions over HTTP with the user's token.
 * It then opens a screen by clicking its entry and compares the lists, badge, bill tabs, web pages
 * and started intents with the seeded data. The call and read helpers form the HTTP path used both
 * for seeding and for reading state back in follows, collected and page. Swipes and taps are built
 * from raw MotionEvents in touch, so they pass through the views' own touch handling instead of
 * performClick.
 */
package com.pelvelin.management_course.financialcourse.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.TopUp;
import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.pelvelin.management_course.financialcourse.ui.view.DooHintLayout;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.webview.JsInterface;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.welvidor.framework.db.entity.VideoBean;

import fm.jiecao.jcvideoplayer_lib.JCUtils;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 collections, J25 follows, J26 watch history, J29 messages, J39 bills, J31/J42 web pages of the user centre. */
public class UserCentreJobsTest extends JobTestBase {

    @Test
    public void j24_collectionsPageDeleteAndOpen() throws Exception {
        MainActivity main = me("13950000024");
        // Eleven ids, one more than the ten rows the first page shows, so the footer has to load a
        // second page.
        long[] ids = {1101, 1102, 1103, 1201, 1202, 2101, 2102, 2103, 3101, 3102, 4101};
        for (long id : ids) call("user/add_delete_user_collection.uds", "{\"content_type\":1,\"entity_id\":" + id + ",\"collection_status\":1}");
        Activity act = open(main, R.id.collection_next);
        final ListView lv = (ListView) act.findViewById(R.id.collection_lv);
        // rows subtracts header and footer views, so 10 means ten collected videos are on the
        // first page.
        idleUntil(() -> rows(lv) == 10);
        // textIn uses adapter positions, and the list has one header, so data rows run from
        // position 1; with 11 rows the last one sits at position 11.
        assertEquals("读懂经济周期", textIn(lv, 1, R.id.history_lable_name));
        // the footer loads the page after the cursor
        ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0).performClick();
        idleUntil(() -> rows(lv) == 11);
        // The list is newest first, so 1101, collected first, is the one fetched by the second
        // page.
        assertEquals("第一讲：K线是什么", textIn(lv, 11, R.id.history_lable_name));
        // Swiping row 1 reveals its menu, whose 删除 text is then found and clicked by text.
        swipeOpen(lv, 1);
        click(lv, "删除");
        idleUntil(() -> "取消关注成功".equals(toast()));
        assertEquals(10, rows(lv));
        // Row 1 held 4101, the last one collected, so the server list, kept in its own
        // newest-first order, now lacks only 4101.
        assertEquals("[3102, 3101, 2103, 2102, 2101, 1202, 1201, 1103, 1102, 1101]", "" + collected());
        // After the delete, row 1 holds 3102, which the detail screen must receive.
        lv.performItemClick(lv.getChildAt(1), 1, lv.getAdapter().getItemId(1));
        VideoBean sent = started(act, "VideoDetailActivity").getParcelableExtra("baseData");
        assertEquals(3102, sent.getVideo_id());
    }

    @Test
    public void j25_followsUnfollowRefollowOpenTeacher() throws Exception {
        MainActivity main = me("13950000025");
        // Two authors are followed, 101 first and 103 second; the list shows the later one, 103,
        // in row 1.
        call("user/user_follow.uds", "{\"content_type\":1,\"entity_id\":101,\"follow_status\":1}");
        call("user/user_follow.uds", "{\"content_type\":1,\"entity_id\":103,\"follow_status\":1}");
        Activity act = open(main, R.id.focus_next);
        final ListView lv = ((DooHintLayout) act.findViewById(R.id.vod_layout)).getLv();
        idleUntil(() -> rows(lv) == 2);
        assertEquals("陈思远", textIn(lv, 1, R.id.name_focus));
        TextView button = (TextView) lv.getChildAt(1).findViewById(R.id.focus_type);
        button.performClick();
        idleUntil(() -> "取消关注成功".equals(toast()));
        assertEquals("关注", button.getText().toString());
        // Unfollowing row 1 leaves only author 101 on the server.
        assertEquals("[101]", "" + follows());
        // bound again, as on scrolling back, the row still offers 关注, so the next tap follows
        android.widget.ListAdapter rows = lv.getAdapter();
        // The list's adapter can be wrapped more than once, so wrappers are peeled until the data
        // adapter is reached for notifyDataSetChanged.
        while (rows instanceof android.widget.WrapperListAdapter) { // the header and the swipe menu wrap the adapter
            rows = ((android.widget.WrapperListAdapter) rows).getWrappedAdapter();
        }
        ((android.widget.BaseAdapter) rows).notifyDataSetChanged();
        idle(200);
        // The row is looked up again because the rebind may have replaced or rebound the earlier
        // button view.
        button = (TextView) lv.getChildAt(1).findViewById(R.id.focus_type);
        assertEquals("关注", button.getText().toString());
        button.performClick();
        idleUntil(() -> "关注成功".equals(toast()));
        assertEquals("已关注", button.getText().toString());
        // follows() sorts the ids, so the result does not depend on the server's order.
        assertEquals("[101, 103]", "" + follows());
        lv.performItemClick(lv.getChildAt(2), 2, lv.getAdapter().getItemId(2));
        UserBean sent = started(act, "AuthorDetailActivity").getParcelableExtra("userInfo");
        assertEquals(101, sent.getAuthor_id());
    }

    @Test
    public void j26_historyByDayResumesWhereItStopped() throws Exception {
        MainActivity main = me("13950000026");
        call("user/update_play_record.uds", "{\"content_type\":1,\"entity_id\":1101,\"play_record_status\":1,\"etime\":\"00:05:07\"}");
        call("user/update_play_record.uds", "{\"content_type\":1,\"entity_id\":2101,\"play_record_status\":1,\"etime\":\"00:11:30\"}");
        Activity act = open(main, R.id.history_next);
        final RecyclerView rv = (RecyclerView) act.findViewById(R.id.history_rv);
        // Three items: one date header followed by the two played videos.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        // Both records were made during the test, so they group under today's date in yyyy-MM-dd
        // form.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(item(rv, 0), R.id.header));
        // The later record, 2101, comes first; item 2 is 1101 with its stored position.
        assertEquals("什么是好公司", text(item(rv, 1), R.id.history_lable_name));
        View second = item(rv, 2);
        assertEquals("播放至 00:05:07", text(second, R.id.all_time_history));
        second.findViewById(R.id.rl_layout).performClick();
        final Activity video = follow(act);
        idle(1000);
        // playing resumes at the stored position (5 min 7 s)
        video.findViewById(R.id.start).performClick();
        // 00:05:07 is 5 × 60 + 7 = 307 s, so the player must save 307000 ms as progress under the
        // URL of video 1101's media file.
        idleUntil(() -> JCUtils.getSavedProgress(video, backend.url() + "media/f1101_640.mp4") == 307000);
    }

    @Test
    public void j29_messagesMarkReadOpenCourseOrRoomAndBadge() throws Exception {
        MainActivity main = me("13950000029");
        final TextView badge = (TextView) main.findViewById(R.id.im_not_msg);
        // The badge starts at 3 unread messages for this account.
        idleUntil(() -> "3".equals(badge.getText().toString()));
        final Activity act = open(main, R.id.my_user_messages);
        final RecyclerView rv = (RecyclerView) act.findViewById(R.id.classinfo_recycler);
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(text(item(rv, 0), R.id.intro).startsWith("欢迎加入学理财"));
        assertEquals("组合形态作业点评", text(item(rv, 2), R.id.title));
        tap(rv, item(rv, 2));
        // The tap goes through touch events, whose handling is asynchronous, so the test waits
        // until an activity has been started before reading it.
        idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(1103, ((VideoBean) started(act, "VideoDetailActivity").getParcelableExtra("baseData")).getVideo_id());
        // Leaving the tab and coming back reloads the badge; reading message 2 drops it from 3 to
        // 2.
        main.findViewById(R.id.ll_main_page1).performClick();
        idle(300);
        main.findViewById(R.id.ll_main_page4).performClick();
        idleUntil(() -> "2".equals(badge.getText().toString()));
        tap(rv, item(rv, 0));
        idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(1101, ((VideoBean) started(act, "VideoDetailActivity").getParcelableExtra("baseData")).getVideo_id());
        tap(rv, item(rv, 1));
        // Message 1 leads to a live room rather than a video; the room number 1 in CurLiveInfo
        // shows which one.
        started(act, "LivePlayerActivity");
        assertEquals(1, CurLiveInfo.getRoomNum());
    }

    @Test
    public void j39_billsMonthSummaryAndFourTabs() throws Exception {
        MainActivity main = me("13950000039");
        // The balance is credited first so that each later purchase succeeds; call fails the test
        // on any non-success answer.
        TopUp.credit(backend, "13950000039", 100000);
        call("consume/buy_video.ucs", "{\"videoId\":1103}");
        call("consume/buy_video.ucs", "{\"videoId\":1202}");
        call("consume/buy_package.ucs", "{\"package_id\":1,\"is_repeat_buy\":0}");
        call("consume/buy_package.ucs", "{\"package_id\":1,\"is_repeat_buy\":1}");
        call("consume/buy_gift.ucs", "{\"room_id\":1,\"gift_id\":5,\"gift_num\":1}");
        // Money appears to be in hundredths: 600 is shown as 金额：6元 and 3000 as 金额：30元, newest
        // first on the recharge tab.
        call("pay/create_pay_record.ucs", "{\"mode\":7,\"money\":600}");
        call("pay/create_pay_record.ucs", "{\"mode\":6,\"money\":3000}");
        final Activity act = open(main, R.id.account_bills_next);
        // The summary is filled by a request, so the spent total is polled before the other two
        // totals are read.
        idleUntil(() -> "33100".equals(((TextView) act.findViewById(R.id.use_jinzuan)).getText().toString()));
        assertEquals("100000", ((TextView) act.findViewById(R.id.buy_jinzuan)).getText().toString());
        assertEquals("200", ((TextView) act.findViewById(R.id.change_jifen)).getText().toString());
        // The fragment list is taken in manager order, and each index below is matched to one
        // tab's expected rows.
        java.util.List<android.support.v4.app.Fragment> tabs = ((android.support.v4.app.FragmentActivity) act).getSupportFragmentManager().getFragments();
        // a row shows its day, name and kind (the recharge tab its amount)
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " ";
        String[][] expect = {{day + "打赏x1（王立新·股市早班车） 打赏", day + "多周期均线共振 点播视频", day + "第三讲：组合形态实战 点播视频"}, {"金额：30元", "金额：6元"},
                {day + "K线实战套餐 余额支付", day + "K线实战套餐 余额支付"}, {day + "购买K线实战套餐赠送 成功", day + "购买K线实战套餐赠送 成功"}};
        for (int i = 0; i < 4; i++) {
            final RecyclerView rv = (RecyclerView) tabs.get(i).getView().findViewById(R.id.rv);
            final int n = expect[i].length;
            // At least n rows, since only the first n are compared.
            idleUntil(() -> rv.getAdapter().getItemCount() >= n);
            for (int j = 0; j < n; j++) {
                // A fresh holder is created and bound for each position, so rows that are off
                // screen are checked too.
                RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(j));
                rv.getAdapter().bindViewHolder(h, j);
                View row = h.itemView;
                // The recharge tab, index 1, shows only an amount; the other tabs join name, price
                // text and payment kind with single spaces.
                assertEquals(expect[i][j], i == 1 ? text(row, R.id.price) : text(row, R.id.package_id) + " " + text(row, R.id.price) + " " + text(row, R.id.trans_pay));
            }
        }
    }

    @Test
    public void j31_j42_webPagesShowTheUsersCodesOrdersAndComplaints() throws Exception {
        MainActivity main = me("13950000031");
        call("pay/create_pay_record.ucs", "{\"mode\":7,\"money\":600}");
        // The diagnosis page's form field code=600519 must come back as an entry still waiting for
        // a teacher.
        assertTrue(page(open(main, R.id.diagnosis_next), "h/toVipqaIndex", "我的诊股", "&code=600519").contains("<p>600519：待讲师诊断</p>"));
        Activity cs = open(main, R.id.customer_service);
        cs.findViewById(R.id.my_invoice).findViewById(R.id.rl_layout).performClick();
        // The pay record created above, 600, shows on the invoice page as 6.00元 and unpaid.
        assertTrue(page(follow(cs), "h/toUsercentervat", "我的发票", "").contains("6.00元，未支付"));
        cs.findViewById(R.id.feed_back).findViewById(R.id.rl_layout).performClick();
        Activity appeal = follow(cs);
        WebView web = find(appeal, WebView.class);
        // Asking for a file chooser on the complaint page must open the album screen limited to
        // one picture.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, null, null);
        Intent album = started(appeal, "AlbumActivity");
        assertEquals(1, album.getExtras().getInt("MAX_Length"));
        // the form sends the text and the picked picture; the page shows them back
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "h/cs?token=" + MTUserInfoManager.getInstance().getAuthToken()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        // A multipart body is written by hand with boundary b0: a text field content and a file
        // field img named a.gif.
        c.getOutputStream().write(("--b0\r\nContent-Disposition: form-data; name=\"content\"\r\n\r\n视频卡顿\r\n--b0\r\nContent-Disposition: form-data; name=\"img\"; "
                + "filename=\"a.gif\"\r\n\r\nGIF89a picture\r\n--b0--\r\n").getBytes(StandardCharsets.UTF_8));
        // The response is read so the upload completes before the page is fetched again.
        read(c.getInputStream());
        String html = page(appeal, "h/cs", "意见建议", "");
        assertTrue(html.contains("<p>视频卡顿</p>"));
        // The uploaded picture's URL is taken from the page's img tag; fetching it must return the
        // exact bytes that were sent.
        java.util.regex.Matcher src = java.util.regex.Pattern.compile("<img width=\"120\" src=\"([^\"]+)\"").matcher(html);
        assertTrue(src.find());
        assertEquals("GIF89a picture", read(new URL(src.group(1)).openStream()));
    }

    /** The page the screen loads, as its script loads it again with the token the app hands it (and the given form fields). */
    private static String page(Activity act, String path, String title, String fields) throws Exception {
        WebView web = find(act, WebView.class);
        // The WebView loads the plain path; the token is not in the URL but comes from the script
        // interface.
        assertEquals(backend.url() + path, shadowOf(web).getLastLoadedUrl());
        // The page's script must ask the interface for the token, or the app's token would never
        // reach it.
        assertTrue(read(new URL(backend.url() + path).openStream()).contains("Java2JS.getToken()"));
        String token = ((JsInterface) shadowOf(web).getJavascriptInterface("Java2JS")).getToken();
        assertEquals(MTUserInfoManager.getInstance().getAuthToken(), token);
        // fields is appended after the token, so it is either empty or starts with &.
        String html = read(new URL(backend.url() + path + "?token=" + token + fields).openStream());
        assertTrue(html.contains("<title>" + title + "</title>"));
        return html;
    }

    // ---- helpers ----

    private static MainActivity me(String phone) throws Exception {
        MainActivity main = launchLoggedIn(phone);
        // The fourth main tab is the user centre, where every entry these tests click lives.
        main.findViewById(R.id.ll_main_page4).performClick();
        idle(300);
        return main;
    }

    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        T next = follow(from);
        idle(300);
        return next;
    }

    private static Intent started(Activity from, String simpleName) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Matching on "." plus the simple name keeps a class whose name merely ends in the same
        // letters from passing.
        assertTrue(next != null && next.getComponent().getClassName().endsWith("." + simpleName));
        return next;
    }

    private static <T extends View> T find(Activity act, Class<T> cls) {
        return findType(act.getWindow().getDecorView(), cls);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findType(View v, Class<T> cls) {
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = findType(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static java.util.List<Long> follows() throws Exception {
        java.util.List<Long> l = new java.util.ArrayList<>();
        // Reads from create_time 0 with size 20, which covers every follow a test makes.
        for (Object o : com.alibaba.fastjson.JSON.parseObject(call("user/get_user_follow_anchor.uds", "{\"create_time\":0,\"size\":20}")).getJSONArray("result"))
            l.add(((com.alibaba.fastjson.JSONObject) o).getLong("author_id"));
        java.util.Collections.sort(l);
        return l;
    }

    /** The item view at the adapter position, scrolled into sight. */
    private static View item(RecyclerView rv, int pos) throws Exception {
        // The holder exists only once the position is laid out, so the test scrolls and idles
        // first; otherwise findViewHolderForAdapterPosition returns null.
        rv.scrollToPosition(pos);
        idle(200);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int rows(ListView lv) {
        // getCount includes header and footer views, so they are removed to count data rows only.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static String textIn(ListView lv, int pos, int id) {
        // A fresh view is built for the position with no recycled view, so the text does not
        // depend on what is scrolled into sight.
        return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
    }

    /** The user drags the row at the list position to the left. */
    private static void swipeOpen(View v, int pos) throws Exception {
        // Child indexes count from the first visible row, so the position is shifted by
        // getFirstVisiblePosition.
        View row = ((ListView) v).getChildAt(pos - ((ListView) v).getFirstVisiblePosition());
        // The drag starts 10 px inside the right edge at the row's vertical centre, moves left 40
        // px per step in ten steps, and lifts 400 px left of the start.
        float y = row.getTop() + row.getHeight() / 2f, x = v.getWidth() - 10;
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) touch(v, MotionEvent.ACTION_MOVE, x - i * 40, y);
        touch(v, MotionEvent.ACTION_UP, x - 400, y);
        idle(600);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The event is built with meta state 0 and recycled after dispatch, since obtain hands out
        // pooled events.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The user taps the item view of the RecyclerView. */
    private static void tap(RecyclerView rv, View child) throws Exception {
        // Child bounds are relative to the RecyclerView, so its centre is already in the
        // coordinates dispatchTouchEvent expects.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        touch(rv, MotionEvent.ACTION_UP, x, y);
        idle(300);
    }

    /** Clicks the shown view whose text is the given one. */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertTrue("no view " + text, v != null);
        v.performClick();
    }

    private static View find(View v, String text) {
        // Only shown views match, so a hidden view with the same text, such as a menu item not yet
        // revealed, is skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static java.util.List<Long> collected() throws Exception {
        java.util.List<Long> l = new java.util.ArrayList<>();
        // Unlike follows, the ids are not sorted, so the assertion also checks the server's
        // newest-first order.
        for (Object o : com.alibaba.fastjson.JSON.parseObject(call("user/get_user_collection.uds", "{\"create_time\":0,\"size\":20}")).getJSONArray("result"))
            l.add(((com.alibaba.fastjson.JSONObject) o).getLong("video_id"));
        return l;
    }

    /** Posts to the backend stand-in with the signed-in user's token, as the app's API calls do. */
    private static String call(String path, String params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path + "?token="
                + MTUserInfoManager.getInstance().getAuthToken()).openConnection();
        c.setDoOutput(true);
        // Each request wraps its params in an envelope holding the action path and version 1.0.
        c.getOutputStream().write(("{\"action\":\"" + path + "\",\"version\":1.0,\"params\":" + params + "}").getBytes(StandardCharsets.UTF_8));
        String answer = read(c.getInputStream());
        // A success answer contains the code "8200"; on any other answer the failure message shows
        // the path and the whole response.
        assertTrue(path + ": " + answer, answer.contains("\"8200\""));
        return answer;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        // Decoding only after all bytes are collected keeps a multi-byte character split across
        // two reads intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
