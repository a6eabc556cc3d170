/*
 * Registers a new account by phone number: the user asks for an SMS code, enters a password and
 * the code, and the fragment then chains server calls that verify the code, create the account,
 * log in and load the user profile. Pressing the code button checks the number, stores it in
 * phoneNum and starts a 60-second countdown whose first tick sends the code request. registerUser
 * later reuses that same phoneNum, so a code must be requested before registering. The request
 * chain runs on an RxJava IO thread, saves the token, union id and profile, and posts a
 * RegisterEvent at the end. onDestroy cancels both the countdown and the chain.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.UserLittleBean;
import com.pelvelin.management_course.financialcourse.bean.event.RegisterEvent;
import com.pelvelin.management_course.financialcourse.ui.act.BannerWebActivity;
import com.pelvelin.management_course.financialcourse.ui.act.RegisterActivity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.IMManagerHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.business.UserDetailInfoBusiness;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.secarity.AESClientUtil;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @类说明：注册页面
 */
public class RegisterFragment extends FrameFragment {

    @Bind(R.id.get_yzm) TextView tvRetryCode;
    @Bind(R.id.login_et_userid) EditText login_et_userid;
    @Bind(R.id.login_et_password) EditText login_et_password;
    @Bind(R.id.yzm) EditText yzm;
    @Bind(R.id.fwtq) TextView fwtq;
    @Bind(R.id.agree_fwtq) CheckBox agree_fwtq;
    @Bind(R.id.register_btn) TextView register_btn;
    @Bind(R.id.login_yanjing) CheckBox login_yanjing;
    @Bind(R.id.login_cancel) ImageView login_cancel;
    @Bind(R.id.login_btn) TextView login_btn;
    /**
     * One countdown instance is created lazily and reused, both in initData and in checkUserName.
     */
    AuthCodeTimer authTimer;
    private String phoneNum;
    private String mAuthcode;
    private String mPassword;
    /**
     * Holds the password field's input type from before it was revealed, so hiding it restores
     * that exact type; it stays 0 until the first reveal.
     */
    private int mLastPwdType;
    /**
     * Kept so onDestroy can cancel the registration chain while its requests are still running.
     */
    private Subscription mRegisterSubscription;



    private String authType;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register2, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // Arguments are 60000 ms total and 1000 ms per tick, which gives 60 one-second steps.
        if (authTimer == null) {
            authTimer = new AuthCodeTimer(60000, 1000); // 时间间隔
        }
        login_et_userid.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // The clear icon is shown only while the phone field has text; tapping it empties
                // the field, which runs this watcher again and hides the icon.
                if(s.length()>0){



                    login_cancel.setVisibility(View.VISIBLE);

                }else{

                    login_cancel.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * One handler for every clickable view, dispatched by view id; the view binder attaches it to
     * these same six ids.
     */
    @OnClick({R.id.fwtq, R.id.get_yzm,R.id.register_btn,R.id.login_yanjing,R.id.login_btn,R.id.login_cancel})
    void tabClick(View v) {
        switch (v.getId()) {
            case R.id.get_yzm:
                checkUserName();
                break;
            case R.id.login_btn:
                // The login link just closes the host activity.
                getActivity().finish();
                break;
            case R.id.login_cancel:
                login_et_userid.setText("");
                break;

            // Opens the terms page in BannerWebActivity, passing the page address and title under
            // the keys "Base_url" and "titleView".
            case R.id.fwtq:
                Bundle mBundle = new Bundle();
                mBundle.putString("Base_url", "https://www.finance-course.example/toTerm");
                mBundle.putString("titleView", "学理财服务条款");
                startAct(BannerWebActivity.class, mBundle);
                break;
            case R.id.login_yanjing:
                // 切换密码明文/密文显示
                if (login_et_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    login_et_password.setInputType(mLastPwdType);
                    login_yanjing.setChecked(false);

                } else {
                    mLastPwdType = login_et_password.getInputType();
                    login_et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    login_yanjing.setChecked(true);
                }
                // Puts the cursor back at the end of the text after the type change, so further
                // typing appends.
                login_et_password.setSelection(login_et_password.getText().length());

                break;
            case R.id.register_btn:
                // Checks run in a fixed order (password empty, code empty, password length, terms
                // accepted), and only the first failure is reported.
                mAuthcode = yzm.getText().toString().trim();
                mPassword = login_et_password.getText().toString().trim();
                if (TextUtils.isEmpty(mPassword)) {
                    showToast(R.string.string_check_password);
                    return;
                }
                if (TextUtils.isEmpty(mAuthcode)) {
                    showToast(R.string.string_check_code);
                    return;
                }
                // Length is measured after trimming: for example "  abcde  " becomes 5 characters
                // and is rejected, while 6 to 20 characters pass.
                if (mPassword.length() < 6 || mPassword.length() > 20) {
                    showToast(R.string.string_check_password_lendth);
                    return;
                }
                if (!agree_fwtq.isChecked()) {
                    showToast(R.string.string_check_fwtq);
                    return;
                }
                // phoneNum is not read again here; registration uses the number saved when the
                // code was requested.
                registerUser();

                break;


        }
    }

    /**
     * Validates the phone field and starts the countdown; the code request itself is sent from the
     * timer's first tick, not from here.
     */
    public void checkUserName() {


        phoneNum = login_et_userid.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast(R.string.string_check_phone);
            return;
        }

        // Only the length is checked, so any 11-character string passes.
        if (phoneNum.length() != 11) {
            showToast(R.string.string_check_phone_right);
            return;
        }
        if (authTimer == null) {
            authTimer = new AuthCodeTimer(60000, 1000); // 时间间隔
        }
        // The button is disabled before start so it cannot be tapped again; onTick keeps it
        // disabled and onFinish enables it again.
        tvRetryCode.setEnabled(false);
        authTimer.start();

    }

