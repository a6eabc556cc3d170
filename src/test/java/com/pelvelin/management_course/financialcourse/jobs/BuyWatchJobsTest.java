/*
 * Runs the watch and buy flows under Robolectric: guest and logged-in playback, buying videos and
 * packages from the balance, the recharge page, the user's own courses and packages, the points
 * mall, post-video rating and the risk check. Helpers act as a user through real touch events,
 * pop-up lookup and WebView link handling. api() talks to the backend over HTTP with the logged-in
 * token, to set up purchases and to check results such as balances. loginWith prepares each
 * logged-in test: it registers the phone when needed, credits a balance and saves encrypted
 * credentials so launch() logs in. Each test uses its own phone number, so balances and purchases
 * do not mix.
 */
package com.pelvelin.management_course.financialcourse.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;
import backend.TopUp;
import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.BuyVideoActivity;
import com.pelvelin.management_course.financialcourse.ui.act.BuyVideoPacketActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MeasuerOfStockWebActivity;
import com.pelvelin.management_course.financialcourse.ui.act.ModifiedDataActivity;
import com.pelvelin.management_course.financialcourse.ui.act.PayActivityWebView;
import com.pelvelin.management_course.financialcourse.ui.act.RechargeBuyWebActivity;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;

import com.pelvelin.management_course.financialcourse.ui.view.ClientVideoPlayer;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.webview.JsInterface;
import com.welvidor.framework.db.business.VideoInfoBusiness;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.secarity.AESClientUtil;
import com.welvidor.framework.utils.sp.SavePreference;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8-J11, J27, J28, J37, J38, J41: watching, buying, packages and the points mall. */
public class BuyWatchJobsTest extends JobTestBase {

    /** The view showing exactly this text under root, or null. */
    static TextView findText(View root, String text) {
        // Depth-first in child order; only a shown TextView with exactly this text matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits for the text and taps it (or the nearest ancestor that listens for taps). */
    static void tapText(Activity act, String text) throws Exception {
        View root = act.getWindow().getDecorView();
        idleUntil(() -> findText(root, text) != null);
        View v = findText(root, text);
        // Climbs to the first ancestor with a click listener. At the decor view the parent is no
        // longer a View, so the climb stops there and that view is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(100);
    }

    /** Taps the tab title, while the screen draws its frames (the pager slides as it is drawn). */
    static void tapTab(Activity act, String title) throws Exception {
        tapText(act, title);
        View root = act.getWindow().getDecorView();
        // Frames are drawn into a bitmap the size of the window; 20 rounds of 50 ms give the pager
        // about one second of drawing to finish its slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            idle(50);
            root.draw(canvas);
        }
    }

    /** Drags the list on screen until the text shows, as a user scrolls to a row off the screen. */
    static void scrollTo(Activity act, String text) throws Exception {
        View root = act.getWindow().getDecorView();
        // way sits in a one-element array so the lambda can change it between polls. It starts at
        // 1 (down the list) and flips sign once the list cannot move further, so a row above the
        // start is found on the way back.
        int[] way = {1};
        idleUntil(() -> {
            if (findText(root, text) != null) {
                return true;
            }
            RecyclerView list = listOnScreen(root);
            if (list != null) {
                way[0] = list.canScrollVertically(way[0]) ? way[0] : -way[0];
                drag(list, way[0]);
            }
            return false;
        });
    }

