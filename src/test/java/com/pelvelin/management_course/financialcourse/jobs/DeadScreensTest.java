/*
 * Drives screens under Robolectric by building each one straight from an explicit intent, then
 * checks the lists they fill, the URL their web view loads, and the toasts and next screen their
 * buttons lead to. Test data is seeded before the screens that read it are opened, either by
 * posting JSON straight to the backend through `call` or by writing to the local video store.
 * `rowsLoad` polls `rows`, which walks the view tree for the largest adapter count, and `url`
 * reads the last URL loaded by the first WebView found. The test calls `launch()` first and
 * `launchLoggedIn` later, so the user-bound screens at the end see a token.
 */
package com.pelvelin.management_course.financialcourse.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.ui.act.*;
import com.pelvelin.management_course.financialcourse.ui.act.user_menu.OwnBillActivity;
import com.pelvelin.management_course.financialcourse.ui.act.user_menu.UserCollectionActivity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.db.business.VideoInfoBusiness;
import com.welvidor.framework.db.entity.VideoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14: the screens no route reaches open by an explicit intent and do what their code does. */
public class DeadScreensTest extends JobTestBase {

    @Test
    public void deadScreensOpenByIntentAndLoadTheirLists() throws Exception {
        // The guest start runs before anything else, so the screens opened below find the app
        // already started.
        launch();
        // a guest's watch history is the local store the video screen writes
        for (long id : new long[]{1101, 2101}) {
            // Each video's detail is fetched with an empty token and its "result" object is parsed
            // into a VideoBean, so the stored rows match what the backend serves.
            VideoBean video = JSON.parseObject(call("vod/get_course_video_detail.lvd", "{\"video_id\":" + id + "}", "").getString("result"), VideoBean.class);
            video.setWatchDeadline("65000");
            // The beans go into the same local store the history screen lists from; two videos are
            // saved, but the wait below is for at least 4 adapter items, not for the number of
            // videos.
            VideoInfoBusiness.getInstance(RuntimeEnvironment.getApplication()).createOrUpdate(video);
        }
        rowsLoad(open(NotLoginHistoryActivity.class, null), 4);

        Bundle b = new Bundle();
        b.putString("Title_Values", "热门课程");
        rowsLoad(open(HotRankListActivity.class, b), 8);
        // An empty bundle rather than null, so this intent carries an extras bundle with no keys.
        Activity famous = open(FamousMoreActivity.class, new Bundle());
        rowsLoad(famous, 8);
        // the hot list is not paged: scrolling to its end adds no rows
        RecyclerView hot = ((com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView) famous.findViewById(R.id.act_list_common_ptr)).mRecyclerView;
        // Views get no size under Robolectric, so the recycler is laid out by hand at 480x400;
        // without a size the scroll below would not move it.
        hot.layout(0, 0, 480, 400);
        hot.scrollBy(0, 5000);
        idle(500);
        // Exactly 8 after the scroll and a 500 ms idle shows that no further page was appended.
        assertEquals(8, rows(famous.getWindow().getDecorView()));
        // Built with its own intent so that a LiveRoomBean, with only its first category set, can
        // go in as the "liveRootData" extra.
        Intent live = new Intent(RuntimeEnvironment.getApplication(), LiveMoreActivity.class);
        LiveRoomBean cat = new LiveRoomBean();
        cat.setCategory_1("名师汇");
        live.putExtra("liveRootData", cat);
        rowsLoad(Robolectric.buildActivity(LiveMoreActivity.class, live).setup().get(), 5);
        rowsLoad(open(OwnBillActivity.class, null), 8);
        rowsLoad(open(TopInformationActivity.class, null), 6);
        // These three screens are only opened; the wait below only needs a toast with that exact
        // text to appear after them.
        open(ChatActivity.class, null);
        open(VideoTencentDetailActivity.class, null);
        open(LiveRoomActivity.class, null);
        idleUntil(() -> "s =1008666".equals(toast()));

        // web screens load the page their extras name
        assertEquals("https://wxpay.wxutil.com/mch/pay/h5.v2.php", url(open(WeChatWebView.class, null)));
        // A fresh bundle, so "Title_Values" from the list screens is not carried into the web
        // screens.
        b = new Bundle();
        b.putString("Base_url", backend.url() + "h/toNews");
        // All five screens get the same "Base_url" and must load it unchanged.
        for (Class<? extends Activity> c : new Class[]{GoodClassWebActivity.class, HelpSupportActivity.class, RechargeWebActivity.class,
                TopGoodClass2NextActivity.class, TopInformationNextActivity.class}) {
            assertEquals(backend.url() + "h/toNews", url(open(c, b)));
        }
        // Overwriting "Base_url" with "3" checks that this screen treats the extra as a package id
        // added as a query to a fixed base: "3" gives TAO_HAO_KE_INFO + "?package_id=3".
        b.putString("Base_url", "3");
        assertEquals(MTConst.TAO_HAO_KE_INFO + "?package_id=3", url(open(TopGoodClassNextActivity.class, b)));

        // recharge: its amount check, WeChat missing, then Alipay's web page with the amount
        Activity pay = open(PayActivity.class, null);
        ((EditText) pay.findViewById(R.id.pay_money)).setText("0.5");
        // With "0.5" the click is refused before any payment method is involved, so the first
        // toast comes from the whole-number check.
        pay.findViewById(R.id.pay_chongzhi).performClick();
        assertEquals("请输入整数价格", toast());
        idle(100);
        ((EditText) pay.findViewById(R.id.pay_money)).setText("100");
        // Choosing WeChat and then recharging ends in the not-installed toast in this environment,
        // not in a payment.
        pay.findViewById(R.id.wx_pay).performClick();
        idle(100);
        pay.findViewById(R.id.pay_chongzhi).performClick();
        assertEquals("未安装微信或版本过低", toast());
        idle(100);
        pay.findViewById(R.id.alipay).performClick();
        idle(100);
        pay.findViewById(R.id.pay_chongzhi).performClick();
        // `follow` returns the screen that the pay screen started; the 100 typed above must arrive
        // there as the ALIPAY_MONEY int extra.
        Activity alipay = follow(pay);
        assertEquals(AlipayH5Activity.class, alipay.getClass());
        assertEquals(MTConst.ALIPAY_URL, url(alipay));
        assertEquals(100, alipay.getIntent().getIntExtra(AlipayH5Activity.ALIPAY_MONEY, 0));

        // a user's collections and invoices (recharge records)
        launchLoggedIn("13970000001");
        String token = MTUserInfoManager.getInstance().getAuthToken();
        for (long id : new long[]{1101, 2101}) {
            // Each id is added as a collection (collection_status 1), and a pay record with mode 7
            // and money equal to the id is created, giving two entries for each of the next two
            // lists.
            call("user/add_delete_user_collection.uds", "{\"entity_id\":" + id + ",\"collection_status\":1}", token);
            call("pay/create_pay_record.ucs", "{\"mode\":7,\"money\":" + id + "}", token);
        }
        rowsLoad(open(UserCollectionActivity.class, null), 4);
        Activity inv = open(MyInvoiceActivity.class, null);
        rowsLoad(inv, 2);
        // asking an invoice: the form's checks, then the server's (the stand-in never reports a payment)
        RecyclerView rv = inv.findViewById(R.id.rv);
        // Laid out at 480x1600 so the recycler creates child views; without this, getChildAt(0)
        // has nothing to return.
        rv.layout(0, 0, 480, 1600);
        rv.getChildAt(0).findViewById(R.id.trans_status).performClick();
        // The popup is reached through the private mInvoiceReqTicketPop field, because a
        // PopupWindow's content is not in the activity's decor view.
        Field f = MyInvoiceActivity.class.getDeclaredField("mInvoiceReqTicketPop");
        f.setAccessible(true);
        View pop = ((PopupWindow) f.get(inv)).getContentView();
        // An empty form fails the title check first; the next try fills the title and tax number
        // but gives a 7-digit phone, so it fails the phone check, which shows the checks run in
        // that order.
        pop.findViewById(R.id.req_btn).performClick();
        assertEquals("请正确输入发票抬头", toast());
        ((EditText) pop.findViewById(R.id.fapiaotaitou)).setText("某某科技有限公司");
        ((EditText) pop.findViewById(R.id.qiyeshuihao)).setText("91110000MA0000000X");
        ((EditText) pop.findViewById(R.id.phone_num)).setText("1397000");
        pop.findViewById(R.id.req_btn).performClick();
        assertEquals("请正确输入手机号码", toast());
        ((EditText) pop.findViewById(R.id.phone_num)).setText("13970000001");
        pop.findViewById(R.id.req_btn).performClick();
        // Only a fully valid form reaches the server, and its refusal is waited for rather than
        // asserted at once because it arrives later.
        idleUntil(() -> "订单未支付，不能开具发票".equals(toast()));
    }

