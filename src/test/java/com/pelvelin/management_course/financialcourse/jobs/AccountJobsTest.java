package com.pelvelin.management_course.financialcourse.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;
import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.AccountSettingActivity;
import com.pelvelin.management_course.financialcourse.ui.act.AccountSettings;
import com.pelvelin.management_course.financialcourse.ui.act.CommonH5Activity;
import com.pelvelin.management_course.financialcourse.ui.act.LoginActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.pelvelin.management_course.financialcourse.ui.act.ModifiedDataActivity;
import com.pelvelin.management_course.financialcourse.ui.act.RegisterActivity;
import com.pelvelin.management_course.financialcourse.ui.act.SettingPasswordActivity;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.utils.secarity.AESClientUtil;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.view.ItemsSimpleView;
import com.welvidor.framework.view.TitleHeaderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19-J23, J32-J35: log-in, registration, password, profile and account settings. */
public class AccountJobsTest extends JobTestBase {

    @Test
    public void j19_logInWithPhoneAndPassword() throws Exception {
        register("13940000001", "abc123");
        LoginActivity login = openLogin();
        View v = root(login);
        assertEquals("请输入手机号", tap(v, R.id.act_login_btn));
        type(v, R.id.login_et_userid, "13940000001");
        assertEquals("请输入密码", tap(v, R.id.act_login_btn));
        type(v, R.id.login_et_userid, "1394000000");
        type(v, R.id.login_et_password, "abc123");
        assertEquals("请输入正确的手机号", tap(v, R.id.act_login_btn));
        type(v, R.id.login_et_userid, "13940000001");
        type(v, R.id.login_et_password, "abc12");
        assertEquals("密码长度为6到20位", tap(v, R.id.act_login_btn));
        type(v, R.id.login_et_password, "abc124");
        click(v, R.id.act_login_btn);
        idleUntil(() -> "密码错误".equals(toast()));
        assertFalse(MTUserInfoManager.getInstance().isLogin());
        type(v, R.id.login_et_password, "abc123");
        click(v, R.id.act_login_btn);
        idleUntil(login::isFinishing);
        assertTrue(MTUserInfoManager.getInstance().isLogin());
    }

    @Test
    public void j20_logInWithSmsCode() throws Exception {
        register("13940000002", "abc123");
        LoginActivity login = openLogin();
        View v = root(login);
        click(v, R.id.message_login_btn);
        assertFalse(v.findViewById(R.id.login_et_password).isShown());
        assertTrue(v.findViewById(R.id.yzm).isShown());
        assertEquals("请输入手机号", tap(v, R.id.get_yzm));
        type(v, R.id.login_et_userid, "1394000000");
        assertEquals("请输入正确的手机号", tap(v, R.id.get_yzm));
        type(v, R.id.login_et_userid, "");
        assertEquals("请输入手机号", tap(v, R.id.act_login_btn));
        type(v, R.id.login_et_userid, "13940000002");
        String code = getCode(v, "13940000002");
        assertFalse(v.findViewById(R.id.get_yzm).isEnabled());
        assertEquals("请输入验证码", tap(v, R.id.act_login_btn));
        type(v, R.id.yzm, code);
        click(v, R.id.act_login_btn);
        idleUntil(login::isFinishing);
        assertTrue(MTUserInfoManager.getInstance().isLogin());
    }

    @Test
    public void j21_weChatAndQqLogInDoNotSignIn() throws Exception {
        LoginActivity login = openLogin();
        assertEquals("请先安装微信客户端", tap(root(login), R.id.wx_login));
        click(root(login), R.id.qq_login);
        idle(300);
        assertFalse(login.isFinishing());
        assertFalse(MTUserInfoManager.getInstance().isLogin());
    }

