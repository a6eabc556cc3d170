/*
 * Runs the instant-messaging session. It fetches a login signature from the server, either as a
 * member using the auth token or as a guest, and logs in to the Tencent IM SDK with it. On success
 * it sets the profile, starts push registration, attaches one shared message listener and joins
 * the gift chat group. Static state links these steps: IMSuccess records the login state, and
 * mTIMMessageListener holds the single listener that login adds and logout removes. Results reach
 * the UI as EventBus posts: QuitIMEvent before each login, LoginIMEvent for success or failure,
 * and CustomGiftChatEvent for each custom element in the gift group.
 */
package com.pelvelin.management_course.financialcourse.utils.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.IMLoginInfoBean;
import com.pelvelin.management_course.financialcourse.bean.event.CustomGiftChatEvent;
import com.pelvelin.management_course.financialcourse.bean.event.LoginIMEvent;
import com.pelvelin.management_course.financialcourse.bean.event.QuitIMEvent;
import com.pelvelin.management_course.financialcourse.ui.popup.NotifyDialog;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.im.PushUtil;
import com.huawei.android.pushagent.PushManager;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMUser;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.utils.LogConstants;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.utils.util.YisLoger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * IM 管理类
 */
public class IMManagerHelper {
    public static final String TAG = IMManagerHelper.class.getSimpleName();
    // IM SDK app id（正式环境）
    private static final int IM_APP_ID_RELEASE = 0;
    // IM SDK app id（测试环境）
    private static final int IM_APP_ID_DEBUG = 0;
    /**
     * Set to true only in the login success callback and to false only in the logout success
     * callback. A failed login leaves the previous value in place.
     */
    private static boolean IMSuccess = false;

    public static boolean getIMSuccess() {
        return IMSuccess;
    }

    public static void setIMSuccess(boolean IMSuccess) {
        IMManagerHelper.IMSuccess = IMSuccess;
    }

