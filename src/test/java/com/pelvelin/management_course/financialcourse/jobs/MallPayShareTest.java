/*
 * Checks the mall, package page, decision tool, recharge, share and push flows by driving the
 * app's WebViews, dialogs and broadcasts under Robolectric. Links are handed straight to each
 * WebView's client through tap(). open() then returns the intent that the client queued, so
 * routing is checked without rendering any page. When a target screen's contents matter, the
 * screen is built from that intent, and payment records are read over HTTP to see what a payment
 * left behind. Helpers clear the queue of started activities before acting, so the next one read
 * belongs to the step just taken.
 */
package com.pelvelin.management_course.financialcourse.jobs;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.ui.act.AccountSettings;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.act.DiagnosisWebActivity;
import com.pelvelin.management_course.financialcourse.ui.act.LoginActivity;
import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.pelvelin.management_course.financialcourse.ui.act.PayActivityWebView;
import com.pelvelin.management_course.financialcourse.ui.act.Top24WebActivity;
import com.pelvelin.management_course.financialcourse.ui.act.TopxlcWebActivity;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.popup.ShareAlertDialog;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 mall tab, J13 package page, J14 decision tool, J36 recharge, J40 share, J43 push. */
public class MallPayShareTest extends JobTestBase {

    /** The page asks the app to open a link, as the WebView does when the user taps it. */
    private static void tap(WebView web, String url) {
        // The client's shouldOverrideUrlLoading is where the app routes links; its return value is
        // ignored here.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** Taps the view and follows to the screen it opens. */
    private static <T extends Activity> T tapOpen(Activity a, int id) throws Exception {
        // Clearing first means follow() sees the screen this click opens and not one queued
        // earlier.
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(id).performClick();
        return follow(a);
    }

    /** Taps the link and returns the screen it asks to open. */
    private static Intent open(Activity a, WebView web, String url) throws Exception {
        shadowOf(a).clearNextStartedActivities();
        tap(web, url);
        // The wait covers links whose screen starts only after later work has run.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void j12_mallTabLinksOpenTeacherCourseUserCentreLoginOrDetail() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.ll_main_page3).performClick();
        // The one-second idle lets the mall tab attach its WebView and load its start page.
        idle(1000);
        WebView web = (WebView) main.findViewById(R.id.web_view_act);
        assertEquals(MTConst.TAO_HAO_KE, shadowOf(web).getLastLoadedUrl());

        // A course link opens the shop screen with its title extra, and that screen loads the same
        // URL in its own WebView.
        Intent detail = open(main, web, MTConst.USE_BASE_URL + "h/toCourseMallInfo?package_id=1");
        assertEquals(Top24WebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("淘好课详情", detail.getStringExtra("titleView"));
        Top24WebActivity shop = Robolectric.buildActivity(Top24WebActivity.class, detail).setup().get();
        WebView shopWeb = (WebView) shop.findViewById(R.id.web_view_act);
        assertEquals(MTConst.USE_BASE_URL + "h/toCourseMallInfo?package_id=1", shadowOf(shopWeb).getLastLoadedUrl());
        tap(shopWeb, MTConst.USE_BASE_URL + "toLogin");
        // Inside the shop, the login link starts for a result with request code 101. The
        // user-centre link passes its URL on as Base_url.
        assertEquals(101, shadowOf(shop).getNextStartedActivityForResult().requestCode);
        Intent next = open(shop, shopWeb, MTConst.USE_BASE_URL + "toUsercenter");
        assertEquals(MTConst.USE_BASE_URL + "toUsercenter", next.getStringExtra("Base_url"));
        // the package's teacher page, in the next shop screen
        Top24WebActivity author = Robolectric.buildActivity(Top24WebActivity.class, open(shop, shopWeb, MTConst.USE_BASE_URL + "h/toMingsxq?authorId=101")).setup().get();
        // The author screen's loaded URL is fetched over HTTP, and the returned HTML must carry
        // the teacher's name as its title and a course name.
        String page = new java.util.Scanner(new java.net.URL(shadowOf((WebView) author.findViewById(R.id.web_view_act)).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("<title>王立新</title>") && page.contains("K线入门"));
        // From the mall tab itself, the same kind of link opens AuthorDetailActivity with a
        // UserBean whose author id is the link's authorId.
        Intent teacher = open(main, web, MTConst.USE_BASE_URL + "h/toMingsxq?authorId=102");
        assertEquals(AuthorDetailActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(102, ((UserBean) teacher.getParcelableExtra("userInfo")).getAuthor_id());
        // the linked video opens with its title, teacher and player
        BuyWatchJobsTest.media(backend.url() + "media/f1101_640.mp4");
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, open(main, web, MTConst.USE_BASE_URL + "toCourseInfo?videoId=1101")).setup().get();
        idleUntil(() -> "王立新".equals(((TextView) video.findViewById(R.id.tv_act_user_name)).getText().toString()));
        assertEquals("第一讲：K线是什么", ((TextView) video.findViewById(R.id.tv_fg_video_detail_content_title)).getText().toString());
        // The player is given the clip's address on the backend.
        assertEquals(backend.url() + "media/f1101_640.mp4", BuyWatchJobsTest.play(video).url);
        assertEquals(PayActivityWebView.class.getName(), open(main, web, MTConst.USE_BASE_URL + "toUsercenter").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), open(main, web, MTConst.USE_BASE_URL + "toLogin").getComponent().getClassName());
        // A link with a payment scheme is passed on as the intent's data without change.
        assertEquals("weixin://wap/pay?prepayid=1", open(main, web, "weixin://wap/pay?prepayid=1").getDataString());
        // no Alipay app: the install hint
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, starting an intent that no activity can take fails. The app
        // answers with the hint dialog whose message is read below.
        tap(web, "alipays://platformapi/startApp?appId=20000067");
        idle(100);
        assertEquals("未检测到支付宝客户端，请安装后重试。", dialogText(android.R.id.message));
    }

    @Test
    public void j13_packagePageFromHomeRoutesItsLinks() throws Exception {
        MainActivity main = launch();
        RecyclerView packages = (RecyclerView) main.findViewById(R.id.recycler_view_good_rank);
        // More than one row means the ranked packages have loaded. The wanted row is then found by
        // its title.
        idleUntil(() -> packages.getChildCount() > 1);
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < packages.getChildCount(); i++) {
            View row = packages.getChildAt(i);
            if ("价值投资精品课".equals(((TextView) row.findViewById(R.id.tv_home_item_top_title)).getText().toString())) {
                row.performClick();
            }
        }
        TopxlcWebActivity page = follow(main);
        // The package page's title comes from the string main_page7, and it loads TAO_HAO_KE_INFO
        // with package id 2.
        assertEquals(main.getString(R.string.main_page7), page.getIntent().getStringExtra("titleView"));
        WebView web = (WebView) page.findViewById(R.id.web_view_act);
        assertEquals(MTConst.TAO_HAO_KE_INFO + "?package_id=2", shadowOf(web).getLastLoadedUrl());

        assertEquals(PayActivityWebView.class.getName(), open(page, web, MTConst.USE_BASE_URL + "toUsercenter").getComponent().getClassName());
        // "my software" stays in the page
        shadowOf(page).clearNextStartedActivities();
        // Returning false lets the WebView load the link itself, and nothing is started.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MTConst.USE_BASE_URL + "h/toUsercenterrj"));
        assertNull(shadowOf(page).peekNextStartedActivity());
        // the tool app is not installed: its market page
        Intent market = open(page, web, "https://app-link.example/moneytree");
        assertTrue(market.getDataString(), market.getDataString().contains("com.mintcode.moneytree"));
    }

    @Test
    public void j14_decisionToolNeedsLogIn() throws Exception {
        MainActivity main = launch();
        logInFrom(main, R.id.ll_btn_decision, "13960000014");
        // After logging in through the decision button, tapping it again opens the tool page with
        // the decision URL and title.
        TopxlcWebActivity tool = tapOpen(main, R.id.ll_btn_decision);
        assertEquals(main.getString(R.string.str_lhz_pilot), tool.getIntent().getStringExtra("titleView"));
        assertEquals(MTConst.DECISION_WEB_URL, shadowOf((WebView) tool.findViewById(R.id.web_view_act)).getLastLoadedUrl());
    }

    /** The pay records of the logged-in user on the backend stand-in. */
    private static String payRecords() throws Exception {
        // Sends the usual request shape: the token in the query and the action repeated in the
        // JSON body. The Scanner returns the whole answer.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url()
                + "pay/get_pay_records.ucs?token=" + MTUserInfoManager.getInstance().getAuthToken()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("{\"action\":\"pay/get_pay_records.ucs\",\"params\":{}}".getBytes("UTF-8"));
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void j36_rechargeHintsNewUserToBindPhoneThenPaysWithAlipayOrWeChat() throws Exception {
        MainActivity main = launchLoggedIn("13960000036");
        // Setting is_new_user to 1 before the recharge screen opens makes it show the bind-phone
        // hint.
        SavePreference.save(RuntimeEnvironment.getApplication(), "is_new_user", 1);
        PayActivityWebView pay = tapOpen(main, R.id.ll_btn_recharge);
        idle(300);
        View bind = null;
        // The hint is a separate window and not part of the activity's view tree. Every view added
        // to the window manager is searched, and the first one holding R.id.rl is kept.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(pay.getWindowManager())).getViews()) {
            bind = bind != null ? bind : v.findViewById(R.id.rl);
        }
        bind.performClick();
        Intent settings = shadowOf(pay).getNextStartedActivity();
        assertEquals(AccountSettings.class.getName(), settings.getComponent().getClassName());
        // phone_type 2 is the value this hint passes to the settings screen.
        assertEquals(2, settings.getIntExtra("phone_type", 0));

        WebView web = (WebView) pay.findViewById(R.id.pay_webview);
        assertEquals(MTConst.PAY_WEB_URL, shadowOf(web).getLastLoadedUrl());
        // payway 0 with money 6 ends in a failure toast but leaves a record with money 600 and
        // status 0.
        tap(web, MTConst.USE_BASE_URL + "toPay?payway=0&money=6&ids=");
        idleUntil(() -> "支付失败".equals(toast()));
        String records = payRecords();
        assertTrue(records, records.contains("\"money\":600") && records.contains("\"status\":0"));
        // payway 1 is refused at once with a toast.
        tap(web, MTConst.USE_BASE_URL + "toPay?payway=1&money=6&ids=");
        assertEquals("未安装微信或版本过低", toast());
        // no amount: nothing happens
        tap(web, MTConst.USE_BASE_URL + "toPay?payway=0&money=0&ids=");
        idle(500);
        // The records match exactly before and after, so a zero amount added nothing.
        assertEquals(records, payRecords());
    }

    @Test
    public void j36_rechargeClosesWhenGuestDoesNotLogIn() throws Exception {
        MainActivity main = launch();
        PayActivityWebView pay = tapOpen(main, R.id.ll_btn_recharge);
        // A guest's recharge screen starts login for a result at once.
        ShadowActivity.IntentForResult login = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Returning a cancelled login result finishes the recharge screen.
        shadowOf(pay).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(pay.isFinishing());
    }

    /** Opens the share dialog with the given button and taps each target: QQ, Qzone, Weibo and WeChat's two. */
    private static void shareToEach(Activity act, int button, int titleView) throws Exception {
        for (int target : new int[]{R.id.ll_qq, R.id.ll_qzone, R.id.ll_sina, R.id.ll_weixincircle, R.id.ll_weixin}) {
            // Resetting ShadowDialog makes getLatestDialog null until this click shows a dialog,
            // so the wait is for a fresh one. performClick returns true only when a listener ran.
            ShadowDialog.reset();
            idleUntil(() -> act.findViewById(button).performClick() && ShadowDialog.getLatestDialog() != null);
            ShareAlertDialog share = (ShareAlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(share.isShowing());
            String title = ((TextView) act.findViewById(titleView)).getText().toString();
            assertFalse(title.isEmpty());
            // The dialog's share title must equal the title the screen shows, and that title must
            // not be empty.
            assertEquals(title, share.getShareBean().getTitle());
            share.findViewById(target).performClick();
            // Each target closes the dialog when tapped. After the loop only the toast left by the
            // last target is checked.
            assertFalse(share.isShowing());
        }
        assertEquals("您还未安装微信客户端", toast());
    }

    @Test
    public void j40_shareVideoAndLiveRoom() throws Exception {
        MainActivity main = launch();
        View roomCard = main.findViewById(R.id.rl_home_live_recommend_content);
        // The card gets its click listener only after the home data has been bound to it.
        idleUntil(roomCard::hasOnClickListeners);
        shadowOf(main).clearNextStartedActivities();
        roomCard.performClick();
        LivePlayerActivity room = follow(main);
        shareToEach(room, R.id.iv_act_video_share, R.id.tv_video_live_name);

        Activity list = tapOpen(main, R.id.ll_btn_store);
        // PtrRefreshRecyclerView exposes its inner RecyclerView as mRecyclerView.
        RecyclerView courses = ((PtrRefreshRecyclerView) list.findViewById(R.id.act_video_list_common_ptr)).mRecyclerView;
        idleUntil(() -> courses.getChildCount() > 0);
        courses.getChildAt(0).performClick();
        shareToEach(follow(list), R.id.iv_act_video_share, R.id.tv_fg_video_detail_content_title);
    }

    @Test
    public void j43_openedNotificationOpensDiagnosisPage() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The device id is set before launch, and the push alias equals it while no one is logged
        // in. After login the alias becomes the user's id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        MainActivity main = launch();
        assertEquals("9774d56d682e549c", JPushInterface.getAlias());
        logInFrom(main, R.id.ll_btn_decision, "13960000043");
        assertEquals(String.valueOf(MTUserInfoManager.getInstance().getUserDetailInfo().getUser_id()), JPushInterface.getAlias());
        shadowOf(app).clearNextStartedActivities();
        String extras = "{\"pt\":\"15\",\"page_url\":\"" + MTConst.DIAGNOSIS_MY + "\"}";
        // The received and opened broadcasts together start exactly one screen, the diagnosis
        // page. A second read of the queue finds nothing.
        for (String action : new String[]{JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED}) {
            Intent push = new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras);
            app.sendBroadcast(push);
            idle(100);
        }
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DiagnosisWebActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        DiagnosisWebActivity page = Robolectric.buildActivity(DiagnosisWebActivity.class, opened).setup().get();
        // The page built from that intent loads the page_url given in the extras.
        assertEquals(MTConst.DIAGNOSIS_MY, shadowOf((WebView) page.findViewById(R.id.web_view_act)).getLastLoadedUrl());
    }
}
