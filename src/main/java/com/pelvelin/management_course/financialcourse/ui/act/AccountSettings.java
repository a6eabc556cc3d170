/*
 * Shows an account screen with a phone row and a WeChat row, each marked bound from values stored
 * in MTUserInfoManager. Tapping an unbound phone row swaps the rows for a frame holding a phone
 * fragment. Tapping the WeChat row sends a WeChat authorization request, and a code arriving later
 * as a WechatEvent is posted to a bind API; on success the rows are redrawn. A PHONE_TYPE extra
 * can open either fragment directly once setup finishes. The exit button opens a popup that can
 * clear stored user data. EventBus registration and the bind subscription are both released in
 * onDestroy.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.event.LoginEvent;
import com.pelvelin.management_course.financialcourse.bean.event.WechatEvent;
import com.pelvelin.management_course.financialcourse.ui.fragment.login.FragmentSettingPhone;
import com.pelvelin.management_course.financialcourse.ui.fragment.login.FragmentSettingWx;
import com.pelvelin.management_course.financialcourse.ui.popup.ExitPopup;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.UserManagerHelper;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.TitleHeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountSettings extends FrameActivity implements View.OnClickListener {

    /**
     * 微信类型
     */
    public static final int WX = 0x01;

    /**
     * 手机类型
     */
    public static final int PHONE = 0x02;

    /**
     * 手机或微信type主键
     */
    public static final String PHONE_TYPE = "phone_type";

    /**
     * 1. TitleHeaderView
     */
    @Bind(R.id.set_header)
    TitleHeaderView set_header;

    /**
     * 2. 手机控制
     */
    @Bind(R.id.phone_set)
    RelativeLayout phone_set;

    /**
     * 3. 微信控制
     */
    @Bind(R.id.wx_set)
    RelativeLayout wx_set;


    /**
     * Stays -1 when there is no extras bundle or no PHONE_TYPE key; any value other than WX or
     * PHONE leaves the rows showing.
     */
    private int mType = -1;
    private TextView phoneHint;
    private TextView phoneNum;
    private TextView wxHint;
    private TextView wxNum;
    private RelativeLayout relativeLayout;
    private FrameLayout frameLayout;
    /**
     * Index 0 is the phone fragment and index 1 the WeChat fragment. showPhoneSetting and
     * showWXSetting index into this array, which is filled in initViews.
     */
    private Fragment[] fragments;

    private LinearLayout phoneNext;
    private LinearLayout wxNext;

    /**
     * 4. 退出
     */
    @Bind(R.id.exit_btn)
    Button exitBtn;

    /**
     * Created on the first exit tap and reused for later taps.
     */
    ExitPopup exitPopup;


    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_zhanghaoset_layout);
        // Registered here so onWechatEvent can receive events; paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Null until a bind has started. Unsubscribing keeps the bind callback from updating views
        // of a destroyed activity.
        if (bindSubscription != null) {
            bindSubscription.unsubscribe();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // Reads mType before the runnable below is posted, so the switch sees the requested type.
        initIntent();

        // Header的设置
        set_header.setTitleText("账号设置");
        set_header.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        exitBtn.setOnClickListener(this);
        // Must run before the post below, because it assigns frameLayout and the row child views
        // that the show methods use.
        initAllRl();

        // These tags must match the ones used in the add transactions of showPhoneSetting and
        // showWXSetting. A fragment the FragmentManager restored is then found and reused instead
        // of a second copy being created.
        fragments = new Fragment[]{
                getFragmentSettingPhone("FragmentSettingPhone"),
                getFragmentSettingWx("FragmentSettingWx")
        };

        // The switch runs on a later main-loop pass, after initViews has returned. With mType at
        // -1 nothing opens.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                switch (mType) {
                    case WX:
                        showWXSetting();
                        break;
                    case PHONE:
                        showPhoneSetting();
                        break;
                }
            }
        });

    }


    private void initAllRl() {
        relativeLayout = (RelativeLayout) findViewById(R.id.linear);
        frameLayout = (FrameLayout) findViewById(R.id.register_framelayout);

        // Both rows use the same child ids, so each lookup goes through that row's own view. An
        // activity-wide findViewById would return the first match for both rows.
        wxHint = (TextView) wx_set.findViewById(R.id.title_hint);
        wxHint.setText("微信号码绑定");
        wxNum = (TextView) wx_set.findViewById(R.id.nick_name);
        wxNext = (LinearLayout) wx_set.findViewById(R.id.set_next);
        wxNext.setOnClickListener(this);

        String wxNick = "";
        // WeChat counts as bound whenever a union id is stored. The row then shows the bound label
        // and hides its arrow, so the arrow can no longer start another bind.
        if (!TextUtils.isEmpty(MTUserInfoManager.getInstance().getUnionId())) {
            wxNick = "已绑定";
        }
        if (!TextUtils.isEmpty(wxNick)) {
            wxNum.setText(wxNick);
            wxNum.setVisibility(View.VISIBLE);
            wxNext.setVisibility(View.GONE);
        }

        phone_set.setVisibility(View.VISIBLE);
        phoneHint = (TextView) phone_set.findViewById(R.id.title_hint);
        phoneNum = (TextView) phone_set.findViewById(R.id.nick_name);
        phoneNext = (LinearLayout) phone_set.findViewById(R.id.set_next);
        phoneNext.setOnClickListener(this);

        // The phone row follows the same rule using the stored nickname. With an empty nickname
        // the arrow stays visible and clickable.
        String phoneNick = MTUserInfoManager.getInstance().getNormalNick();
        if (!TextUtils.isEmpty(phoneNick)) {
            phoneNum.setText(phoneNick);
            phoneNum.setVisibility(View.VISIBLE);
            phoneNext.setVisibility(View.GONE);
        }
    }


    protected FragmentSettingPhone getFragmentSettingPhone(String tag) {
        // Reuses a fragment already registered under the tag, such as one restored after the
        // activity was recreated; otherwise it builds a new one.
        FragmentSettingPhone fg = (FragmentSettingPhone) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = FragmentSettingPhone.newInstance(FragmentSettingPhone.class);
        }
        return fg;
    }

    protected FragmentSettingWx getFragmentSettingWx(String tag) {
        FragmentSettingWx fg = (FragmentSettingWx) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = FragmentSettingWx.newInstance(FragmentSettingWx.class);
        }
        return fg;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the stored views, since the two arrows and the exit button
        // all share this listener.
        if (v == phoneNext) {
            showPhoneSetting();
        } else if (v == wxNext) {
            registerWxUser();
        } else if (v == exitBtn) {  // 退出
            if (exitPopup == null) {
                exitPopup = new ExitPopup(AccountSettings.this);
            }
            // The listener is set again on every tap. Only position 2 clears stored user info,
            // posts LoginEvent(4) and closes the screen; other positions do nothing here.
            exitPopup.setOnPupClicListener(new BasePopu.OnPupClickListener() {
                @Override
                public void onPupClick(int position) {
                    if (position == 2) {
                        // 登录退出需要清空Token
                        UserManagerHelper.clearUserInfos(AccountSettings.this);
                        EventBus.getDefault().post(new LoginEvent(4));
                        finish();
                    }
                }
            });
            exitPopup.showLocation(Gravity.CENTER);
        }
    }

    public void showLayout() {
        // Repeats the row rules from initAllRl with the current stored values, then hides the
        // fragment frame and shows the rows. A row is only switched to bound here, never back to
        // unbound. Within this file it runs after a successful WeChat bind.
        String phoneNick = MTUserInfoManager.getInstance().getNormalNick();
        if (!TextUtils.isEmpty(phoneNick)) {
            phoneNum.setText(phoneNick);
            phoneNum.setVisibility(View.VISIBLE);
            phoneNext.setVisibility(View.GONE);
        }

        String wxNick = "";
        if (!TextUtils.isEmpty(MTUserInfoManager.getInstance().getUnionId())) {
            wxNick = "已绑定";
        }
        if (!TextUtils.isEmpty(wxNick)) {
            wxNum.setText(wxNick);
            wxNum.setVisibility(View.VISIBLE);
            wxNext.setVisibility(View.GONE);
        }

        frameLayout.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
    }

    public void initIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing key also yields -1.
            mType = bundle.getInt(PHONE_TYPE, -1);
        }
    }

    //    手机     type = 2
    private void showPhoneSetting() {
        // Swaps the rows for the fragment frame. The isAdded check adds the phone fragment only
        // once, so later calls just switch visibility.
        frameLayout.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.GONE);

        if (!fragments[0].isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.register_framelayout, fragments[0], "FragmentSettingPhone").show(fragments[0]).commit();
        }
    }

    //    微信  type = 1
    private void showWXSetting() {
        // Same as showPhoneSetting, using the WeChat fragment at index 1 and its own tag.
        frameLayout.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.GONE);

        if (!fragments[1].isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.register_framelayout, fragments[1], "FragmentSettingWx").show(fragments[1]).commit();
        }
    }


    private IWXAPI api;

    private Subscription bindSubscription;

    public void registerWxUser() {
        // A new API handle is created on every tap. When WeChat is not installed, only a toast is
        // shown.
        api = WXAPIFactory.createWXAPI(BaseApplication.getAppContext(), "YOUR_WECHAT_APP_ID", false);
        if (api.isWXAppInstalled()) {

            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // sendReq hands the request off and returns no result here. The code used for binding
            // arrives separately, through onWechatEvent.
            api.sendReq(req);

        } else {
            ToastUtil.showToast("请先安装微信客户端");
        }
    }


    /**
     * Delivered on the main thread, so the toast and the start of the request chain below run on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEvent(final WechatEvent event) {
        ToastUtil.showToast("code = " +event.code);
        // Builds the bind request from the event's code and the current auth token, sent to the
        // service at MTConst.UDS_URL.
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .bindUserWechat(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.bindUserWechat(event.code))
                        , MTUserInfoManager.getInstance().getAuthToken());
        // Network work runs on the io scheduler and results return on the main thread, so onNext
        // can update the rows. The subscription is kept so onDestroy can cancel it.
        bindSubscription = obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("绑定失败，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // Only a response code equal to the string 8200 counts as success. Any
                        // other code shows the server message, and a thrown error reaches onError,
                        // which shows a fixed failure toast.
                        if ("8200".equals(stringBaseResp.getCode())) {
                            ToastUtil.showToast("授权成功");
                            // Storing a union id makes showLayout mark the WeChat row bound; the
                            // user details are then refreshed.
                            MTUserInfoManager.getInstance().setUnionId(event.code);
                            showLayout();
                            UserManagerHelper.refreshUserDetailInfo(AccountSettings.this);
                        } else {
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }
                    }
                });
    }

}