    /**
     * Drives the resend button: each tick shows the whole seconds left, and finishing restores the
     * button.
     */
    private class AuthCodeTimer extends CountDownTimer {

        /**
         * Makes sure one code request is sent per countdown run; onFinish resets it so the next
         * start sends again.
         */
        private boolean isGetAuth = false;

        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvRetryCode.setText("重发");
            tvRetryCode.setEnabled(true);
            isGetAuth = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // 倒计时开始时请求一次验证码
            if (!isGetAuth) {
                isGetAuth = true;
                getAuthCode();
            }

            // Integer division floors the remaining time: 42500 ms left shows "重发(42)".
            tvRetryCode.setText(String.format("重发(%s)", (millisUntilFinished / 1000)));

            tvRetryCode.setEnabled(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would update tvRetryCode after the view is gone, and
        // unsubscribing stops the chain from delivering results to a destroyed fragment.
        if (authTimer != null) {
            authTimer.cancel();
        }
        if (mRegisterSubscription != null) {
            mRegisterSubscription.unsubscribe();
        }
    }
    /**
     * Encrypts phoneNum with AESClientUtil and posts it to the fast-register code endpoint at
     * MTConst.UDS_URL. Success shows a toast. On failure, when the host is a RegisterActivity, it
     * is closed before the error is shown.
     */
    public  void getAuthCode() {




        String phoneNumber = "";
        try {
            phoneNumber = AESClientUtil.Encrypt(phoneNum);
        } catch (Exception e) {
        }
        Call<BaseResp<String>> codeCall = getNetHelper().getSpeUrlService(MTConst.UDS_URL, UserApi.class).getFastRegisterCode(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getSendCode(phoneNumber)));
        getNetHelper().enqueueCall(codeCall, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                ToastUtil.showToast("验证码已发送");

            }

