/*
 * Gates entry into a restricted live room behind a phone number and a verification code. Tapping
 * get_yzm validates the number, disables the button and starts a 60-second AuthCodeTimer; its
 * first tick calls getAuthCode to request the code with the AES-encrypted number. Tapping
 * register_btn checks that a code was typed and runs joinRoomCallBack, which asks the server
 * whether this number and code may join the room. It records the outcome on the
 * LiveRoomDetailBean, dismisses, and on success calls LiveMainFg.joinLimitRoom. afterDismiss stops
 * the countdown and finishes the host activity unless the join succeeded, so
 * setmLiveRoomDetailBean must be called before the popup can be dismissed.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.ui.fragment.live.LiveMainFg;
import com.welvidor.framework.utils.string.DensityUtils;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.secarity.AESClientUtil;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.Map;

import retrofit2.Call;

/**
 * 加入限制直播间弹窗（手机号 + 验证码）
 */
public class JoinRoomPop extends BasePopu {

    ImageView login_cancel;
    EditText loginBtnUserid;
    TextView registerBtn;

    TextView tvRetryCode;
    EditText yzm;
    AuthCodeTimer authTimer;

    /**
     * mPhoneNums is refreshed by checkUserName and getAuthCode; joinRoomCallBack uses the last
     * value they stored, not the current field text.
     */
    private String mPhoneNums = "";
    private String mAuthcode = "";

    LiveRoomDetailBean mLiveRoomDetailBean;

    public void setmLiveRoomDetailBean(LiveRoomDetailBean mLiveRoomDetailBean) {
        this.mLiveRoomDetailBean = mLiveRoomDetailBean;
    }