    @Test
    public void j22_registerWithSmsCode() throws Exception {
        LoginActivity login = openLogin();
        click(root(login), R.id.register_btn);
        RegisterActivity reg = follow(login);
        View v = root(reg);
        type(v, R.id.login_et_userid, "13940000003");
        String code = getCode(v, "13940000003");
        assertEquals("请输入密码", tap(v, R.id.register_btn));
        type(v, R.id.login_et_password, "abc12");
        assertEquals("请输入验证码", tap(v, R.id.register_btn));
        type(v, R.id.yzm, "000000".equals(code) ? "111111" : "000000");
        assertEquals("密码长度为6到20位", tap(v, R.id.register_btn));
        type(v, R.id.login_et_password, "abc123");
        assertEquals("请先阅读并同意服务条款", tap(v, R.id.register_btn));
        click(v, R.id.agree_fwtq);
        click(v, R.id.register_btn);
        idleUntil(() -> "验证码错误".equals(toast()));
        type(v, R.id.yzm, code);
        click(v, R.id.register_btn);
        idleUntil(() -> reg.isFinishing() && login.isFinishing());
        assertTrue(MTUserInfoManager.getInstance().isLogin());
        assertEquals("13940000003", serverProfile().getString("mobile"));
    }

    @Test
    public void j23_resetPasswordFromLogIn() throws Exception {
        register("13940000004", "abc123");
        LoginActivity login = openLogin();
        click(root(login), R.id.forget_password_btn);
        RegisterActivity reg = follow(login);
        View v = root(reg);
        assertEquals("请输入手机号", tap(v, R.id.get_yzm));
        type(v, R.id.login_btn_userid, "1394000000");
        assertEquals("请输入正确的手机号", tap(v, R.id.get_yzm));
        type(v, R.id.login_btn_userid, "13940000004");
        String code = getCode(v, "13940000004");
        assertEquals("请输入密码", tap(v, R.id.register_btn));
        type(v, R.id.login_btn_password, "xyz7890");
        assertEquals("请输入验证码", tap(v, R.id.register_btn));
        type(v, R.id.yzm, code);
        type(v, R.id.login_btn_password, "xyz78");
        assertEquals("密码长度为6到20位", tap(v, R.id.register_btn));
        type(v, R.id.login_btn_password, "xyz7890");
        click(v, R.id.register_btn);
        // The app logs in with the new password once it is set.
        idleUntil(() -> reg.isFinishing() && login.isFinishing());
        assertTrue(MTUserInfoManager.getInstance().isLogin());
    }

    @Test
    public void j23_changePasswordFromSettings() throws Exception {
        MainActivity main = meTab(launchLoggedIn("13940000005"));
        click(root(main), R.id.zhanghao_set);
        AccountSettingActivity set = follow(main);
        root(set).findViewById(R.id.mima_item).findViewById(R.id.rl_layout).performClick();
        SettingPasswordActivity pw = follow(set);
        View v = root(pw);
        type(v, R.id.login_btn_userid, "13940000005");
        type(v, R.id.yzm, getCode(v, "13940000005"));
        type(v, R.id.login_btn_password, "newpass1");
        click(v, R.id.register_btn);
        idleUntil(pw::isFinishing);
        assertEquals("修改密码成功", toast());
        assertEquals("newpass1", AESClientUtil.Decrypt(SavePreference.getStr(RuntimeEnvironment.getApplication(), "phonePsd")));
    }