    /**
     * 获取登陆IM信息
     */
    public static void getIMLoginInfo(final FrameActivity act) {
        final String token = MTUserInfoManager.getInstance().getAuthToken();
        String method = "message/get_login_msg_sign.lvs?token=" + token;
        // The request is tagged with the activity's simple class name.
        NetHelper.getServerCustom(MapParamsHelper.getIMLoginInfo(MTUserInfoManager.getInstance().getAuthToken()), method, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                // Unlike the guest path, this one initialises the friendship and group event
                // singletons before logging in.
                IMLoginInfoBean imLoginInfoBean = FastJSONParser.getBean(baseResp, IMLoginInfoBean.class);
                FriendshipEvent.getInstance().init();
                GroupEvent.getInstance().init();
                //用户相关赋值
                loginIM(imLoginInfoBean ,act);
                // loginIM has already started its asynchronous login, so the progress dialog
                // closes before the SDK result arrives. It is dismissed only while the activity is
                // not finishing.
                if(!act.isFinishing())
                    act.dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
                if(!act.isFinishing())
                    act.dismissProgressDialog();
                // A server-side failure posts code 0, while SDK failures in loginIM carry the
                // SDK's error code.
                EventBus.getDefault().post(new LoginIMEvent(false, 0));
            }
        }, act.getClass().getSimpleName());
    }

    /**
     * First posts QuitIMEvent to close any earlier session. It then stores the new identifier and
     * signature in MTUserInfoManager and MySelfInfo, and starts the asynchronous SDK login.
     */
    public static void loginIM(final IMLoginInfoBean imLoginInfoBean, final FrameActivity act) {
        EventBus.getDefault().post(new QuitIMEvent());
        TIMUser user = new TIMUser();
        user.setIdentifier(imLoginInfoBean.getUser_im_id());
        MTUserInfoManager.getInstance().setmTIMUser(user);
        MySelfInfo.getInstance().setId(imLoginInfoBean.getUser_im_id());
        MySelfInfo.getInstance().setUserSig(imLoginInfoBean.getUser_sign());
        // The app id depends on the server address: an LVCS_URL containing "unify-api" selects the
        // release id, and any other address selects the debug id.
        TIMManager.getInstance().login(MTConst.LVCS_URL.contains("unify-api") ? IM_APP_ID_RELEASE : IM_APP_ID_DEBUG, user, imLoginInfoBean.getUser_sign(), new TIMCallBack() {
            @Override
            public void onSuccess() {
                IMSuccess = true;
                YisLoger.logTag("TIMCallBack", "IM 登录成功");
                //更新IM信息
                UserDetailBean bean = MTUserInfoManager.getInstance().getUserDetailInfo();
                // The profile is filled from the cached user detail before push and chat setup
                // begin.
                initIMInfos(bean);
                //初始化IM 推送
                PushUtil.getInstance();
                // The getInstance results are discarded; these calls are made only to create the
                // push and message singletons.
                MessageEvent.getInstance();
                String deviceMan = android.os.Build.MANUFACTURER;
                // Push setup depends on the exact manufacturer string. MiPushClient registers only
                // when shouldMiInit confirms the main process, PushManager requests a token for
                // the other matched brand, and every other device registers nothing here.
                if (deviceMan.equals("Xiaomi")) {
                    if (shouldMiInit())
                        //小米推送只在主进程中注册
                        MiPushClient.registerPush(BaseApplication.getAppContext(), "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
                } else if (deviceMan.equals("HUAWEI")) {
                    PushManager.requestToken(BaseApplication.getAppContext());
                }

                // This logger sends push SDK log output to Logcat under this class's tag. It is
                // installed after gotoInitGiftChat, just before success is announced.
                LoggerInterface newLogger = new LoggerInterface() {

                    @Override
                    public void setTag(String tag) {
                        // ignore
                    }

                    @Override
                    public void log(String content, Throwable t) {
                        Log.d(TAG, content, t);
                    }

                    @Override
                    public void log(String content) {
                        Log.d(TAG, content);
                    }
                };
                gotoInitGiftChat();
                Logger.setLogger(BaseApplication.getAppContext(), newLogger);
                // Listeners hear of success only after the gift listener is attached and the group
                // join has started. The join itself may still be in progress at this point.
                EventBus.getDefault().post(new LoginIMEvent(true));
            }

            @Override
            public void onError(int code, String desc) {
                YisLoger.logTag("TIMCallBack", "login error : code " + code + " " + desc);
                // Code 6208 shows a dialog and posts no LoginIMEvent. Its button always retries
                // through the member path getIMLoginInfo, even after a guest login. Every other
                // code shows a toast and posts a failed LoginIMEvent with that code; 6200 uses the
                // timeout text.
                switch (code) {
                    case 6208:
                        //离线状态下被其他终端踢下线
                        NotifyDialog dialog = new NotifyDialog();
                        dialog.show(BaseApplication.getAppContext().getString(R.string.kick_logout), act.getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getIMLoginInfo(act);
                            }
                        });
                        break;
                    case 6200:
                        ToastUtil.showToast(BaseApplication.getAppContext().getString(R.string.login_error_timeout));
                        EventBus.getDefault().post(new LoginIMEvent(false, code));
                        break;
                    default:
                        ToastUtil.showToast(BaseApplication.getAppContext().getString(R.string.login_error));
                        EventBus.getDefault().post(new LoginIMEvent(false, code));
                        break;
                }
            }
        });

    }

    /**
     * Adds the shared listener and then joins the gift group. Because the listener is one lazily
     * created instance, calling this again passes the same object.
     */
    public static void gotoInitGiftChat() {
        Log.d(TAG, "gotoInitGiftChat()");
        TIMManager.getInstance().addMessageListener(getmTIMMessageListener());
        joinIMChatRoom(MTConst.GiftChatInfo.ROOM_ID);
    }


    /**
     * A plain success and error 10013 are both logged as joined. Any other error is only logged,
     * with no retry.
     */
    private static void joinIMChatRoom(String roomId) {
        YisLoger.logTagI(TAG, "join im chat room     room id " + roomId);
        TIMGroupManager.getInstance().applyJoinGroup(roomId, "申请加入" + roomId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (code == 10013) {  //10013是已经成为群成员，所以也是正常的
                    YisLoger.logTagI(TAG, "join gift chat room is success");
                } else {  //失败
                    YisLoger.logTagE(TAG, "join im chat room" + LogConstants.STATUS.FAILED + " code:" + code + " msg:" + desc);
                }

            }

            @Override
            public void onSuccess() {  //成功
                YisLoger.logTagI(TAG, "join gift chat room is success");
            }
        });
    }


    /**
     * Only a successful logout clears IMSuccess and detaches the listener. On failure both stay as
     * they were, and the error is only logged.
     */
    public static void loginOutIM() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "logout failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
                IMSuccess = false;
                removeTIMMessageListener();
            }
        });
    }

    /**
     * Shared by gotoInitGiftChat, which registers it, and removeTIMMessageListener, which
     * unregisters and clears it.
     */
    public static TIMMessageListener mTIMMessageListener;

    /**
     * Clearing the field makes the next getmTIMMessageListener call build a new listener. When the
     * field is already null, this does nothing.
     */
    public static void removeTIMMessageListener() {
        if (mTIMMessageListener != null) {
            TIMManager.getInstance().removeMessageListener(mTIMMessageListener);
            mTIMMessageListener = null;
        }
    }

    /**
     * Builds the listener lazily, checking for null again inside a lock on
     * TIMMessageListener.class so that concurrent first calls create a single instance. Any
     * exception during creation is printed, and the current field value is returned, which may be
     * null.
     */
    public static TIMMessageListener getmTIMMessageListener() {
        try {
            if (mTIMMessageListener == null)
                synchronized (TIMMessageListener.class) {
                    if (mTIMMessageListener == null) {
                        mTIMMessageListener = new TIMMessageListener() {
                            @Override
                            public boolean onNewMessages(List<TIMMessage> list) {
                                // Messages are scanned from the last index down to the first, so
                                // events are posted in reverse list order.
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    TIMMessage currMsg = list.get(i);
                                    // Only group messages whose peer equals the gift chat room id
                                    // are handled; all other conversations are skipped.
                                    if (TIMConversationType.Group == currMsg.getConversation().getType() && MTConst.GiftChatInfo.ROOM_ID.equals(currMsg.getConversation().getPeer())) {
                                        for (int j = 0; j < currMsg.getElementCount(); j++) {
                                        if (currMsg.getElement(j) != null) {
                                            TIMElem elem = currMsg.getElement(j);
                                            TIMElemType type = elem.getType();
                                            String sendId = currMsg.getSender();
                                            // Only custom elements produce an event; other element
                                            // types in the same message are skipped.
                                            if (type == TIMElemType.Custom) {
                                                String sendNickName;
                                                String sendFaceUrl;
                                                // When a sender profile exists, its identifier,
                                                // nickname and face URL are used. Without one, the
                                                // raw sender id also serves as the nickname and the
                                                // face URL is null.
                                                if (currMsg.getSenderProfile() != null) {
                                                    sendFaceUrl = currMsg.getSenderProfile().getFaceUrl();
                                                    sendId = currMsg.getSenderProfile().getIdentifier();
                                                    sendNickName = currMsg.getSenderProfile().getNickName();
                                                } else {
                                                    sendFaceUrl = null;
                                                    sendNickName = sendId;
                                                }
                                                //自定义消息
                                                CustomGiftChatEvent mChatEvent = new CustomGiftChatEvent(elem, sendId, sendNickName, sendFaceUrl);
                                                EventBus.getDefault().post(mChatEvent);
                                            }
                                        }
                                        }

                                    }
                                }
                                // Returns false for every batch, whatever number of events was
                                // posted.
                                return false;
                            }
                        };
                    }
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTIMMessageListener;
    }
    //小米推送只在“主进程”中初始化
    private static boolean shouldMiInit() {
        // Returns true only when a running process has this app's pid and a name equal to the
        // package name, which is the name of the main process.
        ActivityManager am = ((ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE));
        assert am != null;
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = BaseApplication.getAppContext().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 以游客身份登陆
     * 获取IM信息
     */
    public static void getGuestIMLoginInfo(final FrameActivity act) {
        // Guest login sends no token. Unlike getIMLoginInfo, it does not initialise the friendship
        // and group event singletons before calling loginIM.
        String method = "message/get_guest_login_msg_sign.lvs";
        NetHelper.getServerCustom(MapParamsHelper.getGuestIMLoginInfo(), method, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                IMLoginInfoBean imLoginInfoBean = FastJSONParser.getBean(baseResp, IMLoginInfoBean.class);
                loginIM(imLoginInfoBean,act);
                if(!act.isFinishing()){
                    act.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
                if(!act.isFinishing())
                    act.dismissProgressDialog();
                EventBus.getDefault().post(new LoginIMEvent(false, 0));
            }
        }, act.getClass().getSimpleName());
    }

    /**
     * 初始化聊天相关信息  昵称 头像
     */
    private static void initIMInfos(UserDetailBean bean) {
        // An empty or null nickname falls back to getNormalNick. The nickname, friend allow type
        // and face URL are then sent as three separate requests, and none of their results are
        // checked.
        String name = bean.getNickname();
        if (TextUtils.isEmpty(bean.getNickname())) {
            name = MTUserInfoManager.getInstance().getNormalNick();
        }
        TIMFriendshipManager.getInstance().setNickName(name, new TIMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
        // TIM_FRIEND_ALLOW_ANY lets any user add this account as a friend without verification.
        TIMFriendshipManager.getInstance().setAllowType(TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {

            }
        });

        // The face URL is the combined string from fixImAvatarpath. The message listener passes
        // senders' face URLs on unchanged, so CustomGiftChatEvent receivers get this combined
        // form.
        TIMFriendshipManager.getInstance().setFaceUrl(fixImAvatarpath(bean), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * im 头像链接 特殊处理
     */
    private static String fixImAvatarpath(UserDetailBean bean) {
        // Joins the avatar path and the level icon with a comma: "a.png" and "lv3.png" give
        // "a.png,lv3.png". A null part appears as the text "null".
        return bean.getAvatar_path() + "," + bean.getLevel_icon();
    }

}
