/*
 * Links a WeChat account to the signed-in user and then logs in through WeChat. Tapping confirm
 * calls registerWxUser, which sends a WeChat authorization request when the WeChat app is
 * installed. A WechatEvent then drives onWechatEvent, which posts event.code to bindUserWechat
 * and, on a "8200" reply, chains a loginWx call. A "8200" login reply stores the union id,
 * new-user flag and token, fetches IM login info and returns to the host AccountSettings layout.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.LoginWxBean;
import com.pelvelin.management_course.financialcourse.bean.event.WechatEvent;
import com.pelvelin.management_course.financialcourse.ui.act.AccountSettings;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.IMManagerHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.utils.secarity.AESClientUtil;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.TitleHeaderView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FragmentSettingWx extends FrameFragment{
    @Bind(R.id.me_has_login_header)
    TitleHeaderView meHasLoginHeader;
    /**
     * 确定按钮
     */
    @Bind(R.id.register_btn)
    TextView registerBtn;

    /**
     * A new instance is created on every confirm tap in registerWxUser.
     */
    private IWXAPI api;
    private String mWx;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_wx_layout,container,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Hides the keyboard from the focused view, then requires the host to be AccountSettings so it
     * can show its layout.
     */
    private void backToActivity( ){
        if(getActivity().getCurrentFocus()!=null){
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        ((AccountSettings)getActivity()).showLayout();

    }

    @Override
    protected void initViews() {
        super.initViews();
        meHasLoginHeader.setTitleText("微信绑定");
        meHasLoginHeader.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the host's layout without finishing the activity.
                backToActivity();
            }
        });

    }

    @OnClick({ R.id.register_btn})
    void tabClick(View view) {
        switch (view.getId()) {

            case R.id.register_btn:
                registerWxUser();
                break;

        }

    }

    /**
     * Runs on the main thread for each WechatEvent received; event.code feeds both the bind call
     * and the login that follows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEvent(WechatEvent event) {
        // The bind call carries event.code and the current auth token.
        Observable<BaseResp<String>> obs =  HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).
                getSpeUrlService(MTConst.UDS_URL, UserApi.class).bindUserWechat(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.bindUserWechat(event.code)), MTUserInfoManager.getInstance().getAuthToken());
        // flatMap turns a "8200" bind reply into the login request, so login starts only after the
        // bind reply. The Observer below receives the login reply, not the bind reply.
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
            @Override
            public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                Observable<BaseResp<String>> loginObs = null;
                if ("8200".equals(stringBaseResp.getCode()))
                {
                    ToastUtil.showToast("授权成功");
                    boolean isUnion = false;
                    String unionId = SavePreference.getStr(BaseApplication.getAppContext(), "union_id");
                    // With isUnion false, the ternary passes event.code to getLoginWx.
                    loginObs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).
                            getSpeUrlService(MTConst.UDS_URL, UserApi.class).loginWx(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getLoginWx(isUnion, isUnion ? unionId : event.code)));
                }
                else
                {
                    // On any other code the server message is shown and no login request is built.
                    ToastUtil.showToast(stringBaseResp.getMsg());
                }
                return loginObs;
            }
        }).subscribe(new Observer<BaseResp<String>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // One toast covers failures in both the bind and login steps, since errors from
                // either pass down the chain.
                ToastUtil.showToast("绑定失败，请稍后重试");
            }
            @Override
            public void onNext(BaseResp<String> stringBaseResp) {
                // This check applies to the login reply; the bind reply was checked in flatMap.
                if ("8200".equals(stringBaseResp.getCode()))
                {
                    String res = stringBaseResp.getResult();
                    // The result is a JSON string parsed into LoginWxBean.
                    LoginWxBean bean = FastJSONParser.getBean(res, LoginWxBean.class);
                    String unionId = bean.getUnion_id();
                    SavePreference.save(BaseApplication.getAppContext(), "union_id", unionId);
                    int flag = bean.getIs_new_user();
                    SavePreference.save(BaseApplication.getAppContext(), "is_new_user", flag);
                    String token = bean.getToken();
                    // The login token replaces the stored auth token, so later requests use it.
                    MTUserInfoManager.getInstance().setAuthToken(token);

                    // The cast requires the host activity to be a FrameActivity.
                    IMManagerHelper.getIMLoginInfo((FrameActivity) FragmentSettingWx.this.getActivity());

                    // isWxLogin is a one-shot flag: it is cleared at once, so the mobile and
                    // nickname are saved once each time it is set.
                    if (MTConst.SaveUserInfo.isWxLogin)
                    {
                        MTConst.SaveUserInfo.isWxLogin = false;
                        String mUname = bean.getMobile();
                        String mId = "";
                        try {
                            // The mobile is stored encrypted under the same "phoneNum" key as in
                            // the phone-binding flow; an exception is printed and mId keeps its
                            // initial value.
                            mId = AESClientUtil.Encrypt(mUname);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SavePreference.save(BaseApplication.getAppContext(), "phoneNum", mId);
                        SavePreference.save(BaseApplication.getAppContext(), MTConst.SaveUserInfo.WX_NICK_NAME, bean.getNickname());
                    }

                    // The host check guards backToActivity, which needs the activity.
                    if (getActivity() != null) {
                        backToActivity();
                    }
                }
                else
                {
                    ToastUtil.showToast(stringBaseResp.getMsg());
                }
            }
        });

    }

    public void registerWxUser() {
        api = WXAPIFactory.createWXAPI(BaseApplication.getAppContext(), "YOUR_WECHAT_APP_ID", false);
        // Whether the WeChat app is installed decides between sending the request and showing an
        // install prompt.
        boolean isWxInstalled = api.isWXAppInstalled();
        if (isWxInstalled)
        {
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo requests the user-info scope.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // This method returns right after sending; binding continues only when a WechatEvent
            // reaches onWechatEvent.
            api.sendReq(req);
        }
        else
        {
            ToastUtil.showToast("请先安装微信客户端");
        }

    }
}
