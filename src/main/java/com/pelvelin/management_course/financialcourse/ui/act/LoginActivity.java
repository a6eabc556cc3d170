/*
 * Drives the sign-in screen. It checks a phone number together with either a password or an SMS
 * code, encrypts the credentials, and chains three server calls (login, user info by token,
 * details by user id) before storing the user, posting a LoginEvent and closing. mLoginType,
 * toggled by message_login_btn, decides whether act_login_btn runs checkLogin or loginDuanxin.
 * WeChat sign-in finishes in onWechatEvent through the same follow-up calls, and QQ results arrive
 * through onActivityResult. An AuthCodeTimer requests the SMS code on its first tick and counts
 * down the resend button, while EventBus registration lasts from setRootView to onDestroy.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.LoginWxBean;
import com.pelvelin.management_course.financialcourse.bean.UserLittleBean;
import com.pelvelin.management_course.financialcourse.bean.event.LoginEvent;
import com.pelvelin.management_course.financialcourse.bean.event.RegisterEvent;
import com.pelvelin.management_course.financialcourse.bean.event.WechatEvent;
import com.pelvelin.management_course.financialcourse.jpush.JpushManager;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.IMManagerHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.login.ITecentListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameActivityStack;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.business.UserDetailInfoBusiness;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.secarity.AESClientUtil;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.TitleHeaderView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Clicks reach the activity by two routes: onClick serves the three buttons wired in initClick,
 * and tabClick serves every id listed in the binder.
 */
public class LoginActivity extends FrameActivity implements View.OnClickListener{
    @Bind(R.id.login_et_userid)
    EditText login_et_userid;
    @Bind(R.id.login_et_password)
    EditText login_et_password;
    @Bind(R.id.forget_password_btn)
    TextView forget_password_btn;
    @Bind(R.id.register_btn)
    TextView register_btn;
    @Bind(R.id.message_login_btn)
    TextView mMessageBtn;
    @Bind(R.id.act_login_btn)
    Button act_login_btn;
    @Bind(R.id.login_cancel)
    ImageView login_cancel;
    @Bind(R.id.login_yanjing)
    CheckBox login_yanjing;
    @Bind(R.id.login_header)
    TitleHeaderView login_header;
    @Bind(R.id.qq_login)
    LinearLayout qq_login;
    @Bind(R.id.wx_login)
    LinearLayout wx_login;
    /**
     * Trimmed input captured by checkLogin and read afterwards by login. Both are overwritten on
     * every attempt.
     */
    private String mUserName;
    private String mPassword;
    /**
     * Input type in force before the password was revealed, restored when it is hidden again. It
     * stays 0 until the first reveal.
     */
    private int mLastPwdType;
    /**
     * Values passed to startOtherLogin to pick the QQ or the WeChat branch.
     */
    public static final int QQ_LOGIN = 1;
    public static final int WX_LOGIN = 2;

    /**
     * Kept as a field so onActivityResult can hand the same listener back to Tencent.
     */
    ITecentListener mITecentListener;
    private IWXAPI api;