    /**
     * Extras are added only when non-null; setup() takes the activity through its start-up
     * callbacks, so the returned screen is resumed and visible.
     */
    private static Activity open(Class<? extends Activity> c, Bundle extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extras != null) i.putExtras(extras);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static void rowsLoad(Activity a, int n) throws Exception {
        // Passes once any single list holds at least n items, so a longer list also passes.
        idleUntil(() -> rows(a.getWindow().getDecorView()) >= n);
    }

    /** The most rows any list on screen holds. */
    private static int rows(View v) {
        // A RecyclerView counts by getItemCount and an AdapterView by getCount; any other view, or
        // a list with no adapter yet, counts 0.
        int n = v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null ? ((RecyclerView) v).getAdapter().getItemCount()
                : v instanceof AdapterView && ((AdapterView) v).getAdapter() != null ? ((AdapterView) v).getAdapter().getCount() : 0;
        // Taking the max over children gives the largest single list, not a sum: lists of 3 and 8
        // give 8.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n = Math.max(n, rows(((ViewGroup) v).getChildAt(i)));
        return n;
    }

    private static String url(Activity a) {
        // Uses the first WebView that `find` reaches depth-first.
        return shadowOf(find(a.getWindow().getDecorView())).getLastLoadedUrl();
    }

    private static WebView find(View v) {
        // Children are searched in index order, and the first match returns at once.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private static JSONObject call(String path, String params, String token) throws Exception {
        // The token rides as a query parameter, so an empty token sends "?token=".
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path + "?token=" + token).openConnection();
        c.setDoOutput(true);
        // The body wraps params in an envelope whose action repeats the path, with version 1.0;
        // params is spliced in as raw text, so callers must pass valid JSON.
        c.getOutputStream().write(("{\"action\":\"" + path + "\",\"version\":1.0,\"params\":" + params + "}").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = c.getInputStream();
        // Reads one byte at a time until -1 to collect the whole response body.
        for (int r; (r = in.read()) >= 0; ) out.write(r);
        JSONObject o = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        // Any code other than "8200" fails the test, with the whole response as the failure
        // message.
        assertEquals(o.toString(), "8200", o.getString("code"));
        return o;
    }
}