            @Override
            public void onFailure(String error) {

                if(getActivity() instanceof RegisterActivity&& getActivity() != null){
                    getActivity().finish();
                }
                ToastUtil.showToast(error);


            }
        });


    }
    /**
     * Shows a progress dialog, then encrypts the password and phone number. If encryption throws,
     * it dismisses the dialog, shows the phone-check message and stops before any request is made.
     */
    private void registerUser() {

        showProDialog("数据请求中...");
        String userPhone = phoneNum;
        String mUserName = null;
        String mPsd = null;


        try {
            mPsd = AESClientUtil.Encrypt(mPassword);
            mUserName = AESClientUtil.Encrypt(userPhone);

        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            showToast(R.string.string_check_phone);
            return;
        }

        // Final copies are needed because mUserName and mPsd are reassigned, and the anonymous
        // Func1 classes below can only capture final locals.
        final String mLoginID = mUserName;
        final String mPassWord = mPsd;



        // 校验验证码 -> 注册 -> 登录 -> 获取用户信息 -> 获取用户详情
        Observable<BaseResp<String>> obsRegister = getNetHelper().getSpeUrlService(MTConst.UDS_URL, UserApi.class).checkCode(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getCheckCodeMap(mLoginID, mAuthcode)));

        // subscribeOn puts the requests and every flatMap body on the IO scheduler, and observeOn
        // later moves the results to the main thread. Each step moves on only when the previous
        // response code is "8200"; otherwise it shows the server message and dismisses the dialog.
        mRegisterSubscription = obsRegister.subscribeOn(Schedulers.io()).flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
            @Override
            public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                Observable<BaseResp<String>> fastRegister = null;
                // Step one: the code-check response. Only "8200" leads to the registration
                // request, built from the encrypted id, the encrypted password and the plain code.
                if ((stringBaseResp.getCode()).equals("8200")) {


                    fastRegister = getNetHelper().getSpeUrlService(MTConst.UDS_URL, UserApi.class).getFastRegister(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getRegisterMap(mLoginID, mPassWord, mAuthcode)));

                } else {
                    ToastUtil.showToast("验证码错误");
                    dismissProgressDialog();

                }
                return fastRegister;
            }
        }).flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
            @Override
            public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {

                Observable<BaseResp<String>> observable = null;
                // Step two: the registration response. Code "9030102" and every other non-"8200"
                // code get the same handling, showing the server message.
                if (stringBaseResp.getCode().equals("8200")) {

                    observable = getNetHelper().getSpeUrlService(MTConst.UDS_URL, UserApi.class).getLogin(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getLogin(mLoginID, mPassWord)));
                } else if ("9030102".equals(stringBaseResp.getCode())) {

                    ToastUtil.showToast(stringBaseResp.getMsg());
                    dismissProgressDialog();
                } else {
                    ToastUtil.showToast(stringBaseResp.getMsg());
                    dismissProgressDialog();
                }
                return observable;
            }
        }).flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
            @Override
            public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {

                Observable<BaseResp<String>> userInfo = null;
                if (stringBaseResp.getCode().equals("8200")) {

                    // Step three: after login succeeds, the encrypted phone and password go into
                    // preferences, and the result JSON is parsed for token and union_id.
                    SavePreference.save(BaseApplication.getAppContext(), "phoneNum", mLoginID);
                    SavePreference.save(BaseApplication.getAppContext(), "phonePsd", mPassWord);


                    String str = stringBaseResp.getResult();
                    JSONObject jb = JSONObject.parseObject(str);
                    String token = (String) jb.get("token");
                    // The token must be stored before the getUserInfo request below, because that
                    // request passes it back from MTUserInfoManager.
                    MTUserInfoManager.getInstance().setAuthToken(token);

                    String unionId = (String) jb.get("union_id");
                    MTUserInfoManager.getInstance().setUnionId(unionId);

                    // Casts the host to FrameActivity, so this step requires the fragment to sit
                    // in one.
                    IMManagerHelper.getIMLoginInfo((FrameActivity) getActivity());

                    userInfo = getNetHelper().getSpeUrlService(MTConst.UDS_URL, UserApi.class).getUserInfo(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserInfos()), MTUserInfoManager.getInstance().getAuthToken());
                } else {

                    ToastUtil.showToast(stringBaseResp.getMsg());
                    dismissProgressDialog();
                }
                return userInfo;
            }
        }).flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
            @Override
            public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {

                Observable<BaseResp<String>> userInfoByIds = null;
                // Step four: the user info result is parsed into a UserLittleBean, and its single
                // user_id is wrapped in a list for the batch detail request.
                if (stringBaseResp.getCode().equals("8200")) {
                    String res = stringBaseResp.getResult();
                    UserLittleBean bean = FastJSONParser.getBean(res, UserLittleBean.class);
                    ArrayList<Long> user_ids = new ArrayList<Long>();
                    user_ids.add(bean.getUser_id());
                    userInfoByIds = getNetHelper().getSpeUrlService(MTConst.UDS_URL, UserApi.class).getUserInfoByIds(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserInfosByIds(user_ids)));
                } else {
                    ToastUtil.showToast(stringBaseResp.getMsg());
                    dismissProgressDialog();
                }
                return userInfoByIds;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResp<String>>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtil.showToast("注册失败，请稍后重试");

            }

            @Override
            public void onNext(BaseResp<String> stringBaseResp) {
                // Final step: the profile detail is saved through createOrUpdate, a
                // register-button statistic is recorded, and a RegisterEvent is posted for other
                // components.
                if (stringBaseResp.getCode().equals("8200")) {
                    String res = stringBaseResp.getResult();
                    UserDetailBean bean = FastJSONParser.getBean(res, UserDetailBean.class);
                    UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(bean);

                    DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.registerBtn);
                    EventBus.getDefault().post(new RegisterEvent());
                } else {
                    ToastUtil.showToast(stringBaseResp.getMsg());


                }
            }
        });

    }



}