    @Bind(R.id.register_linear)
    RelativeLayout mDuanxinLinear;
    @Bind(R.id.rl_login_et_password)
    RelativeLayout mMimaLinear;
    @Bind(R.id.yzm)
    EditText mYzm;
    @Bind(R.id.get_yzm)
    TextView mGetYzm;
    /**
     * MIMA_LOGIN and DUXIN_LOGIN are the only values mLoginType takes, and the screen starts in
     * password mode.
     */
    private static final int  MIMA_LOGIN = 1;
    private static final int DUXIN_LOGIN = 2;
    private int mLoginType = MIMA_LOGIN;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_login_layout2);
        // Paired with unregister in onDestroy. Without this call the @Subscribe methods below
        // never receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        initClick();
    }

    @Override
    public void initViews() {
        super.initViews();
    }


    protected void initClick() {
        // The back icon only calls finish, which also cancels the countdown through the override
        // below.
        login_header.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        login_header.setTitleText("登录");
        forget_password_btn.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        act_login_btn.setOnClickListener(this);

        // The timer is created once and reused. checkUserName creates it lazily as well, in case
        // it is still null.
        if (authTimer == null) {
            authTimer = new AuthCodeTimer(60 * 1000, 1000);
        }

        login_et_userid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field has text: typing one digit shows
                // it, and deleting the last digit hides it.
                if (s.length() > 0) {
                    login_cancel.setVisibility(View.VISIBLE);
                } else {
                    login_cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_title_header_titleText, R.id.wx_login,R.id.btn_fast_login_1, R.id.btn_fast_login_2,R.id.qq_login, R.id.login_yanjing, R.id.login_cancel,R.id.message_login_btn,R.id.get_yzm})
    void tabClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_header_titleText:
                // fastLoginToggle is static, so its state is shared by every LoginActivity in the
                // process. Tapping the title twice turns it off again.
                fastLoginToggle = !fastLoginToggle;
                break;
            case R.id.wx_login:
                startOtherLogin(WX_LOGIN);
                break;
            case R.id.qq_login:
                startOtherLogin(QQ_LOGIN);
                break;
            case R.id.btn_fast_login_1:
                // Fills both fields with a fixed account and then runs the normal checkLogin path,
                // so all the same validation still applies.
                if (fastLoginToggle){
                    login_et_userid.setText("13800000001");
                    login_et_password.setText("TEST_PASSWORD_1");
                    checkLogin();
                }
                break;
            case R.id.btn_fast_login_2:
                if (fastLoginToggle){
                    login_et_userid.setText("13800000002");
                    login_et_password.setText("TEST_PASSWORD_2");
                    checkLogin();
                }
                break;
            case R.id.login_cancel:
                login_cancel.setVisibility(View.GONE);
                login_et_userid.setText("");
                break;
            case R.id.login_yanjing:
                // Only this exact visible-password type counts as revealed. Any other type is
                // treated as hidden, so the first tap reveals the password.
                if (login_et_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    login_et_password.setInputType(mLastPwdType);
                    login_yanjing.setChecked(false);
                } else {
                    // The current type is saved so that hiding restores it, rather than a fixed
                    // password type.
                    mLastPwdType = login_et_password.getInputType();
                    login_et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 可见密码
                    login_yanjing.setChecked(true);
                }
                // Moves the cursor to the end of the text after the input type change.
                login_et_password.setSelection(login_et_password.getText().length());
                break;
            case R.id.message_login_btn:
                // Each tap flips the mode, swaps which input row is visible, and relabels the
                // button with the other mode.
                switch (mLoginType){
                    case MIMA_LOGIN:
                        mLoginType = DUXIN_LOGIN;
                        mMessageBtn.setText("密码登录");
                        mDuanxinLinear.setVisibility(View.VISIBLE);
                        mMimaLinear.setVisibility(View.GONE);
                        break;
                    case DUXIN_LOGIN:
                        mLoginType = MIMA_LOGIN;
                        mMessageBtn.setText("短信验证码登录");
                        mDuanxinLinear.setVisibility(View.GONE);
                        mMimaLinear.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case R.id.get_yzm:
                // Only validates the number and starts the timer. The code request itself is sent
                // from the timer's first tick.
                checkUserName();
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_password_btn:
                // Both buttons open RegisterActivity. The int stored under RegisterActivity.TAG
                // selects between the forget-password flow and the register flow.
                Bundle bundle = new Bundle();
                bundle.putInt(RegisterActivity.TAG, RegisterActivity.FORGETPASSWORD);
                startAct(RegisterActivity.class, bundle);
                break;
            case R.id.register_btn:
                bundle = new Bundle();
                bundle.putInt(RegisterActivity.TAG, RegisterActivity.REGISTER);
                startAct(RegisterActivity.class, bundle);
                break;
            case R.id.act_login_btn:
                switch (mLoginType){
                    case MIMA_LOGIN:
                        checkLogin();
                        break;
                    case DUXIN_LOGIN:
                        loginDuanxin();
                        break;
                }
                break;
        }
    }

    /**
     * Disables the login button first so repeated taps cannot start a second attempt. Every failed
     * check re-enables it. On success the button stays disabled until loginProgram's subscriber
     * completes or errors.
     */
    public void checkLogin() {
        act_login_btn.setEnabled(false);
        mUserName = login_et_userid.getText().toString().trim();
        mPassword = login_et_password.getText().toString().trim();
        if (TextUtils.isEmpty(mUserName)) {
            showToast(R.string.string_check_user);
            isNotPassCheck();
        } else if (TextUtils.isEmpty(mPassword)) {
            showToast(R.string.string_check_password);
            isNotPassCheck();
        } else if (!mUserName.matches("[1][3578]\\d{9}|14[57]\\d{8}")) {
            showToast(R.string.string_check_phone_right);
            isNotPassCheck();
        } else if(mPassword.length() < 6 || mPassword.length() > 20 ){
            showToast(R.string.string_check_password_lendth);
            isNotPassCheck();
        }else {
            login();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Also called from the io thread inside loginProgram's flatMap steps. Off the main thread it
     * posts the change to the button instead of setting it directly. The null check covers a
     * button already cleared by unbind.
     */
    private void isNotPassCheck() {
        if (act_login_btn != null) {
            if (ToastUtil.isMainThread()) {
                act_login_btn.setEnabled(true);
            } else {
                act_login_btn.post(new Runnable() {
                    @Override
                    public void run() {
                        act_login_btn.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * Stores the encrypted pair in preferences under "phoneNum" and "phonePsd", then sends the
     * same values. If Encrypt throws, the trace is printed and the nulls are stored and sent.
     */
    private void login() {
        showProDialog("登录中...");
        String mUname = null;
        String mPwd = null;
        try {
            mUname = AESClientUtil.Encrypt(mUserName);
            mPwd = AESClientUtil.Encrypt(mPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SavePreference.save(BaseApplication.getAppContext(), "phoneNum", mUname);
        SavePreference.save(BaseApplication.getAppContext(), "phonePsd", mPwd);

        Observable<BaseResp<String>> obsLogin = getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                .getLogin(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getLogin(mUname,mPwd)));
        loginProgram(obsLogin);
    }

    /**
     * Shared by password and SMS login. The network steps run on the io scheduler, and only the
     * final subscriber runs on the main thread. Each step goes on only while the code is "8200".
     */
    private void loginProgram(Observable<BaseResp<String>> obsLogin) {
        obsLogin.subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
                    @Override
                    public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                        // The success branch reads token and union_id from the result JSON and
                        // saves them in MTUserInfoManager. It then starts the IM login lookup and
                        // requests user info, passing the token explicitly.
                        if(stringBaseResp.getCode().equals("8200")){
                            String str = stringBaseResp.getResult();
                            JSONObject jb = JSONObject.parseObject(str);
                            String token = (String) jb.get("token");
                            MTUserInfoManager.getInstance().setAuthToken(token);
                            String unionId = (String) jb.get("union_id");
                            MTUserInfoManager.getInstance().setUnionId(unionId);
                            IMManagerHelper.getIMLoginInfo(LoginActivity.this);
                            return getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                                    .getUserInfo(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserInfos()), token);
                        }else {
                            // Any other code restores the button, hides the dialog and shows the
                            // server's message, and no further request is made.
                            isNotPassCheck();
                            dismissProgressDialog();
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }
                        return null;
                    }
                }).flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
            @Override
            public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                // Reads the user id from the info response and requests details for a one-element
                // id list.
                if(stringBaseResp.getCode().equals("8200")){
                    String res = stringBaseResp.getResult();
                    UserLittleBean bean = FastJSONParser.getBean(res, UserLittleBean.class);
                    ArrayList<Long> user_ids = new ArrayList<>();
                    user_ids.add(bean.getUser_id());
                    return getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                            .getUserInfoByIds(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserInfosByIds(user_ids)));
                }else {
                    isNotPassCheck();
                    dismissProgressDialog();
                    ToastUtil.showToast(stringBaseResp.getMsg());
                }
                return null;
            }}).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp<String>>() {
                    // Completion and error both restore the button and the dialog, so every ending
                    // leaves the screen usable.
                    @Override
                    public void onCompleted() {
                        isNotPassCheck();
                        dismissProgressDialog();
                    }
                    @Override
                    public void onError(Throwable e) {
                        isNotPassCheck();
                        dismissProgressDialog();
                    }
                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // Saves the detail bean to the local database through createOrUpdate and
                        // refreshes MTUserInfoManager from it. It then records the click
                        // statistic, sets the push alias and posts LoginEvent before closing.
                        if(stringBaseResp.getCode().equals("8200")){
                            String res = stringBaseResp.getResult();
                            UserDetailBean bean = FastJSONParser.getBean(res, UserDetailBean.class);
                            UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(bean);
                            MTUserInfoManager.getInstance().updateUserDetailInfo();
                            DataHelper.doStatisticsClickEvent(this,EnumHelper.ClickType.loginBtn);
                            JpushManager.setDeviceIdAlias();
                            EventBus.getDefault().post(new LoginEvent());
                            finish();
                        }else {
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterEvent event) {
        // Closes RegisterActivity from the activity stack and then this screen. Posting LoginEvent
        // lets subscribers treat a finished registration like a sign-in.
        FrameActivityStack.create().finishActivity(RegisterActivity.class);
        finish();
        EventBus.getDefault().post(new LoginEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEvent(final WechatEvent event) {
        // isUnion is false here, so the ternary always sends event.code. savedUnionId would be
        // used only when isUnion is true.
        String savedUnionId = SavePreference.getStr(BaseApplication.getAppContext(), "union_id");
        boolean isUnion = false;
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .loginWx(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getLoginWx(isUnion,(isUnion == false)?event.code:savedUnionId)));

        obs.subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
                    @Override
                    public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                        // On success the union id goes both to MTUserInfoManager and to
                        // preferences under "union_id". The new-user flag goes under
                        // "is_new_user", and the token goes to the manager.
                        if("8200".equals(stringBaseResp.getCode())){
                            String res = stringBaseResp.getResult();
                            LoginWxBean bean = FastJSONParser.getBean(res, LoginWxBean.class);
                            String unionId = bean.getUnion_id();
                            MTUserInfoManager.getInstance().setUnionId(unionId);
                            SavePreference.save(BaseApplication.getAppContext(), "union_id", unionId);
                            int flag = bean.getIs_new_user();
                            SavePreference.save(BaseApplication.getAppContext(), "is_new_user", flag);

                            String token = bean.getToken();
                            MTUserInfoManager.getInstance().setAuthToken(token);
                            IMManagerHelper.getIMLoginInfo(LoginActivity.this);
                            // The global isWxLogin flag is cleared before storing, so this block
                            // runs once per setting. It saves the encrypted mobile under
                            // "phoneNum" (an empty string if encryption throws) and the nickname.
                            if (MTConst.SaveUserInfo.isWxLogin){
                                MTConst.SaveUserInfo.isWxLogin = false;
                                String mUname = "";
                                try {
                                    mUname = AESClientUtil.Encrypt(bean.getMobile());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                SavePreference.save(BaseApplication.getAppContext(), "phoneNum", mUname);
                                SavePreference.save(BaseApplication.getAppContext(), MTConst.SaveUserInfo.WX_NICK_NAME, bean.getNickname());
                            }
                            return getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                                    .getUserInfo(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserInfos()), token);
                        }else {
                            dismissProgressDialog();
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }
                        return null;
                    }
                })
                .flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
            // Same second step as in loginProgram: take the user id and request its details.
            @Override
            public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                if(stringBaseResp.getCode().equals("8200")){
                    String res = stringBaseResp.getResult();
                    UserLittleBean bean = FastJSONParser.getBean(res, UserLittleBean.class);
                    ArrayList<Long> user_ids = new ArrayList<>();
                    user_ids.add(bean.getUser_id());
                    return getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                            .getUserInfoByIds(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserInfosByIds(user_ids)));
                }else {
                    dismissProgressDialog();
                    ToastUtil.showToast(stringBaseResp.getMsg());
                }
                return null;
            }})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp<String>>() {
                    // Unlike loginProgram, this chain never touches act_login_btn; only the dialog
                    // is dismissed.
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        if(stringBaseResp.getCode().equals("8200")){
                            String res = stringBaseResp.getResult();
                            UserDetailBean bean = FastJSONParser.getBean(res, UserDetailBean.class);
                            UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(bean);
                            MTUserInfoManager.getInstance().updateUserDetailInfo();
                            DataHelper.doStatisticsClickEvent(this,EnumHelper.ClickType.loginBtn);
                            JpushManager.setDeviceIdAlias();
                            // Posts LoginEvent(2) rather than the no-argument LoginEvent used by
                            // loginProgram, so subscribers can tell the two sign-in routes apart.
                            EventBus.getDefault().post(new LoginEvent(2));
                            finish();
                        }else {
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }
                    }
                });
    }

    private void startOtherLogin(int type) {
        switch (type) {
            case QQ_LOGIN:
                Tencent wTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER",BaseApplication.getAppContext());
                // The listener is stored before login so onActivityResult can pass it to
                // Tencent.onActivityResultData.
                mITecentListener = new ITecentListener(wTencent);
                // Login starts only when there is no valid session; with a valid session this
                // branch does nothing further.
                if(!wTencent.isSessionValid())
                    wTencent.login(LoginActivity.this , "all",mITecentListener);
                break;
            case WX_LOGIN:
                api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
                // Without the WeChat app installed, only a toast is shown. Otherwise a SendAuth
                // request with the userinfo scope is sent, and its reply is not handled here;
                // onWechatEvent takes the code from a WechatEvent.
                if (api.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                } else
                    ToastUtil.showToast("请先安装微信客户端");
                break;
            default:
                break;
        }
    }

    //-----------------------!!!!!!------------短信登录
    public static boolean fastLoginToggle = false; // 快捷登录按钮是否可用

    /**
     * Set by checkUserName and loginDuanxin, and read by getAuthCode when the timer fires.
     */
    private String phoneNum;
    private String mAuthcode;

    AuthCodeTimer authTimer;
    /**
     * Checks only for empty input and a length of 11, not the checkLogin pattern, so "12345678901"
     * passes here. Disabling mGetYzm before starting prevents another start while the countdown
     * runs.
     */
    public void checkUserName() {
        phoneNum = login_et_userid.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast(R.string.string_check_phone);
        } else if (phoneNum.length() != 11) {
            showToast(R.string.string_check_phone_right);
        } else {
            if (authTimer == null) {
                authTimer = new AuthCodeTimer(60 * 1000, 1000);
            }
            mGetYzm.setEnabled(false);
            authTimer.start();
        }
    }
    /**
     * describe  获取验证码按钮倒计时
     */
    private class AuthCodeTimer extends CountDownTimer {
        /**
         * True once this run of the countdown has sent its code request.
         */
        private boolean isGetAuth = false; // 标记本轮是否已请求验证码

        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The null checks skip UI work once the views have been cleared by unbind.
            if (mGetYzm != null) {
                mGetYzm.setText("重发");
                mGetYzm.setEnabled(true);
                isGetAuth = false;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mGetYzm != null) {
                // Only the first tick of each run sends the request. onFinish resets the flag, so
                // tapping the resend button after the countdown sends a new request.
                if (!isGetAuth) {
                    isGetAuth = true;
                    getAuthCode();
                }
                // Integer division drops the fraction: 59400 ms left shows as 59.
                mGetYzm.setText(String.format("重发(%s)", millisUntilFinished / 1000));
                mGetYzm.setEnabled(false);
            }
        }
    }


    /**
     * If encryption throws, the empty string is sent as the phone number. Both callback outcomes
     * are shown only as a toast.
     */
    public void getAuthCode() {
            String phoneNumber = "";
        try {
            phoneNumber = AESClientUtil.Encrypt(phoneNum);
        } catch (Exception e) {
        }
        Call<BaseResp<String>> codeCall =  HRetrofitNetHelper.getInstance(this).getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .getFastRegisterCode(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getSendCode(phoneNumber)));

        HRetrofitNetHelper.getInstance(this).enqueueCall(codeCall, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                ToastUtil.showToast("验证码已发送");
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Only checks that the phone number and the code are non-empty. The button was not disabled on
     * this path, so a failed check has nothing to re-enable. On success it stores the encrypted
     * phone under "phoneNum", sends it with the plain code, and continues through loginProgram.
     */
    private void loginDuanxin() {
        mAuthcode = mYzm.getText().toString().trim();
        phoneNum = login_et_userid.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast(R.string.string_check_user);
        } else if (TextUtils.isEmpty(mAuthcode)) {
            showToast(R.string.string_check_code);
        } else {
            showProDialog("数据请求中...");
            String mUname = null;
            try {
                mUname = AESClientUtil.Encrypt(phoneNum);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SavePreference.save(BaseApplication.getAppContext(), "phoneNum", mUname);

            Observable<BaseResp<String>> obsLogin = getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                    .getLoginDuanxin(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getLoginDuanxin(mUname,mAuthcode)));

            loginProgram(obsLogin);
        }

    }


    @Override
    public void finish() {
        // Cancelling the timer stops ticks from updating the button or sending requests after the
        // screen closes.
        if (authTimer != null)
            authTimer.cancel();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to Tencent with the listener stored by startOtherLogin.
        // mITecentListener is still null if QQ login was never started in this instance.
        Tencent.onActivityResultData(requestCode, resultCode, data, mITecentListener);
    }
}