    static RecyclerView listOnScreen(View v) {
        // Returns the first shown RecyclerView in tree order that has some part visible, which
        // skips lists on hidden pages.
        if (v instanceof RecyclerView && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView list = listOnScreen(((ViewGroup) v).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** A finger drags the list a third of its height (way 1: up) and holds still before lifting (no fling). */
    static void drag(RecyclerView list, int way) {
        if (!list.canScrollVertically(way)) {
            return;
        }
        // For way 1, from and to lie at 4/6 and 2/6 of the height; way -1 swaps them. A 600 px
        // list, for example, is dragged from 400 to 200 in ten 20 px steps, 20 ms apart.
        float x = list.getWidth() / 2f, from = list.getHeight() * (3 + way) / 6f, to = list.getHeight() * (3 - way) / 6f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // The last step lands at t+200. A further move at the end point at t+600 leaves the
        // velocity near zero, so lifting the finger does not fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, to, 0));
    }

    static VideoDetailActivity openCourse(MainActivity main, String course) throws Exception {
        // Follows the store button to the course list, scrolls the title into view and follows the
        // tap to the detail screen; the one-second idle lets that screen load.
        click(main, R.id.ll_btn_store);
        Activity list = follow(main);
        scrollTo(list, course);
        tapText(list, course);
        VideoDetailActivity video = follow(list);
        idle(1000);
        return video;
    }

    /** Taps the view (ButterKnife takes one tap per looper turn). */
    static void click(Activity act, int id) throws Exception {
        act.findViewById(id).performClick();
        idle(100);
    }

    /** Taps the view with this id in the list row that shows the text. */
    static void tapInRow(Activity act, String text, int id) throws Exception {
        View root = act.getWindow().getDecorView();
        scrollTo(act, text);
        View row = findText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Precondition: the text sits inside a RecyclerView row, and that row holds a view with
        // this id.
        row.findViewById(id).performClick();
        idle(100);
    }

    /** Touches the list row that shows the text (lists whose rows react to touches). */
    static void touchRow(Activity act, String text) throws Exception {
        View root = act.getWindow().getDecorView();
        idleUntil(() -> findText(root, text) != null);
        View row = findText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The press goes to the RecyclerView itself, 5 px inside the row's top-left corner in the
        // list's coordinates, so the list's own touch handling picks the row.
        press((View) row.getParent(), row.getLeft() + 5, row.getTop() + 5);
        idle(300);
    }

    /** A finger presses the view at the point (in its own coordinates) and lifts. */
    static void press(View on, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        on.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        on.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens a row of the Me tab. */
    static Activity openMe(MainActivity main, int row) throws Exception {
        click(main, R.id.ll_main_page4);
        // Idles 500 ms after switching to the Me tab before tapping the row.
        idle(500);
        click(main, row);
        return follow(main);
    }

    static boolean shown(Activity act, int id) {
        return act.findViewById(id).isShown();
    }

    /** Asks the backend stand-in through its own endpoint with the app's token; the answer's result. */
    static String api(String path, String params) throws Exception {
        return api(MTUserInfoManager.getInstance().getAuthToken(), path, params);
    }

    static String api(String token, String path, String params) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + path + "?token="
                + token).openConnection();
        c.setDoOutput(true);
        // The body wraps the params as {"params": ...}. The reply's result field is returned as a
        // string, or null when it is absent.
        c.getOutputStream().write(("{\"params\":" + params + "}").getBytes("UTF-8"));
        java.util.Scanner sc = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return com.alibaba.fastjson.JSON.parseObject(sc.next()).getString("result");
    }

    /** Lets the stand-in media player play the stream at this url. */
    static void media(String url) {
        // MediaInfo sets a 600000 ms (ten-minute) duration and no preparation delay, so prepare
        // finishes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @Test
    public void j8_watchCourseVideoAsGuest() throws Exception {
        media(backend.url() + "media/f5101_640.mp4");
        VideoDetailActivity video = openCourse(launch(), "期权交易入门");
        // Before playing, the no-Wi-Fi overlay is shown and the price label is hidden on the free
        // first video.
        assertTrue(shown(video, R.id.rl_act_video_no_wifi));
        assertFalse(shown(video, R.id.rl_video_label_root));
        ClientVideoPlayer player = play(video);
        assertFalse(shown(video, R.id.rl_act_video_no_wifi));
        // Playing hides the overlay and points the player at the 640 stream.
        assertEquals(backend.url() + "media/f5101_640.mp4", player.url);
        idle(1500);
        // Pausing the activity stores the play in the local VideoInfoBusiness store, which is read
        // back here by video id.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(video);
        assertEquals(5101, VideoInfoBusiness.getInstance(video).queryAll().get(0).getVideo_id());
        // Choosing a quality in the pop-up closes it and writes the choice into the resolution
        // label.
        click(video, R.id.tv_resolution);
        findText(popup(), "高清").performClick();
        assertEquals(null, popup());
        assertEquals("高清", ((TextView) video.findViewById(R.id.tv_resolution)).getText().toString());
        // As a guest, tapping collect shows a pop-up instead of collecting.
        click(video, R.id.iv_act_video_collect);
        assertTrue(popup().isShown());
        tapTab(video, "课程目录");
        scrollTo(video, "备兑开仓策略");
        tapText(video, "备兑开仓策略");
        assertTrue(shown(video, R.id.rl_video_label_root));
        touch(video, R.id.iv_act_video_back);
        assertTrue(video.isFinishing());
    }

    /** A finger taps the screen at the view's centre; whichever view lies on top there takes it. */
    static void touch(Activity act, int id) throws Exception {
        View v = act.findViewById(id), root = act.getWindow().getDecorView();
        int[] p = new int[2];
        v.getLocationInWindow(p);
        float x = p[0] + v.getWidth() / 2f, y = p[1] + v.getHeight() / 2f;
        // The view must be laid out with a width, and its centre must fall inside the 320 by 470
        // area checked here. The press then goes to the decor view, so hit-testing decides which
        // view takes it.
        assertTrue(v.isShown() && v.getWidth() > 0 && x < 320 && y < 470);
        press(root, x, y);
        idle(100);
    }

    @Test
    public void j8_watchCourseVideoLoggedIn() throws Exception {
        media(backend.url() + "media/f5101_640.mp4");
        VideoDetailActivity video = openCourse(loginWith("13920000801", 0), "期权交易入门");
        play(video);
        idle(1500);
        click(video, R.id.iv_act_video_collect);
        // String.valueOf turns a null result into "null", so contains() keeps polling instead of
        // throwing.
        idleUntil(() -> String.valueOf(api("user/get_user_collection.uds", "{}")).contains("期权是什么"));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(video);
        // After the pause, the backend's play record must list the video.
        idleUntil(() -> String.valueOf(api("user/get_user_play_record.uds", "{}")).contains("期权是什么"));
    }

    /** Registers the phone, tops its balance up (test-only), and starts the app logged in. */
    static MainActivity loginWith(String phone, long balance) throws Exception {
        // A null lastSmsCode is taken to mean the phone is not registered yet; a phone registered
        // earlier in the test, as in the risk test, skips this step.
        if (Backend.lastSmsCode(phone) == null) {
            register(phone, "abc123");
        }
        TopUp.credit(backend, phone, balance);
        // launch() reads these encrypted preferences to log in, and the password matches the one
        // register used.
        SavePreference.save(RuntimeEnvironment.getApplication(), "phoneNum", AESClientUtil.Encrypt(phone));
        SavePreference.save(RuntimeEnvironment.getApplication(), "phonePsd", AESClientUtil.Encrypt("abc123"));
        MainActivity main = launch();
        idleUntil(() -> MTUserInfoManager.getInstance().isLogin());
        return main;
    }

    /** Opens the course, taps the paid video and its buy label. */
    static VideoDetailActivity tapBuyLabel(MainActivity main, String course, String paidVideo) throws Exception {
        VideoDetailActivity video = openCourse(main, course);
        tapTab(video, "课程目录");
        scrollTo(video, paidVideo);
        tapText(video, paidVideo);
        idleUntil(() -> shown(video, R.id.rl_video_label_root));
        // What starts next depends on the balance: the buy screen when it is enough (j9), the
        // recharge page when it is 0 (j10).
        click(video, R.id.tv_price_label_buy);
        return video;
    }

    static void waitToast(String text) throws Exception {
        try {
            idleUntil(() -> org.robolectric.shadows.ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            throw new AssertionError("toast: " + toast());
        }
    }

    static long balance() throws Exception {
        // getLongValue gives 0 when amount is missing.
        return com.alibaba.fastjson.JSON.parseObject(api("pay/get_user_asset.ucs", "{}")).getLongValue("amount");
    }

    @Test
    public void j9_buyPaidVideoOrPackageWithBalance() throws Exception {
        MainActivity main = loginWith("13920000901", 30000);
        BuyVideoActivity buy = follow(tapBuyLabel(main, "期权交易入门", "备兑开仓策略"));
        click(buy, R.id.btn_act_buy_video);
        // With the terms box unticked, the buy is refused with a toast.
        assertEquals("未同意服务条款,无法购买", toast());
        click(buy, R.id.check_terms_of_service);
        click(buy, R.id.btn_act_buy_video);
        waitToast("购买成功");
        // The 30000 balance minus the video's 12000 price, the same price the recharge test sees
        // in its URL, leaves 18000.
        assertEquals(18000, balance());
        assertTrue(api("consume/get_user_videos.ucs", "{}").contains("备兑开仓策略"));

        buy = follow(tapBuyLabel(main, "价值投资的底层逻辑", "三张报表速读"));
        // Tapping the VIP month card row starts the recharge web screen. getNextStartedActivity
        // consumes that intent, so the follow below gets the packet screen.
        tapInRow(buy, "VIP月卡", R.id.pass_package_btn);
        Intent recharge = shadowOf(buy).getNextStartedActivity();
        assertEquals(RechargeBuyWebActivity.class.getName(), recharge.getComponent().getClassName());
        tapInRow(buy, "价值投资精品课", R.id.pass_package_btn);
        BuyVideoPacketActivity packet = follow(buy);
        click(packet, R.id.check_terms_of_service);
        click(packet, R.id.btn_act_buy_video);
        waitToast("购买成功");
        // The package takes the remaining 18000, leaving 0.
        assertEquals(0, balance());
    }

    @Test
    public void j28_myCourses() throws Exception {
        MainActivity main = loginWith("13920002801", 20000);
        api("consume/buy_video.ucs", "{\"videoId\":5102}");
        api("consume/buy_video.ucs", "{\"videoId\":4102}");
        Activity mine = openMe(main, R.id.myclass_next);
        // Two videos bought through the API fill the list. Waiting on one title makes sure the
        // list has loaded before the other row is touched.
        idleUntil(() -> findText(mine.getWindow().getDecorView(), "政策信号解读") != null);
        touchRow(mine, "备兑开仓策略");
        // The row's intent carries video 5102 of course 51.
        VideoBean bean = shadowOf(mine).getNextStartedActivity().getParcelableExtra("baseData");
        assertEquals(5102, bean.getVideo_id());
        assertEquals(51, bean.getCourse_id());
    }

    /** The user taps the page's link with this text, as the WebView hands it to the screen's client. */
    static void tapLink(WebView web, String text) throws Exception {
        String page = shadowOf(web).getLastLoadedUrl();
        // Fetches the HTML of the URL the WebView last loaded over HTTP and searches it for the
        // link.
        String html = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8").useDelimiter("\\A").next();
        // text goes into the pattern unescaped, so it is matched as a regular expression. The href
        // must be the last attribute before the tag's closing >.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"([^\"]*)\">" + text + "<").matcher(html);
        assertTrue(html, m.find());
        // Relative hrefs are resolved against the page URL.
        String link = java.net.URI.create(page).resolve(m.group(1)).toString();
        // The screen's client gets the first say, as with a real WebView; only when it declines is
        // the link loaded in the view.
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link)) {
            web.loadUrl(link);
        }
        idle(300);
    }

    @Test
    public void j10_rechargeAndBuyPage() throws Exception {
        MainActivity main = loginWith("13920001001", 0);
        RechargeBuyWebActivity pay = follow(tapBuyLabel(main, "期权交易入门", "备兑开仓策略"));
        WebView web = pay.findViewById(R.id.web_view_act);
        // With a 0 balance, the page is asked for the full 12000 price and a balance of 0.0.
        assertEquals(backend.url() + "toH5pay?price=12000&balance=0.0", shadowOf(web).getLastLoadedUrl());
        tapLink(web, "支付宝");
        // The first payment link ends in a failure toast, and the second reports that the payment
        // app is missing.
        waitToast("支付失败");
        tapLink(web, "微信支付");
        assertEquals("未安装微信或版本过低", toast());
        // A pay record of 12000 is kept while the balance stays 0.
        assertTrue(api("pay/get_pay_records.ucs", "{}").contains("\"money\":12000,"));
        assertEquals(0, balance());
    }

    /** The pop-up on screen now (null when none). */
    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only a showing window counts, so a dismissed pop-up reads as null.
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    static void tapPopup(int id) throws Exception {
        // Throws when no pop-up is showing.
        popup().findViewById(id).performClick();
        idle(300);
    }

    @Test
    public void j37_buyServicePackageWithBalance() throws Exception {
        MainActivity main = loginWith("13920003701", 70000);
        Activity taocan = openMe(main, R.id.taocan_next);
        idleUntil(() -> findText(taocan.getWindow().getDecorView(), "VIP年卡") != null);
        click(taocan, R.id.sure_buy);
        // With no package selected, buying gives a toast.
        assertEquals("请选择一个套餐", toast());
        tapText(taocan, "VIP年卡");
        click(taocan, R.id.sure_buy);
        // For the year card, the pop-up's confirm button offers recharge, and tapping it starts
        // PayActivityWebView.
        assertEquals("去充值", ((TextView) popup().findViewById(R.id.tv_pop_common_sure)).getText().toString());
        tapPopup(R.id.tv_pop_common_sure);
        assertEquals(PayActivityWebView.class.getName(), shadowOf(taocan).getNextStartedActivity().getComponent().getClassName());
        tapText(taocan, "VIP月卡");
        click(taocan, R.id.sure_buy);
        int[] bal = new int[2], btn = new int[2];
        popup().findViewById(R.id.tv_pop_buy_taocan_balance).getLocationInWindow(bal);
        popup().findViewById(R.id.ll_bottom_btn_root).getLocationInWindow(btn);
        // The bottom buttons start at or below the bottom edge of the balance line.
        assertTrue(btn[1] >= bal[1] + popup().findViewById(R.id.tv_pop_buy_taocan_balance).getHeight());
        TextView price = popup().findViewById(R.id.tv_pop_buy_taocan_values);
        float lineSize = ((TextView) popup().findViewById(R.id.tv_pop_buy_taocan_balance)).getTextSize();
        for (AbsoluteSizeSpan size : ((Spanned) price.getText()).getSpans(0, price.length(), AbsoluteSizeSpan.class)) {
            assertTrue(size.getSize() >= lineSize * 3 / 4); // about the size of the balance line below it
        }
        tapPopup(R.id.tv_pop_common_sure);
        waitToast("购买成功");
        // 70000 minus the month card leaves 40000, so it costs 30000. A second purchase asks for
        // confirmation and leaves 10000.
        assertEquals(40000, balance());
        click(taocan, R.id.sure_buy);
        assertEquals("您已经开通过此套餐, 是否继续购买", ((TextView) popup().findViewById(R.id.tv_pop_buy_taocan_title)).getText().toString());
        tapPopup(R.id.tv_pop_common_sure);
        idleUntil(() -> balance() == 10000);
    }

    @Test
    public void j38_exchangePackageForPoints() throws Exception {
        MainActivity main = loginWith("13920003801", 200000);
        // Package 5 is bought through the API first. After the exchange, the score the API reports
        // is 1500.
        api("consume/buy_package.ucs", "{\"package_id\":5}");
        Activity mall = openMe(main, R.id.soft_app_next);
        idleUntil(() -> findText(mall.getWindow().getDecorView(), "点金台·专业版") != null);
        click(mall, R.id.buy_btn);
        assertEquals("请先选择一款套餐", toast());
        tapText(mall, "点金台·基础版");
        click(mall, R.id.buy_btn);
        waitToast("兑换成功");
        assertEquals(1500, com.alibaba.fastjson.JSON.parseObject(api("pay/get_user_asset.ucs", "{}")).getLongValue("score"));
        // The exchanged item then appears in the bought list.
        idleUntil(() -> findText(mall.findViewById(R.id.has_buy_rv), "点金台·基础版") != null);
    }

    /** Plays the course's first (free) video over mobile data until it is playing. */
    static ClientVideoPlayer play(VideoDetailActivity video) throws Exception {
        click(video, R.id.tv_no_wifi_play);
        ClientVideoPlayer player = video.findViewById(R.id.videoplayer);
        player.startButton.performClick();
        // State 1 is reached after start. State 2 follows only once the surface below is handed to
        // the media manager.
        idleUntil(() -> player.currentState == 1);
        // the display hands the player its surface, as a screen would
        JCMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        idleUntil(() -> player.currentState == 2);
        return player;
    }

    @Test
    public void j41_rateAndFeedBackAfterVideo() throws Exception {
        // A 2000 ms duration makes the video end soon after it starts, which brings up the rating
        // pop-up.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "media/f5101_640.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity main = loginWith("13920004101", 0);
        play(openCourse(main, "期权交易入门"));
        idleUntil(() -> popup() != null && popup().findViewById(R.id.agree_terms_of_service) != null);
        TextView lastChip = findText(popup(), "购买流程可优化");
        // The last tag must be visible on screen, and the pop-up must have a background.
        assertTrue(lastChip != null && lastChip.getGlobalVisibleRect(new Rect()));
        assertTrue(popup().getBackground() != null);
        assertEquals("提交", ((TextView) popup().findViewById(R.id.agree_terms_of_service)).getText().toString());
        tapPopup(R.id.agree_terms_of_service);
        // Submitting with nothing chosen gives a toast asking for a choice.
        assertEquals("请填写选择建议内容！", toast());
        // a ticked row bound again to another tag, as on scrolling, shows that tag's own tick
        findText(popup(), "课时太长").performClick();
        android.support.v7.widget.RecyclerView tags = popup().findViewById(R.id.recycler_view);
        // Row 0 is ticked, then bound to position 1, whose own box must read unticked.
        android.support.v7.widget.RecyclerView.ViewHolder row = tags.findViewHolderForAdapterPosition(0);
        tags.getAdapter().bindViewHolder(row, 1);
        assertFalse(((android.widget.CheckBox) row.itemView.findViewById(R.id.suggestion_item)).isChecked());
        ((EditText) popup().findViewById(R.id.user_other_suggestions)).setText("讲得清楚");
        View stars = popup().findViewById(R.id.ScaleRatingBar);
        // x is one pixel past the fourth star's right edge; a down and an up at the same instant
        // make a tap there.
        float x = ((ViewGroup) stars).getChildAt(3).getRight() + 1;
        long t = android.os.SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        tapPopup(R.id.agree_terms_of_service);
        waitToast("建议提交成功");
        // After submission the backend marks video 5101 as evaluated.
        assertTrue(api("vod/get_course_video_detail.lvd", "{\"video_id\":5101}").contains("\"is_evaluated\":1"));
    }

    @Test
    public void j27_myPackagesAndTheirVideos() throws Exception {
        MainActivity main = loginWith("13920002701", 40000);
        api("consume/buy_package.ucs", "{\"package_id\":1}");
        api("consume/buy_package.ucs", "{\"package_id\":4}");
        // Packages 1 and 4 are bought, then a play record at one minute is set on video 1101. The
        // list is awaited until a 20% label shows.
        api("user/update_play_record.uds", "{\"entity_id\":1101,\"etime\":\"00:01:00\"}");
        Activity mine = openMe(main, R.id.my_taocan_next);
        idleUntil(() -> findText(mine.getWindow().getDecorView(), "20%") != null);
        touchRow(mine, "K线实战套餐");
        Activity pack = follow(mine);
        TextView size = pack.findViewById(R.id.tv_video_size);
        idleUntil(() -> size.length() > 0);
        // The package screen shows its size as about 50M, and both header icons have drawables.
        assertEquals("约50M", size.getText().toString());
        for (int id : new int[]{R.id.iv_act_video_back, R.id.iv_act_video_share}) {
            assertTrue(((android.widget.ImageView) pack.findViewById(id)).getDrawable() != null);
        }
        scrollTo(pack, "K线入门十讲");
        View course = (View) findText(pack.getWindow().getDecorView(), "K线入门十讲").getParent();
        // The course row is shorter than the list that holds it.
        assertTrue(course.getHeight() < ((View) course.getParent()).getHeight());
        // Back on the my-packages list, the VIP month card row opens a screen that toasts that the
        // package is no longer valid and then finishes.
        touchRow(mine, "VIP月卡");
        Activity gone = follow(mine);
        waitToast("该套餐已经失效");
        assertTrue(gone.isFinishing());
    }

    @Test
    public void j11_suitabilityCheckAfterBuying() throws Exception {
        MainActivity main = loginWith("13920001101", 20000);
        VideoDetailActivity video = tapBuyLabel(main, "期权交易入门", "备兑开仓策略");
        BuyVideoActivity buy = follow(video);
        click(buy, R.id.check_terms_of_service);
        click(buy, R.id.btn_act_buy_video);
        waitToast("购买成功");
        // After a successful buy, a pop-up asks the user to complete their profile; its confirm
        // button starts ModifiedDataActivity.
        idleUntil(() -> popup() != null && popup().findViewById(R.id.tv_pop_complete_sure) != null);
        tapPopup(R.id.tv_pop_complete_sure);
        assertEquals(ModifiedDataActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j11_riskTestThenLevelConfirmation() throws Exception {
        String phone = "13920001102";
        register(phone, "abc123");
        // Checks in with an empty token to get a session token and fills in the profile through
        // the API. loginWith then skips registering, because an SMS code exists for the phone.
        String token = com.alibaba.fastjson.JSON.parseObject(api("", "user/checkin.uds", "{\"login_id\":\"" + Backend.encrypt(phone)
                + "\",\"passwd\":\"" + Backend.encrypt("abc123") + "\"}")).getString("token");
        api(token, "user/add_user_info.uds", "{\"realname\":\"张三\",\"age\":30,\"location\":\"上海\",\"job\":\"教师\"}");
        MainActivity main = loginWith(phone, 18000);
        VideoDetailActivity video = tapBuyLabel(main, "期权交易入门", "备兑开仓策略");
        BuyVideoActivity buy = follow(video);
        click(buy, R.id.check_terms_of_service);
        click(buy, R.id.btn_act_buy_video);
        idleUntil(() -> popup() != null && popup().findViewById(R.id.tv_pop_risk_sure) != null);
        tapPopup(R.id.tv_pop_risk_sure);
        // peek leaves the intent queued so follow can still open it, and keeps it for
        // receiveResult below.
        Intent asked = shadowOf(video).peekNextStartedActivity();
        MeasuerOfStockWebActivity test = follow(video);
        WebView web = test.findViewById(R.id.web_view_act);
        assertEquals(backend.url() + "protocol/riskEvaluation.html", shadowOf(web).getLastLoadedUrl());
        // The bridge's token is comma-separated: [0] the session token, [1] the real name, [2] the
        // masked phone.
        String[] bridge = ((JsInterface) shadowOf(web).getJavascriptInterface("Java2JS")).getToken().split(",");
        assertEquals("张三,139****1102", bridge[1] + "," + bridge[2]);
        // a link to another site opens in the browser, away from the bridge
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(test).getNextStartedActivity().getAction());
        // the page's script sends the score with the bridge's token, then goes to its riskAssess page
        String done = backend.url() + "riskAssess?token=" + bridge[0] + "&score=40";
        // Opening the URL sends the score to the backend before the client sees the navigation.
        new java.net.URL(done).openStream().close();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, done));
        idle(300);
        assertTrue(test.isFinishing());
        // The client finishes the test page with result code 274.
        assertEquals(274, shadowOf(test).getResultCode());
        // The result is handed to the video screen by hand, which then shows the investor pop-up.
        shadowOf(video).receiveResult(asked, 274, shadowOf(test).getResultIntent());
        idleUntil(() -> popup() != null && popup().findViewById(R.id.investor) != null);
        tapPopup(R.id.agree_terms_of_service);
        assertTrue(popup().findViewById(R.id.describe_answer) != null);
        View agree = popup().findViewById(R.id.agree_terms_of_service);
        assertEquals("同意", ((TextView) agree).getText().toString());
        // The agree button sits below the date field.
        assertTrue(agree.getTop() >= popup().findViewById(R.id.date).getBottom());
        buy = follow(tapBuyLabel(main, "宏观经济与A股", "政策信号解读"));
        // On a later buy, the second terms link opens the risk tolerance pop-up.
        click(buy, R.id.terms_of_service_2);
        assertTrue(popup().findViewById(R.id.risk_tolerance) != null);
    }
}
