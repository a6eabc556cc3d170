/*
 * Runs the launch screen: it clears notifications, asks for phone-state and storage permissions,
 * then starts the IM SDK. On the first run it shows a guide view whose start button or page items
 * open MainActivity and request guest IM login. On later runs, refreshToken logs in again with the
 * stored phone credentials or the stored union_id, chaining login, user info and user-by-id
 * requests on the io scheduler. Every outcome of those chains, including errors, ends in
 * navToMain; with no stored credentials it falls back to guest mode. setRootView registers this
 * activity with EventBus and onDestroy unregisters it, so onGoodsBeanEvent receives LoginIMEvent
 * only between those two calls.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.LoginWxBean;
import com.pelvelin.management_course.financialcourse.bean.UserLittleBean;
import com.pelvelin.management_course.financialcourse.bean.event.LoginIMEvent;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.IMManagerHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.tencent.TIMLogLevel;
import com.tencent.qcloud.presentation.business.InitBusiness;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.db.business.UserDetailInfoBusiness;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.notification.NotificationUtils;
import com.welvidor.framework.utils.secarity.AESClientUtil;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.FocusBootView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *   启动页面
 */
public class LogoActivity extends FrameActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code goes to the superclass.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    //首次启动标示
    private final  String FirstLaunchKey = "is_first_run_1.7.0";
    @Override
    protected void setRootView() {
        // The activity_logo layout is shown first and is replaced by the guide view in initData on
        // a first run.
        setContentView(R.layout.activity_logo);
        //注册event，多个页面监听登陆事件
        EventBus.getDefault().register(this);
    }


    /**
     * Left empty, and super is not called, so the base class's status-bar setup does not run for
     * this screen.
     */
    @Override
    protected void initStatusBar() {
    }

    @Override
    public void initViews() {
        // Cleared before the permission check, so notifications are removed even if the user later
        // denies permissions and the activity finishes.
        clearNotification();
        List<String> permissionsList = new ArrayList<>();
        // Runtime permissions exist only from API 23; on older devices init runs at once without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // An empty list means both permissions are already granted, so init runs now;
            // otherwise init waits for the grant callback.
            if (permissionsList.size() == 0) {
                init();
            } else {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
            }
        } else {
            init();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // The log level comes from the private "data" preferences, defaulting to the DEBUG ordinal
        // when no "loglvl" value has been stored.
        SharedPreferences pref = getSharedPreferences("data", Context.MODE_PRIVATE);//获取数据缓存容器
        int loglvl = pref.getInt("loglvl", TIMLogLevel.DEBUG.ordinal());
        // The application context is passed so the SDK does not hold on to this short-lived
        // activity.
        InitBusiness.start(getApplicationContext(), loglvl);
        //初始化刷新辅助类
        RefreshEvent.getInstance();

    }

    /**
     * getBooleanDefaultTrue returns true while FirstLaunchKey has never been saved, so only a
     * fresh install, or one where the key is missing, shows the guide.
     */
    @Override
    public void initData() {
        //判断是否是第一次启动
        if (SavePreference.getBooleanDefaultTrue(getApplicationContext(), FirstLaunchKey)) {
            //是第一次启动的话展示引导页
            //引导页
            View viewGuide = View.inflate(this,R.layout.view_boot_guide,null);
            FocusBootView focusBootView = viewGuide.findViewById(R.id.focusBootView);

            LinearLayout llBtn =viewGuide.findViewById(R.id.ll_act_guide_start);
            // The start button gets a state drawable built from two rounded shapes: a transparent
            // fill and a white fill, both with a white border.
            llBtn.setBackground(SelectorUtil.getStateDrawable(
                    SelectorUtil.getShape(Color.TRANSPARENT, 6, 2, Color.WHITE),
                    SelectorUtil.getShape(Color.WHITE, 6, 2, Color.WHITE)
            ));
            TextView tvStart = viewGuide.findViewById(R.id.tv_act_guide_btn);
            // The text colour switches between white and the second colour by selected state,
            // matching the button's filled and unfilled shapes.
            tvStart.setTextColor(SelectorUtil.getColorStateListSelected(Color.WHITE, 0xff2899e2));
            // FirstLaunchKey is saved as false before finishing, so the next launch skips the
            // guide and takes the refreshToken path.
            llBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    SavePreference.save(v.getContext(), FirstLaunchKey, false);
                    startAct(MainActivity.class);
                    IMManagerHelper.getGuestIMLoginInfo(LogoActivity.this);
                    finish();
                    v.setEnabled(true);
                }
            });
            // Clicking a guide page item does exactly what the start button does, so either
            // control ends the guide.
            focusBootView.setListener(new FocusBootView.OnItemViewClickerListener() {
                @Override
                public void clickView(View v, int item) {
                    v.setEnabled(false);
                    SavePreference.save(v.getContext(), FirstLaunchKey, false);
                    startAct(MainActivity.class);
                    IMManagerHelper.getGuestIMLoginInfo(LogoActivity.this);
                    finish();
                    v.setEnabled(true);
                }
            });
            focusBootView.setOnPageChange();

            // Replacing the content view discards the activity_logo layout set in setRootView.
            setContentView(viewGuide);
        } else {
            //判断是否登陆过  利用本地 的mUname、mPwd重新刷新token 无论成功与否 最终跳转到主界面
            /*
             存有用户手机号
               使用后台返回的token初始化IM登陆信息
             存有unionId
               使用wxlogin接口返回的token初始化IM登陆信息
             都没有则是游客模式
             */
            refreshToken();
        }
    }

    /**
     *  重新获取token
     */
    private void refreshToken() {
        //获取用户信息
        String phoneNum = SavePreference.getStr(BaseApplication.getAppContext(), "phoneNum");
        // getStr is assumed to return a non-null string, because isEmpty is called on both results
        // directly.
        String phonePsd = SavePreference.getStr(BaseApplication.getAppContext(), "phonePsd");
        // Both the phone number and the password must be non-empty for the password login;
        // otherwise the union_id and then the guest branches are tried.
        if (!phoneNum.isEmpty() && !phonePsd.isEmpty()) {
            //直接登陆
            final String mUname = phoneNum;
            final String mPwd = phonePsd;
            // Login, getUserInfo and getUserInfoByIds run one after another; each step builds the
            // next request only when the previous response code is "8200".
            Observable<BaseResp<String>> obsLogin = getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                    .getLogin(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getLogin(mUname, mPwd)));

            obsLogin
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
                        @Override
                        public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                            Observable<BaseResp<String>> userInfo = null;
                            // On "8200", the credentials are written back, the "token" field is
                            // read from the result JSON and becomes the auth token used for IM
                            // login and the next request.
                            if (stringBaseResp.getCode().equals("8200")) {
                                //首先保存账号
                                SavePreference.save(BaseApplication.getAppContext(), "phoneNum", mUname);
                                SavePreference.save(BaseApplication.getAppContext(), "phonePsd", mPwd);
                                //保存token
                                String str = stringBaseResp.getResult();
                                JSONObject js = JSONObject.parseObject(str);
                                String token = (String) js.get("token");
                                MTUserInfoManager.getInstance().setAuthToken(token);

                                //获取IM登陆信息
                                IMManagerHelper.getIMLoginInfo(LogoActivity.this);

                                //请求成功后 判断请求用户信息接口
                                userInfo = getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                                        .getUserInfo(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserInfos()), token);

                            } else {
                                ToastUtil.showToast(stringBaseResp.getMsg());
                                // For either of these two codes the stored token and phone
                                // credentials are removed, so the next launch no longer attempts
                                // this password login.
                                if ("9030401".equals(stringBaseResp.getCode())) {
                                    SavePreference.remove(BaseApplication.getAppContext(), "key_user_token");
                                    SavePreference.remove(BaseApplication.getAppContext(), "phoneNum");
                                    SavePreference.remove(BaseApplication.getAppContext(), "phonePsd");
                                } else if ("9030402".equals(stringBaseResp.getCode())) {
                                    SavePreference.remove(BaseApplication.getAppContext(), "key_user_token");
                                    SavePreference.remove(BaseApplication.getAppContext(), "phoneNum");
                                    SavePreference.remove(BaseApplication.getAppContext(), "phonePsd");
                                }
                                // A failed login still navigates to the main screen, and no
                                // further request is built for this chain.
                                navToMain();
                            }
                            return userInfo;
                        }
                    })
                /*
                 依据user_id请求用户数据
                 */
                    .flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
                        @Override
                        public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                            Observable<BaseResp<String>> userInfoByIds = null;
                            if (stringBaseResp.getCode().equals("8200")) {
                                String res = stringBaseResp.getResult();

                                // The user_id from getUserInfo is wrapped in a one-element list,
                                // because getUserInfosByIds takes a list of ids.
                                UserLittleBean bean = FastJSONParser.getBean(res, UserLittleBean.class);
                                ArrayList<Long> user_ids = new ArrayList<>();
                                user_ids.add(Long.valueOf(bean.getUser_id()));

                                //请求成功后 判断请求用户信息接口
                                userInfoByIds = getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                                        .getUserInfoByIds(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserInfosByIds(user_ids)));

                            } else {
                                ToastUtil.showToast(stringBaseResp.getMsg());
                                navToMain();
                            }
                            return userInfoByIds;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResp<String>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing errors anywhere in the chain still lead to the
                            // main screen, so the launch screen never stays open.
                            navToMain();
                        }

                        @Override
                        public void onNext(BaseResp<String> stringBaseResp) {
                            if (stringBaseResp.getCode().equals("8200")) {
                                String res = stringBaseResp.getResult();
                                // The detail record is saved locally with createOrUpdate, then
                                // updateUserDetailInfo makes MTUserInfoManager reload it.
                                UserDetailBean bean = FastJSONParser.getBean(res, UserDetailBean.class);
                                // 更新用户信息
                                UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(bean);
                                MTUserInfoManager.getInstance().updateUserDetailInfo();
                                //跳转到用户界面
                                navToMain();
                            } else {
                                navToMain();
                            }
                        }
                    });
        } else if (!TextUtils.isEmpty(SavePreference.getStr(BaseApplication.getAppContext(), "union_id"))) {
            // The preference is read again after the check above, so hasUnionId is true here and
            // getLoginWx receives a non-empty id.
            String unionId = SavePreference.getStr(BaseApplication.getAppContext(), "union_id");
            boolean hasUnionId = !TextUtils.isEmpty(unionId);

            // The request goes through the HRetrofitNetHelper singleton with the same UDS_URL base
            // and UserApi as the other calls.
            Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                    .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                    .loginWx(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getLoginWx(hasUnionId, unionId)));
            obs
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
                        @Override
                        public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                            Observable<BaseResp<String>> userInfo = null;
                            if ("8200".equals(stringBaseResp.getCode())) {
                                String res = stringBaseResp.getResult();
                                // The union_id, is_new_user flag and token in the response replace
                                // the stored values before any further request.
                                LoginWxBean bean = FastJSONParser.getBean(res, LoginWxBean.class);
                                String unionId = bean.getUnion_id();
                                //保存unionId
                                SavePreference.save(BaseApplication.getAppContext(), "union_id", unionId);
                                int flag = bean.getIs_new_user();

                                SavePreference.save(BaseApplication.getAppContext(), "is_new_user", flag);

                                String token = bean.getToken();
                                MTUserInfoManager.getInstance().setAuthToken(token);
                                //获取IM登陆信息
                                IMManagerHelper.getIMLoginInfo(LogoActivity.this);

                                // isWxLogin is a static flag used only once: it is reset at once,
                                // so the mobile number and nickname are stored only on the first
                                // pass after it was set.
                                if (MTConst.SaveUserInfo.isWxLogin) {
                                    MTConst.SaveUserInfo.isWxLogin = false;
                                    String mUname = bean.getMobile();
                                    String encryptedPhone = "";
                                    // If encryption throws, encryptedPhone stays empty and an empty phoneNum
                                    // is stored. phonePsd is not written here.
                                    try {
                                        encryptedPhone = AESClientUtil.Encrypt(mUname);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    SavePreference.save(BaseApplication.getAppContext(), "phoneNum", encryptedPhone);
                                    // Only the nickname is stored under WX_NICK_NAME; the password
                                    // key is left untouched.
                                    SavePreference.save(BaseApplication.getAppContext(), MTConst.SaveUserInfo.WX_NICK_NAME, bean.getNickname());
                                }

                                //请求成功后 判断请求用户信息接口
                                userInfo = getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                                        .getUserInfo(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserInfos()), token);
                            } else {
                                ToastUtil.showToast(stringBaseResp.getMsg());
                                navToMain();
                            }
                            return userInfo;
                        }
                    })
                    .flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
                        @Override
                        public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                            Observable<BaseResp<String>> userInfoByIds = null;
                            // As in the phone branch, only a "8200" user-info response leads to
                            // the user-by-id request.
                            if (stringBaseResp.getCode().equals("8200")) {
                                String res = stringBaseResp.getResult();

                                UserLittleBean bean = FastJSONParser.getBean(res, UserLittleBean.class);
                                ArrayList<Long> user_ids = new ArrayList<>();
                                user_ids.add(Long.valueOf(bean.getUser_id()));

                                //请求成功后 判断请求用户信息接口
                                userInfoByIds = getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                                        .getUserInfoByIds(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserInfosByIds(user_ids)));

                            } else {
                                ToastUtil.showToast(stringBaseResp.getMsg());
                                navToMain();
                            }
                            return userInfoByIds;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResp<String>>() {
                        @Override
                        public void onCompleted() {
                            // The progress dialog is dismissed on both completion and error, so
                            // either way the chain ends with it closed.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgressDialog();
                            navToMain();
                        }

                        @Override
                        public void onNext(BaseResp<String> stringBaseResp) {
                            if (stringBaseResp.getCode().equals("8200")) {
                                String res = stringBaseResp.getResult();
                                // Unlike the phone branch, MTUserInfoManager is not told to reload
                                // the detail here; only the local record is updated.
                                UserDetailBean bean = FastJSONParser.getBean(res, UserDetailBean.class);
                                // 更新用户信息
                                UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(bean);
                                //跳转到用户界面
                                navToMain();
                            } else {
                                ToastUtil.showToast(stringBaseResp.getMsg());
                                navToMain();
                            }
                        }
                    });
        } else {
            //微信无token,游客模式
            IMManagerHelper.getGuestIMLoginInfo(this);
            //无token是游客模式
            MTUserInfoManager.getInstance().clearAuthToken();
            //主线程延迟 跳转到界面
            navToMain();
        }
    }

    /**
     * A Handler bound to the main looper is used, so navToMain can be called from the io-thread
     * flatMap steps and still start the activity on the UI thread.
     */
    private void navToMain() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The 500 ms delay keeps the launch screen visible briefly; a call at time t opens
        // MainActivity and finishes this screen at t + 500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAct(MainActivity.class);
                finish();
            }
        }, 500);
    }


    /*申请权限后回调*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSIONS:
                // init runs only when the first requested permission is granted; otherwise a toast
                // explains that the permission is needed and the activity closes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init();
                } else {
                    ToastUtil.showToast(getString(R.string.need_permission));
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /*清除通知，这里将所有的通知都清掉了*/

    private void clearNotification() {
        // Both the app's own notifications and the push client's notifications are cleared.
        NotificationUtils.cancelNotification(getApplicationContext());
        MiPushClient.clearNotification(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in setRootView, so no LoginIMEvent reaches
        // the destroyed activity.
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread because of ThreadMode.MAIN, so starting and finishing activities
     * here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsBeanEvent(LoginIMEvent event) {
        //登陆成功跳转MainAct
        if(event.isLogined()){
            // A successful IM login opens MainActivity at once; a failed one goes through the 500
            // ms delay of navToMain.
            startAct(MainActivity.class);
            finish();
        }else {
            //没有登陆并不关系，延迟后跳到MainAct
            navToMain();
        }

    }

}