    @Test
    public void j32_editProfileAndAvatar() throws Exception {
        MainActivity main = meTab(launchLoggedIn("13940000007"));
        ModifiedDataActivity md = openProfile(main);
        idle(100);
        View weChat = md.findViewById(R.id.item_modified_data_13);
        weChat.requestRectangleOnScreen(new Rect(0, 0, weChat.getWidth(), weChat.getHeight()), true);
        idle(100);
        assertTrue("the last row scrolls onto the screen", weChat.getGlobalVisibleRect(new Rect()));
        assertEquals("*为必填项,请填写完整", submit(md));
        item(md, R.id.item_modified_data_3).getEditTextView().setText("小明");
        item(md, R.id.item_modified_data_4).getEditTextView().setText("王小明");
        String age = pick(md, R.id.item_modified_data_6, 3);
        assertEquals("男", pick(md, R.id.item_modified_data_5, 1));
        String location = pick(md, R.id.item_modified_data_7, 1, 0, 1);
        assertEquals(3, location.split(",").length);
        String education = pick(md, R.id.item_modified_data_8, 1);
        pick(md, R.id.item_modified_data_9, 2);
        String job = pick(md, R.id.item_modified_data_12, 0);
        item(md, R.id.item_modified_data_10).getEditTextView().setText("01234");
        assertEquals("请输入正确的QQ号 ！", submit(md));
        item(md, R.id.item_modified_data_10).getEditTextView().setText("123456");
        item(md, R.id.item_modified_data_11).getEditTextView().setText("xm@example");
        assertEquals("请输入正确的Email地址 ！", submit(md));
        item(md, R.id.item_modified_data_11).getEditTextView().setText("xm@example.com");
        submit(md);
        idleUntil(md::isFinishing);
        assertEquals("保存成功", toast());
        JSONObject p = serverProfile();
        assertEquals("小明", p.getString("nickname"));
        assertEquals("王小明", p.getString("realname"));
        assertEquals(4, p.getIntValue("age"));
        assertEquals(1, p.getIntValue("gender"));
        assertEquals(location, p.getString("location"));
        assertEquals(2, p.getIntValue("education"));
        assertEquals(3, p.getIntValue("monthly_income"));
        assertEquals("1", p.getString("job"));
        assertEquals(123456L, p.getLongValue("qq"));

        // Shown again as saved; the avatar comes from the gallery through the crop screen.
        md = openProfile(main);
        assertEquals(age, item(md, R.id.item_modified_data_6).getGuideTvStrContent());
        assertEquals(education, item(md, R.id.item_modified_data_8).getGuideTvStrContent());
        assertEquals(job, item(md, R.id.item_modified_data_12).getGuideTvStrContent());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.photo = photo.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        click(root(md), R.id.item_modified_data_1);
        Activity album = follow(md);
        GridView grid = findGrid(root(album));
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle(100);
        Intent crop = shadowOf(md).getNextStartedActivity();
        Activity cropAct = Robolectric.buildActivity(Class.forName(crop.getComponent().getClassName()).asSubclass(Activity.class), crop).setup().get();
        idle(500);
        cropAct.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        idleUntil(cropAct::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropAct).getResultCode());
        shadowOf(md).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropAct).getResultIntent());
        idleUntil(() -> serverProfile().getString("avatar_path").contains("avatar/"));
    }

    @Test
    public void j33_accountSettingsAndLogOut() throws Exception {
        MainActivity main = meTab(launchLoggedIn("13940000006"));
        click(root(main), R.id.zhanghao_set);
        AccountSettingActivity set = follow(main);
        root(set).findViewById(R.id.profile_item).findViewById(R.id.rl_layout).performClick();
        assertEquals(ModifiedDataActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        root(set).findViewById(R.id.risk_assessment).findViewById(R.id.rl_layout).performClick();
        Intent risk = shadowOf(set).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), risk.getComponent().getClassName());
        assertEquals("风险测评", risk.getStringExtra("titleView"));
        String token = MTUserInfoManager.getInstance().getAuthToken();
        click(root(set), R.id.exit_btn);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_pop_common_sure);
        idleUntil(() -> !api("user/get_auth.uds?token=" + token, "{}").contains("8200"));
        assertTrue(set.isFinishing());
        assertFalse(MTUserInfoManager.getInstance().isLogin());
        assertTrue(root(main).findViewById(R.id.not_login_relative).isShown());
    }

    @Test
    public void j34_bindPhone() throws Exception {
        ModifiedDataActivity md = openProfile(meTab(launchLoggedIn("13940000008")));
        // No phone stored, as after a WeChat log-in (which the stand-ins never complete).
        SavePreference.save(RuntimeEnvironment.getApplication(), "phoneNum", "");
        click(root(md), R.id.item_modified_data_2);
        AccountSettings set = follow(md);
        idle(100);
        View v = root(set);
        assertFalse(v.findViewById(R.id.phone_set).isShown());
        assertEquals("请输入手机号", tap(v, R.id.get_yzm));
        type(v, R.id.login_btn_userid, "1394000009");
        assertEquals("请输入正确的手机号", tap(v, R.id.get_yzm));
        type(v, R.id.login_btn_userid, "13940000009");
        String code = getCode(v, "13940000009");
        assertEquals("请输入验证码", tap(v, R.id.register_btn));
        type(v, R.id.yzm, code);
        click(v, R.id.register_btn);
        idleUntil(() -> "13940000009".equals(MTUserInfoManager.getUserPhone()));
        assertEquals("139****0009", ((TextView) v.findViewById(R.id.phone_set).findViewById(R.id.nick_name)).getText().toString());
        assertEquals("13940000009", serverProfile().getString("mobile"));
    }

    @Test
    public void j35_bindWeChatSaysNotInstalled() throws Exception {
        ModifiedDataActivity md = openProfile(meTab(launchLoggedIn("13940000010")));
        click(root(md), R.id.item_modified_data_13);
        AccountSettings set = follow(md);
        assertEquals("请先安装微信客户端", tap(root(set).findViewById(R.id.wx_set), R.id.set_next));
        assertNull(shadowOf(set).getNextStartedActivity());
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Clicks the view; the looper then runs (ButterKnife lets one click through per frame). */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and returns the toast it gives. */
    private static String tap(View root, int id) {
        click(root, id);
        return toast();
    }

    /** Opens the Me tab; the launcher's earlier start requests are dropped. */
    private static MainActivity meTab(MainActivity main) throws Exception {
        click(root(main), R.id.ll_main_page4);
        idle(200);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    private static LoginActivity openLogin() throws Exception {
        MainActivity main = meTab(launch());
        click(root(main), R.id.login_btn);
        return follow(main);
    }

    private static ModifiedDataActivity openProfile(MainActivity main) throws Exception {
        click(root(main), R.id.bianji_info);
        return follow(main);
    }

    /** Taps "get code" and waits until the stand-in has texted it. */
    private static String getCode(View root, String phone) throws Exception {
        click(root, R.id.get_yzm);
        idleUntil(() -> "验证码已发送".equals(toast()));
        return Backend.lastSmsCode(phone);
    }

    private static ItemsSimpleView item(Activity a, int id) {
        return (ItemsSimpleView) a.findViewById(id);
    }

    /** Opens the row's picker, turns its (last) wheels to the given positions and confirms. */
    private static String pick(Activity a, int row, int... positions) {
        item(a, row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.main_wheel_left, R.id.main_wheel_midle, R.id.main_wheel_right};
        for (int i = 0; i < positions.length; i++) {
            ((WheelPicker) d.findViewById(wheels[wheels.length - positions.length + i])).setSelectedItemPosition(positions[i]);
        }
        d.findViewById(R.id.tv_dialog_picker_sure).performClick();
        return item(a, row).getGuideTvStrContent();
    }

    private static String submit(ModifiedDataActivity a) {
        ((TitleHeaderView) a.findViewById(R.id.title_modified_data)).getSubmitView().performClick();
        return toast();
    }

    private static GridView findGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = findGrid(((ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    /** The logged-in user's profile as the backend stand-in holds it. */
    private static JSONObject serverProfile() throws Exception {
        String token = MTUserInfoManager.getInstance().getAuthToken();
        long id = JSON.parseObject(api("user/get_auth.uds?token=" + token, "{}")).getJSONObject("result").getLongValue("user_id");
        return JSON.parseObject(api("user/get_user_detailinfo.uds", "{\"user_id\":" + id + "}")).getJSONObject("result");
    }

    private static String api(String path, String params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"params\":" + params + "}").getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The phone's gallery: one 600x600 photo. */
    public static class Gallery extends ContentProvider {
        static String photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{photo, 600, 600});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