    public JoinRoomPop(FrameActivity context) {
        super(context, R.layout.layout_joinroom_pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


    }

    @Override
    protected void init() {
        // The popup needs the soft keyboard and resizes with it, so the input fields stay
        // reachable while typing.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        loginBtnUserid = (EditText) findViewsId(R.id.login_btn_userid, true);
        login_cancel = (ImageView) findViewsId(R.id.login_cancel, true);
        yzm = (EditText) findViewsId(R.id.yzm, false);
        tvRetryCode = (TextView) findViewsId(R.id.get_yzm, true);
        // The resend label's background is a rectangle built by SelectorUtil from a 3dp value
        // converted to pixels, the number 2 and the color_select_main colour.
        tvRetryCode.setBackground(SelectorUtil.getShape(GradientDrawable.RECTANGLE, DensityUtils.dp2px(3, BaseApplication.getAppContext()),
                2, (ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main))));

        registerBtn = (TextView) findViewsId(R.id.register_btn, true);

        // The 60000 ms countdown ticks every 1000 ms; checkUserName repeats this null check before
        // starting it.
        if (authTimer == null) {
            authTimer = new AuthCodeTimer(60000, 1000);
        }

        loginBtnUserid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int l = charSequence.length();
                if(l>0){
                    login_cancel.setVisibility(View.VISIBLE);
                }else{
                    login_cancel.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    public void getAuthCode() {// 获取验证码接口，

        // The number is re-read and re-checked here because this runs from the timer's first tick,
        // after the checks in checkUserName.
        mPhoneNums = loginBtnUserid.getText().toString().trim();

        if (TextUtils.isEmpty(mPhoneNums)) {
            ToastUtil.showToast(mActivity.getString(R.string.string_check_phone));
            return;
        }

        //检查手机号
        if (!(mPhoneNums.length() == 11)) {

            ToastUtil.showToast(mActivity.getString(R.string.string_check_phone_right));
            return;
        }

        String userPhone = mPhoneNums;
        String mUserName = null;
        try {
            // If Encrypt throws, the stack trace is printed and the login id passed on stays null.
            mUserName = AESClientUtil.Encrypt(userPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mLoginID = mUserName;

        // The code request is built from the host activity's UserApi at UDS_URL and queued
        // asynchronously; the outcome is reported only by toast.
        Call<BaseResp<String>> codeCall = ContextHelper.getRequiredActivity(mActivity)
                .getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                .getFastRegisterCode(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getSendCode(mLoginID)));

        HRetrofitNetHelper.getInstance(mActivity).enqueueCall(codeCall, new RetrofitCallBack<String>() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_yzm:
                // This does not request a code directly: checkUserName starts the timer, and the
                // timer's first tick sends the request.
                checkUserName();
                break;

            case R.id.login_cancel:// 点击清空按钮
                loginBtnUserid.setText("");
                break;


            case R.id.register_btn:// 点击注册按钮

                mAuthcode = yzm.getText().toString().trim();
                // An empty code only shows a toast and keeps the popup open; a typed code is sent
                // to the server in joinRoomCallBack.
                if (TextUtils.isEmpty(mAuthcode)) {
                    showToast(R.string.string_check_code);
                    return;
                }

                joinRoomCallBack();
                break;

        }
    }

    /**
     * Rejects an empty number, or one whose trimmed length is not exactly 11 (for example 10 or 12
     * digits), before any countdown starts.
     */
    public void checkUserName() {// 检查输入的手机号码是否规范的，

        mPhoneNums = loginBtnUserid.getText().toString().trim();

        if (TextUtils.isEmpty(mPhoneNums)) {
            showToast(R.string.string_check_phone);
            return;
        }

        //检查手机号
        if (!(mPhoneNums.length() == 11)) {
            showToast(R.string.string_check_phone_right);
            return;
        }

        if (authTimer == null) {
            authTimer = new AuthCodeTimer(60000, 1000);
        }

        // The button is disabled before the countdown starts, so further taps cannot restart it
        // while the code is pending.
        tvRetryCode.setEnabled(false);
        authTimer.start();



    }

    public void joinRoomCallBack() {// 校验是否允许加入直播间

        String userPhone = mPhoneNums;
        String mUserName = null;
        try {
            mUserName = AESClientUtil.Encrypt(userPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mLoginID = mUserName;
        String actions = "live/is_allow_join_live.lvs";
        // The action path is passed both into the parameters and to NetHelper; without a room bean
        // the room id sent is 0.
        Map<String, Object> paramsMap = MapParamsHelper.getAllowJoinLive(actions, mLiveRoomDetailBean!=null? mLiveRoomDetailBean.getRoom_id() : 0,mLoginID,mAuthcode);

        NetHelper.getJsonDataTagWithParams(paramsMap, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {

                // The joined flag must be set before dismiss, because afterDismiss reads it to
                // decide whether to finish the activity.
                mLiveRoomDetailBean.setSuccessJoinRoom(true);
                dismiss();
                LiveMainFg.getLiveMainFgInstance(mActivity).joinLimitRoom();

            }

            @Override
            public void onFailure(String error) {

                // A refused or failed join marks the bean as not joined, so the dismiss that
                // follows also closes the host activity.
                mLiveRoomDetailBean.setSuccessJoinRoom(false);
                dismiss();
                ToastUtil.showToast(error);
            }
        },mActivity);
    }

    @Override
    protected void afterDismiss() {
        super.afterDismiss();
        // CountDownTimer.cancel does not call onFinish, so it is called here. This resets the
        // label to 重发, re-enables it and clears isGetAuth, so the next countdown requests a fresh
        // code.
        if (authTimer != null) {
            authTimer.cancel();
            authTimer.onFinish();
        }
        //没有进入房间退出页面
        if(!mLiveRoomDetailBean.isSuccessJoinRoom()){
            mActivity.finish();
        }
    }

    protected void showToast(int ids) {
        ToastUtil.showToast(mActivity.getString(ids));
    }

    private class AuthCodeTimer extends CountDownTimer {

        /**
         * Ensures one code request per countdown: it is set on the first tick and cleared in
         * onFinish.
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
            // 倒计时第一次回调时请求验证码
            if (!isGetAuth) {
                isGetAuth = true;
                getAuthCode();
            }

            // Remaining time is shown in whole seconds by integer division; for example, 59400 ms
            // gives 重发(59).
            tvRetryCode.setText(String.format("重发(%s)", millisUntilFinished / 1000));
            tvRetryCode.setEnabled(false);
        }
    }


}
