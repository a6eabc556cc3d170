/*
 * Runs a reset-password screen: the user enters an 11-character phone number, requests a
 * verification code, then submits a new password with that code. The get-code tap starts a
 * 60-second countdown whose first tick sends the code request. The submit tap validates input and
 * calls updatePassword, which chains reset, login, user and user-detail requests off the main
 * thread, then saves the details and posts a RegisterEvent on the main thread. phoneNum is set
 * only by the get-code tap, so submission uses that number, not the field's current text.
 * onDestroy cancels the countdown and the pending chain.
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
import com.pelvelin.management_course.financialcourse.ui.act.RegisterActivity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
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

public class ForgetPasswordFragment extends FrameFragment {

    @Bind(R.id.get_yzm)
    TextView tvRetryCode;     //获取验证码按钮
    @Bind(R.id.login_btn_userid)
    EditText login_btn_userid;
    @Bind(R.id.login_btn_password)
    EditText login_btn_password;
    @Bind(R.id.yzm)
    EditText yzm;
    @Bind(R.id.register_btn)
    TextView register_btn;
    @Bind(R.id.login_yanjing)
    CheckBox login_yanjing;
    @Bind(R.id.login_cancel)
    ImageView login_cancel;
    /**
     * Created lazily in initData or checkUserName, and the one instance is reused for every later
     * code request.
     */
    AuthCodeTimer authTimer;
    private String phoneNum;

    /**
     * Holds the password field's input type, saved just before switching it to visible text and
     * restored when hiding it again. It starts at 0 and is only meaningful after the first switch
     * to visible.
     */
    private int mLastPwdType;
    /**
     * Kept so onDestroy can unsubscribe the reset chain and stop its callbacks after the fragment
     * is gone.
     */
    private Subscription mFindPasswordSubscription;
    /**
     * Trimmed values read from the form on submit. updatePassword encrypts mPassword but sends
     * mAuthcode as typed.
     */
    private String mPassword, mAuthcode;
    private String authType;       //验证码类型
    /**
     * True only when the arguments carry SETTING_KEY equal to SETTING_PSD. It only decides which
     * RegisterEvent the final success posts.
     */
    private boolean isJustSettingPsd = false;

    /**
     * These are the argument key and value a caller puts in the fragment's Bundle; any other
     * value, or no Bundle, leaves the normal flow.
     */
    public static String SETTING_KEY = "Setting_type";
    public static int SETTING_PSD = 2;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceStatue) {
        return inflater.inflate(R.layout.fragment_forgetpassword2, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();//从activity传过来的Bundle
        if (bundle != null) {
            // A missing key reads as 0, which differs from SETTING_PSD (2), so the flag stays
            // false.
            int settingType = bundle.getInt(SETTING_KEY);
            if (settingType == SETTING_PSD) {
                isJustSettingPsd = true;
            }
        }
        // 60000 ms in total with 1000 ms ticks gives about sixty label updates before onFinish
        // enables the button again.
        if (authTimer == null) {
            authTimer = new AuthCodeTimer(60000, 1000);
        }
        login_btn_userid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the phone field holds text. After login_cancel
                // empties the field, this same callback hides the icon again.
                if (s.length() > 0){
                    login_cancel.setVisibility(View.VISIBLE);
                }else {
                    login_cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.get_yzm, R.id.register_btn,R.id.login_yanjing,
            R.id.login_cancel})
    void tabClick(View view) {
        // All four bound clickable views share this handler, which branches on the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.get_yzm:
                checkUserName();
                break;

            case R.id.login_cancel:
                login_btn_userid.setText("");
                break;


            case R.id.login_yanjing:
                // Toggles between the visible-password text type and the type saved before it, so
                // hiding restores the field's original type.
                if (login_btn_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){
                    login_btn_password.setInputType(mLastPwdType);
                    login_yanjing.setChecked(false);
                }else {
                    mLastPwdType = login_btn_password.getInputType();
                    login_btn_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    //点击显示状态
                    login_yanjing.setChecked(true);
                }
                // Moves the cursor to the end after the input type change, so further typing
                // appends.
                login_btn_password.setSelection(login_btn_password.getText().length());
                break;

            case R.id.register_btn:
                // Checks run in order (empty password, empty code, then length), and each failure
                // shows its own toast and returns before any request is made.
                mAuthcode = yzm.getText().toString().trim();
                mPassword = login_btn_password.getText().toString().trim();
                if (TextUtils.isEmpty(mPassword) ) {
                    showToast(R.string.string_check_password);
                    return;
                }

                if (TextUtils.isEmpty(mAuthcode)){
                    showToast(R.string.string_check_code);
                    return;
                }

                // Length counts the trimmed text: a 5-character "abc12" or any 21-character
                // password is refused, while 6 through 20 characters pass.
                if (mPassword.length() < 6 || mPassword.length() > 20) {
                    showToast(R.string.string_check_password_lendth);
                    return;
                }
                updatePassword();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the phone field and, if the entry has 11 characters, starts the countdown. The
     * code request itself is sent from the timer's first tick, not from here. phoneNum is
     * overwritten before validation, so a rejected entry still replaces the number that
     * updatePassword will use.
     */
    public void checkUserName() {
        phoneNum = login_btn_userid.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast(R.string.string_check_phone);
            return;
        }
        // Only the length is checked, not the characters, so any 11-character entry passes.
        if (phoneNum.length() != 11) {
            showToast(R.string.string_check_phone_right);
            return;
        }else {
            if (authTimer == null) {
                authTimer = new AuthCodeTimer(60000, 1000);
            }
            // Disabling the button here blocks a second tap until the timer's onFinish enables it
            // again.
            tvRetryCode.setEnabled(false);
            authTimer.start();
        }
    }

    /**
     * Cancelling stops onTick and onFinish from touching views after destruction, and
     * unsubscribing keeps the reset chain's Subscriber from running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (authTimer != null)
            authTimer.cancel();
        if (mFindPasswordSubscription != null) {
            mFindPasswordSubscription.unsubscribe();
        }
    }


    /**
     * The countdown both throttles the get-code button and triggers the request: the first onTick
     * sends it, and later ticks only relabel the button.
     */
    private class AuthCodeTimer extends CountDownTimer {
        private boolean isGetAuth = false;     //防止onTick被调用多次造成的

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
            // CountDownTimer delivers its first onTick right after start(), so the code is
            // requested at once. The flag then blocks later ticks until onFinish clears it for the
            // next round.
            if (!isGetAuth) {
                isGetAuth = true;
                getAuthCode();
            }
            // Integer division truncates, so 42700 ms remaining shows as 42 in the label.
            tvRetryCode.setText(String.format("重发(%s)", millisUntilFinished / 1000));
            tvRetryCode.setEnabled(false);
        }
    }

    /**
     * 获取验证码
     */
    public void getAuthCode() {
        String phoneNumber = phoneNum;
        try {
            // If encryption throws, the catch leaves phoneNumber unchanged, so the plain phoneNum
            // is sent.
            phoneNumber = AESClientUtil.Encrypt(
                    phoneNum);
        } catch (Exception e) {

        }
        Call<BaseResp<String>> codeCall = getNetHelper()
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .getFastRegisterCode(HRetrofitNetHelper
                        .createReqJsonBody(
                                MapParamsHelper
                                        .getSendCode(
                                                phoneNumber)));
        // The call runs asynchronously and its callbacks only toast or finish the activity. The
        // countdown keeps running even when the request fails.
        getNetHelper().enqueueCall(codeCall, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {

                ToastUtil.showToast("验证码已发送");

            }
            @Override
            public void onFailure(String error) {
                // On failure inside RegisterActivity the whole activity closes; elsewhere only the
                // error message is toasted.
                if (getActivity() instanceof RegisterActivity){
                    if (getActivity() != null){
                        getActivity().finish();
                    }
                }
                ToastUtil.showToast(error);

            }
        });
    }


    public void updatePassword() {
        // The dialog is dismissed on encryption failure, in onCompleted or in onError, so it stays
        // up until the chain ends.
        showProDialog("数据请求中");

        // The number captured by the last get-code tap. Without one, encryption throws and nothing
        // is sent.
        String userPhone = phoneNum;
        String mPsd = null;
        String mUserName = null;

        try {
             mPsd = AESClientUtil.Encrypt(mPassword);
             mUserName = AESClientUtil.Encrypt(userPhone);
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            showToast(R.string.string_check_phone);
            return;
        }
        // These final copies let the anonymous flatMap functions reuse the encrypted id and
        // password for the login call and for saving to preferences.
        final String mLoginID = mUserName;
        final String mPassWord = mPsd;

        // findPassword receives the encrypted phone, the encrypted new password and the plain
        // code. The Observable sends nothing until it is subscribed below.
        Observable<BaseResp<String>> obsFindPassword = getNetHelper()
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .findPassword(HRetrofitNetHelper
                        .createReqJsonBody(
                                MapParamsHelper
                                        .findPassword(
                                                mLoginID, mPsd, mAuthcode)));

        // subscribeOn starts the chain on an IO scheduler, and observeOn hands the final results
        // to the main thread for the Subscriber.
        mFindPasswordSubscription = obsFindPassword.subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
                    @Override
                    public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                        Observable<BaseResp<String>> login = null;
                        // Each stage continues only when its response code is "8200". Any other
                        // code toasts the server message and returns null in place of the next
                        // request.
                        if (stringBaseResp.getCode().equals("8200")) {
                            login = getNetHelper()
                                    .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                                    .getLogin(HRetrofitNetHelper
                                            .createReqJsonBody(
                                                    MapParamsHelper
                                                            .getLogin(
                                                                    mLoginID, mPassWord)));
                        } else {
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }
                        return login;
                    }

                })
                .flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
                    @Override
                    public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                        Observable<BaseResp<String>> userInfo = null;
                        if (stringBaseResp.getCode().equals("8200")) {
                            // The stored phone and password are the encrypted strings, not the
                            // plain input.
                            SavePreference.save(BaseApplication.getAppContext(),"phoneNum",mLoginID);
                            SavePreference.save(BaseApplication.getAppContext(),"phonePsd",mPassWord);
                            String str = stringBaseResp.getResult();
                            // The login result is a JSON object string. Its token and union_id go
                            // into MTUserInfoManager, and the token is then sent with getUserInfo.
                            JSONObject jb = JSONObject.parseObject(str);
                            String token = (String) jb.get("token");
                            MTUserInfoManager.getInstance().setAuthToken(token);
                            String unionId = (String) jb.get("union_id");
                            MTUserInfoManager.getInstance().setUnionId(unionId);
                            IMManagerHelper.getIMLoginInfo((FrameActivity) getActivity());
                            userInfo = getNetHelper()
                                    .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                                    .getUserInfo(HRetrofitNetHelper
                                            .createReqJsonBody(MapParamsHelper
                                                    .getUserInfos()), MTUserInfoManager.getInstance().getAuthToken());
                        } else {
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }
                        return userInfo;
                    }

                }).flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
            @Override
            public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                Observable<BaseResp<String>> userInfoByIds = null;
                if (stringBaseResp.getCode().equals("8200")) {
                    String res = stringBaseResp.getResult();
                    UserLittleBean bean = FastJSONParser.getBean(res, UserLittleBean.class);
                    ArrayList<Long> user_ids = new ArrayList<>();
                    // getUserInfoByIds takes a list, so the single user_id is wrapped in a
                    // one-element list.
                    user_ids.add(Long.valueOf(bean.getUser_id()));
                    userInfoByIds = getNetHelper()
                            .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                            .getUserInfoByIds(HRetrofitNetHelper
                                    .createReqJsonBody(MapParamsHelper
                                            .getUserInfosByIds
                                                    (user_ids)));
                } else {
                    ToastUtil.showToast(stringBaseResp.getMsg());
                }
                return userInfoByIds;
            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResp<String>>() {
            // Runs once the last stage completes. onError receives any exception thrown inside the
            // chain, such as a parse failure, and shows a generic toast.
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtil.showToast("数据请求失败");
            }

            @Override
            public void onNext(BaseResp<String> stringBaseResp) {
                if (stringBaseResp.getCode().equals("8200")) {
                    String res = stringBaseResp.getResult();
                    UserDetailBean bean = FastJSONParser.getBean(res, UserDetailBean.class);
                    // The detail record is written to the local database before the event is
                    // posted.
                    UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(bean);
                    // isJustSettingPsd picks the event: SETTING_PSD_BELONG when the fragment was
                    // opened with SETTING_PSD, otherwise a default RegisterEvent.
                    if (isJustSettingPsd) {
                        EventBus.getDefault().post(new RegisterEvent(RegisterEvent.SETTING_PSD_BELONG));
                    } else {
                        EventBus.getDefault().post(new RegisterEvent());
                    }

                } else {
                    ToastUtil.showToast(stringBaseResp.getMsg());
                }

            }
        });
    }
}
