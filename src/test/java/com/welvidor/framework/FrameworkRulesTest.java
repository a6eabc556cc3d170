/*
 * Checks the framework behaviour that the jobs depend on, by sending real requests to the backend
 * and driving real stores and views. The checks cover the request envelope and the shape of
 * responses, how NetHelper maps server codes to callbacks, preference defaults, upserts in the
 * user and video stores, and client encryption matching what the server decrypts. It also covers
 * the recycler adapter's header and load-more footer. Network calls are read either as blocking Rx
 * results or through callbacks that the test waits on, so every assertion runs after its response
 * has arrived.
 */
package com.welvidor.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.api.CommonApi;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.api.SearchApi;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.business.UserDetailInfoBusiness;
import com.welvidor.framework.db.business.VideoInfoBusiness;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.secarity.AESClientUtil;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Backend;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the framework's rules that the jobs rest on. */
public class FrameworkRulesTest extends JobTestBase {

    /**
     * Robolectric's application context; the preference helper and stores below are all handed
     * this one instance, so a value written in one step can be read in the next.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void requestEnvelopeAndResponseParsing() throws Exception {
        Map<String, Object> m = MapParamsHelper.getSearchDatas("K线");
        // Writing the request body into an okio Buffer and parsing it back checks the exact JSON
        // sent on the wire, not just the map that was handed in.
        Buffer sent = new Buffer();
        HRetrofitNetHelper.createReqJsonBody(m).writeTo(sent);
        JSONObject env = JSON.parseObject(sent.readUtf8());
        assertEquals("/search/search_contents", env.getString("action"));
        // version is serialised as a number, not a string, so it is read as a double and compared
        // with zero tolerance.
        assertEquals(1.0, env.getDoubleValue("version"), 0);
        assertEquals("K线", env.getJSONObject("params").getString("keyword"));

        // BaseResp<String>.getResult() holds the raw JSON text of result, object or array
        SearchApi api = HRetrofitNetHelper.getInstance(ctx).getSpeUrlService(MTConst.LVCS_URL, SearchApi.class);
        // toBlocking().first() waits on the Rx observable for its single emission, so this section
        // needs no looper idling.
        BaseResp<String> r = api.getSearchDatas(HRetrofitNetHelper.createReqJsonBody(m)).toBlocking().first();
        assertEquals("8200", r.getCode());
        // The search result is a JSON object; its contents array is counted against what the
        // server returns for this keyword.
        assertEquals(4, JSON.parseObject(r.getResult()).getJSONArray("contents").size());
        r = api.getAuthorsInfo(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getAuthorsInfo())).toBlocking().first();
        // This endpoint's result is an array, so the same String-typed result is parsed with
        // parseArray instead of parseObject.
        assertEquals("王立新", JSON.parseArray(r.getResult()).getJSONObject(0).getString("nickname"));
        // An empty keyword is refused with an error code and message in the normal envelope, so
        // the call still completes and BaseResp carries the code and msg instead of throwing.
        r = api.getSearchDatas(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getSearchDatas(""))).toBlocking().first();
        assertEquals("9060101", r.getCode());
        assertEquals("请输入搜索内容", r.getMsg());

        // NetHelper.commonDispose: 8200 gives result's text, 990506 "  ", 9020501 fails without a toast, others toast msg
        register("13970009001", "abc123");
        Map<String, Object> login = MapParamsHelper.getParamsMap("user/checkin");
        // Logging in needs the account that register, from the test base, created just above;
        // login_id and passwd travel encrypted with AESClientUtil.
        MapParamsHelper.getParamChildMap(login).put("login_id", AESClientUtil.Encrypt("13970009001"));
        MapParamsHelper.getParamChildMap(login).put("passwd", AESClientUtil.Encrypt("abc123"));
        // post returns the raw response body as a string; the token inside result is kept for the
        // collection call below.
        String token = JSON.parseObject(HRetrofitNetHelper.getInstance(ctx).post(MTConst.UDS_URL + "user/checkin.uds", login, null))
                .getJSONObject("result").getString("token");
        // dispose prefixes every outcome with ok: or fail:, so substring(3) strips the three
        // characters of ok: before the video detail JSON is parsed.
        assertEquals("第一讲：K线是什么", JSON.parseObject(dispose("vod/get_course_video_detail.lvd", "{\"video_id\":1101}", "")
                .substring(3)).getString("video_name"));
        // A successful call whose result is empty hands onSuccess an empty string, which leaves
        // just the prefix.
        assertEquals("ok:", dispose("vod/increase_video_hits.lvd", "{\"video_id\":1101}", ""));
        // The token is sent with this call; the newly registered account has no collections yet,
        // and that is why the call ends in the no-data outcome.
        assertEquals("ok:  ", dispose("user/get_user_collection.uds", "{}", token));
        assertEquals("fail:您尚未购买该视频", dispose("consume/auth_charge.ucs", "{\"content_id\":1103}", ""));
        // Checked right after the not-entitled failure and before any other failure, so the count
        // proves that this outcome alone raised no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        // Video id 9 does not exist, so the failure text is the server's msg, and toast() reads
        // the same text back from the toast that was shown.
        assertEquals("fail:视频不存在", dispose("vod/get_course_video_detail.lvd", "{\"video_id\":9}", ""));
        assertEquals("视频不存在", toast());
    }

    /**
     * Builds the envelope by hand from the path and a raw params JSON fragment, calls CommonApi
     * with path and token as separate arguments, and passes the observable to commonDispose; it
     * returns ok:<data> or fail:<error>.
     */
    private String dispose(String path, String params, String token) throws Exception {
        // A one-element array lets the anonymous callback hand its result back, because inner
        // classes may capture only effectively final locals.
        final String[] out = new String[1];
        NetHelper.commonDispose(HRetrofitNetHelper.getInstance(ctx).getSpeUrlService(MTConst.LVD_URL, CommonApi.class).getServerJsonDataWithParams(
                HRetrofitNetHelper.createReqJsonBody(JSON.parseObject("{\"action\":\"" + path + "\",\"version\":1.0,\"params\":" + params + "}")),
                path, token), new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                out[0] = "ok:" + data;
            }

            @Override
            public void onFailure(String error) {
                out[0] = "fail:" + error;
            }
        });
        // The callback arrives asynchronously, so the test waits with idleUntil until one of the
        // two callbacks has filled out[0].
        idleUntil(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void preferencesAndStores() throws Exception {
        // A key that was never saved reads as the empty string rather than null, and
        // getBooleanDefaultTrue reads it as true.
        assertEquals("", SavePreference.getStr(ctx, "never_saved"));
        assertTrue(SavePreference.getBooleanDefaultTrue(ctx, "never_saved"));
        // After false is saved explicitly, the default of true no longer applies to this key.
        SavePreference.save(ctx, "is_first_run_1.7.0", false);
        assertFalse(SavePreference.getBooleanDefaultTrue(ctx, "is_first_run_1.7.0"));
        // remove deletes the key, so the later getStr falls back to the empty default instead of
        // returning the removed value.
        SavePreference.save(ctx, "phoneNum", "x");
        SavePreference.remove(ctx, "phoneNum");
        assertEquals("", SavePreference.getStr(ctx, "phoneNum"));

        // the user store upserts by user_id and names the current user in local_user_id
        UserDetailInfoBusiness users = UserDetailInfoBusiness.getInstance(ctx);
        UserDetailBean u = new UserDetailBean();
        u.setUser_id(10042);
        u.setNickname("甲");
        users.createOrUpdate(u);
        // The same bean is changed and saved again with user_id 10042; the asserts below find a
        // single row that holds the second nickname and the balance.
        u.setNickname("乙");
        u.setBalance(12.5f);
        users.createOrUpdate(u);
        assertEquals("10042", SavePreference.getStr(ctx, "local_user_id"));
        assertEquals("乙", users.queryBykey("10042").getNickname());
        assertEquals(12.5f, users.queryBykey("10042").getBalance(), 0);
        // An id that was never saved gives null, not an empty bean; queryBykey takes the id as a
        // string.
        assertNull(users.queryBykey("10043"));
        // The current user is resolved from the stored id, so the manager sees the nickname from
        // the second save.
        assertEquals("乙", MTUserInfoManager.getInstance().getUserDetailInfo().getNickname());

        // the guest's video store upserts by video_id
        VideoInfoBusiness videos = VideoInfoBusiness.getInstance(ctx);
        // Video 1101 is saved twice, first with one name and then with another; after the upsert
        // only the second name remains, and the millisecond create_time survives unchanged.
        for (String name : new String[]{"旧", "新"}) {
            VideoBean v = new VideoBean();
            v.setId(1101);
            v.setVideo_id(1101);
            v.setVideo_name(name);
            v.setCreate_time(1764547200000L);
            videos.createOrUpdate(v);
        }
        // Video 1102 is saved without setId and with only a price, and it still becomes a separate
        // row, which gives two rows in total.
        VideoBean other = new VideoBean();
        other.setVideo_id(1102);
        other.setVideo_price(5000);
        videos.createOrUpdate(other);
        List<VideoBean> all = videos.queryAll();
        // No order is asserted for queryAll, so the rows are sorted by video_id before indexing:
        // 1101 at index 0 and 1102 at index 1.
        Collections.sort(all, (a, b) -> Long.compare(a.getVideo_id(), b.getVideo_id()));
        assertEquals(2, all.size());
        assertEquals("新", all.get(0).getVideo_name());
        assertEquals(1764547200000L, all.get(0).getCreate_time());
        assertEquals(5000, all.get(1).getVideo_price());
    }

    @Test
    public void encryptionRoundTripsAndTheServerReadsIt() throws Exception {
        // Encrypt and Decrypt round-trip, and the cipher text equals Backend.encrypt's output, so
        // client and server agree on key, mode and Base64 encoding, and the same plain text gives
        // the same cipher text.
        String c = AESClientUtil.Encrypt("13970009002");
        assertEquals("13970009002", AESClientUtil.Decrypt(c));
        assertEquals(Backend.encrypt("13970009002"), c);
        // 8200 shows the server accepted the encrypted phone; lastSmsCode then gives the
        // six-character code it logged for that number.
        assertEquals("8200", send("user/send_code.uds", c));
        assertEquals(6, Backend.lastSmsCode("13970009002").length());
        // Text that is not valid cipher text is refused with its own error code in the normal
        // envelope, not with a transport error.
        assertEquals("9030100", send("user/send_code.uds", "not-a-cipher"));
    }

    /**
     * Builds an envelope whose action is the path without .uds, puts login_id into its params,
     * posts it to the UDS base URL and returns only the response's code field.
     */
    private String send(String path, String loginId) throws Exception {
        Map<String, Object> m = MapParamsHelper.getParamsMap(path.replace(".uds", ""));
        MapParamsHelper.getParamChildMap(m).put("login_id", loginId);
        return JSON.parseObject(HRetrofitNetHelper.getInstance(ctx).post(MTConst.UDS_URL + path, m, null)).getString("code");
    }

    @Test
    public void adapterHeaderFooterAndLoadMore() throws Exception {
        // A minimal adapter in which every row is a TextView 200 pixels high showing its string,
        // so nine rows (1800 pixels) are enough to scroll.
        MultiRecycleTypesAdapter<String> a = new MultiRecycleTypesAdapter<String>() {
            @Override
            public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
                TextView t = new TextView(parent.getContext());
                t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new FrameViewHolder(t, viewType);
            }

            @Override
            protected void fillData(FrameViewHolder holder, int position, String data, int viewType) {
                ((TextView) holder.itemView).setText(data);
            }
        };
        // updateViews replaces the data with eight rows and insertRange appends a ninth, which
        // getLastDatas then returns.
        a.updateViews(new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8")));
        a.insertRange(Arrays.asList("9"));
        assertEquals("9", a.getLastDatas());
        View header = new TextView(ctx);
        a.setmHeaderView(header);
        // A header adds one position: nine data rows plus the header give 10, the header takes
        // position 0 and the first data row moves to position 1 with the default type 0.
        assertEquals(10, a.getItemCount());
        assertEquals(MultiRecycleTypesAdapter.TYPE_HEADER, a.getItemViewType(0));
        assertEquals(0, a.getItemViewType(1));
        // Binding a TYPE_HEADER holder at position 0 puts the header view inside the holder's item
        // view, which its parent shows.
        FrameViewHolder h = a.createViewHolder(new android.widget.FrameLayout(ctx), MultiRecycleTypesAdapter.TYPE_HEADER);
        a.bindViewHolder(h, 0);
        assertEquals(header.getParent(), h.itemView);
        // The header is cleared before the list part, so the nine data rows alone take positions 0
        // to 8.
        a.setmHeaderView(null);

        // scrolling to the end asks for more once, showing the loading footer; a short page ends it
        PtrRefreshRecyclerView list = new PtrRefreshRecyclerView(ctx);
        final List<Integer> asked = new ArrayList<>();
        // The listener records only the count it receives, so the test can see how often load-more
        // fired and with which count.
        list.setOnLoadMoreListener((count, last) -> asked.add(count));
        list.setAdapter(a);
        // Attaching the list to a started Activity gives it a layout, and idling the main looper
        // runs the layout and any posted work.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // The first scroll goes past the 1800 pixels of rows; a second, smaller scroll is made at
        // the end before the looper is idled again.
        list.mRecyclerView.scrollBy(0, 5000);
        list.mRecyclerView.scrollBy(0, 100);
        shadowOf(Looper.getMainLooper()).idle();
        // Load-more fired once, with count 9, and the footer now sits at position 9 after the nine
        // data rows, its view showing the loading text.
        assertEquals(Arrays.asList(9), asked);
        assertEquals(MultiRecycleTypesAdapter.TYPE_LOAD_MORE, a.getItemViewType(9));
        assertEquals("正在加载...", ((TextView) a.getCustomLoadMoreView()).getText().toString());
        // A one-item page is handed to refreshLoadView; afterwards the count is 9, one less than
        // the nine rows plus the footer.
        NetHelper.refreshLoadView(Arrays.asList("10"), list);
        assertEquals(9, a.getItemCount());
        // Scrolling at the end again after that short page leaves asked with a single entry.
        list.mRecyclerView.scrollBy(0, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked.size());
    }
}
