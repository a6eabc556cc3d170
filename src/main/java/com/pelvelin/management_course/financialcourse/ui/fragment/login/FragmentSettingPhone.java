/*
 * Binds a phone number to the signed-in account in two steps: request a verification code, then
 * submit it. Tapping the get-code label validates the number and starts AuthCodeTimer. The timer's
 * first tick calls getAuthCode, which encrypts the number and sends the code request; later ticks
 * show the seconds left and keep the label disabled. Tapping confirm reads the code and calls
 * bindPhone, which posts the encrypted number, the code and the auth token. On a "8200" reply it
 * saves the number and returns to the host AccountSettings layout.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.ui.act.AccountSettings;
import com.pelvelin.management_course.financialcourse.ui.act.RegisterActivity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.UserManagerHelper;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.secarity.AESClientUtil;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.TitleHeaderView;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentSettingPhone extends FrameFragment{
    @Bind(R.id.me_has_login_header)
    TitleHeaderView meHasLoginHeader;
    @Bind(R.id.login_btn_userid)
    EditText loginBtnUserid;
    @Bind(R.id.login_cancel)
    ImageView login_cancel;
    /**
     * 验证码
     */
    @Bind(R.id.yzm)
    EditText yzm;
    /**
     * 确定按钮
     */
    @Bind(R.id.register_btn)
    TextView registerBtn;
    @Bind(R.id.get_yzm)
    TextView tvRetryCode;
    @Bind(R.id.forget_password_rl)
    RelativeLayout forgetPasswordRl;
    /**
     * 手机号码
     */
    private String mPhoneNums = "";
    /**
     * Holds the code typed into yzm; it is read when confirm is tapped and sent by bindPhone.
     */
    private String mAuthcode = "";
    /**
     * Created once in initViews, or lazily in checkUserName, and reused for every countdown; it is
     * cancelled in onDestroy.
     */
    AuthCodeTimer authTimer;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_phone_layout,container,false);
    }

    /**
     * Hides the keyboard from whichever view has focus, then asks the host to show its own layout;
     * the cast requires the host activity to be AccountSettings.
     */
    private void backToShowActivity( ){
        if(getActivity().getCurrentFocus()!=null){
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        ((AccountSettings)getActivity()).showLayout();

    }

    @Override
    protected void initViews() {
        super.initViews();
        meHasLoginHeader.setTitleText("手机号码绑定");
        meHasLoginHeader.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity, unlike a successful bind, which only
                // switches the AccountSettings layout.
                getActivity().finish();
            }
        });

        if (authTimer == null) {
            // A one-minute countdown with one tick per second; the same object is restarted for
            // each code request.
            authTimer = new AuthCodeTimer(60 * 1000, 1000);
        }

        loginBtnUserid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows whenever the untrimmed text has at least one character, so
                // a field holding only spaces still shows it.
                if(s.length()>0){
                    login_cancel.setVisibility(View.VISIBLE);
                }else{
                    login_cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Validates the trimmed number before any request; empty or wrong-length input only shows a
     * toast. For example, "123 4567 8901" trims to 13 characters because inner spaces stay, so it
     * is rejected. A valid 11-character number disables the label and starts the timer, and the
     * timer's first tick makes the actual request.
     */
    public void checkUserName() {
        mPhoneNums = loginBtnUserid.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNums)) {
            showToast(R.string.string_check_phone);
        } else if (mPhoneNums.length() != 11 ) {
            showToast(R.string.string_check_phone_right);
        }else{
            if (authTimer == null) {
                authTimer = new AuthCodeTimer(60 * 1000, 1000);
            }
            // The label is disabled before the timer starts, so a second tap cannot restart a
            // running countdown.
            tvRetryCode.setEnabled(false);
            authTimer.start();
        }
    }


    private class AuthCodeTimer extends CountDownTimer {

        /**
         * Guards getAuthCode so each countdown sends one request; onFinish resets it so the next
         * start requests again.
         */
        private boolean isGetAuth = false;

        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The only place the label is enabled again after checkUserName disables it, so a resend
         * is possible only after the full minute.
         */
        @Override
        public void onFinish() {
            tvRetryCode.setText("重发");
            tvRetryCode.setEnabled(true);
            isGetAuth = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // CountDownTimer delivers the first tick right after start, so the code is requested
            // at once rather than a second later.
            if (!isGetAuth) {
                isGetAuth = true;
                getAuthCode();
            }
            // Integer division floors the remaining time; for example, 42 700 ms shows as 重发(42).
            tvRetryCode.setText(String.format("重发(%s)", millisUntilFinished / 1000));
            tvRetryCode.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(authTimer!=null){
            // Stops pending ticks so onTick and onFinish no longer touch the views after the
            // fragment is destroyed.
            authTimer.cancel();
        }
    }

    @OnClick({R.id.get_yzm, R.id.register_btn,R.id.login_cancel})
    void tabClick(View view) {
        switch (view.getId()) {

            case R.id.get_yzm:
                checkUserName();
                break;

            case R.id.register_btn:
                // bindPhone sends the number captured when the code was requested, not the
                // field's current text.
                mAuthcode = yzm.getText().toString().trim();
                // Any non-empty trimmed code is submitted; there is no length check here.
                if(TextUtils.isEmpty(mAuthcode)){
                    showToast(R.string.string_check_code);
                }else{
                    bindPhone();
                }
                break;
            case R.id.login_cancel:
                // Clearing the text fires the watcher set in initViews, which hides this icon
                // again.
                loginBtnUserid.setText("");
                break;

        }

    }



    /**
     * Runs from the first timer tick, so it reads and checks the field again. When the check
     * passes, mPhoneNums keeps the number that bindPhone later encrypts.
     */
    public void getAuthCode() {
        mPhoneNums = loginBtnUserid.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNums)) {
            showToast(R.string.string_check_phone);
        } else if (mPhoneNums.length() != 11 ) {
            showToast(R.string.string_check_phone_right);
        } else {
            String mLoginID = null;
            try {
                // Only the encrypted number goes into the request; an exception is printed and
                // leaves mLoginID null.
                mLoginID = AESClientUtil.Encrypt(mPhoneNums);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request goes to the MTConst.UDS_URL service as a JSON body built by
            // MapParamsHelper.getSendCode.
            Call<BaseResp<String>> codeCall = getNetHelper().getSpeUrlService(MTConst.UDS_URL, UserApi.class).getFastRegisterCode(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getSendCode(mLoginID)));
            getNetHelper().enqueueCall(codeCall, new RetrofitCallBack<String>() {
                @Override
                public void onSuccess(String baseResp) {
                    ToastUtil.showToast("验证码已发送");
                }

                @Override
                public void onFailure(String error) {
                    // A failed request closes the host only when it is a RegisterActivity; under
                    // other hosts, such as AccountSettings, only the error toast appears.
                    if (getActivity() instanceof RegisterActivity) {
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                    ToastUtil.showToast(error);
                }
            });
        }

    }

    public void bindPhone() {
        String mUserName = null;
        try {
            mUserName = AESClientUtil.Encrypt(mPhoneNums);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String mLoginID = mUserName;
        // The bind request carries the encrypted number, the typed code and the current auth
        // token.
        final Observable<BaseResp<String>> obs =  getNetHelper().getSpeUrlService(MTConst.UDS_URL, UserApi.class).bindUserPhone(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.bindUserPhone(mLoginID,mAuthcode)), MTUserInfoManager.getInstance().getAuthToken());
        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // views and the activity can be used in them.
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResp<String>>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtil.showToast("绑定失败");
            }

            @Override
            public void onNext(BaseResp<String> stringBaseResp) {
                // Only a "8200" code saves the number and leaves this screen; any other code shows
                // the server message and keeps the screen open.
                if ("8200".equals(stringBaseResp.getCode()))
                {
                    // Stores the encrypted form of the number, not plain digits, and saves it even
                    // when the fragment has already left its activity.
                    SavePreference.save(BaseApplication.getAppContext(), "phoneNum", mLoginID);
                    // Returning here skips the steps below that need the activity once the
                    // fragment is detached.
                    if (getActivity() == null) {
                        return;
                    }
                    backToShowActivity();
                    UserManagerHelper.refreshUserDetailInfo(getActivity());
                } else
                {
                    ToastUtil.showToast(stringBaseResp.getMsg());
                }
            }
        });
    }
}
