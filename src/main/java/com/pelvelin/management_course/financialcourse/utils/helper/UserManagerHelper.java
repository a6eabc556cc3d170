/*
 * Static helpers that send user-related requests with RxJava and act on the replies: balance and
 * assets, the unread message and homework badge, logout and clearing of stored login data, follow
 * and collect toggles, play records and a full user detail reload. Each request is built with the
 * auth token taken when the method is called, runs on the io scheduler and is observed on the main
 * thread. Replies are acted on only when their code equals "8200". onError does nothing in most of
 * these helpers, so a failed call leaves cached data and views unchanged. The badge count relies
 * on four static fields shared by remoteMessage, remoteHomework and refreshUi, which
 * getNotReadInfos resets before each round.
 */
package com.pelvelin.management_course.financialcourse.utils.helper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.HomeWorkBean;
import com.pelvelin.management_course.financialcourse.bean.UserAssetBean;
import com.pelvelin.management_course.financialcourse.bean.UserLittleBean;
import com.pelvelin.management_course.financialcourse.bean.UserMessagesBean;
import com.pelvelin.management_course.financialcourse.bean.event.UserEvent;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.db.business.UserDetailInfoBusiness;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserManagerHelper {

    /**
     * 获取用户余额
     */
    @Deprecated
    public static void getUserBalance(){
        // Asks the UCS service for the balance, sending the auth token with the JSON body.
        Observable<BaseResp<String>> userBalanceObs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UCS_URL, UserApi.class)
                .getUserBalance(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserBalanceMap()),
                        MTUserInfoManager.getInstance().getAuthToken());
        userBalanceObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        if (stringBaseResp.getCode().equals("8200")){
                            try {
                                UserDetailBean userDetailBean= MTUserInfoManager.getInstance().getUserDetailInfo();
                                String balance = stringBaseResp.getResult();
                                // Float.valueOf throws on a null or non-numeric result; the catch
                                // below stops the event from being posted in that case. Only the
                                // in-memory bean changes here, with no database write.
                                userDetailBean.setBalance(Float.valueOf(balance));
                                // UserEvent(1) is posted after the bean is updated, so listeners
                                // that reload user data see the new balance.
                                EventBus.getDefault().post(new UserEvent(1));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    /**
     * Shared badge state: each flag turns true once its request returns code "8200", and the sizes
     * keep the counts from those replies until getNotReadInfos resets them.
     */
    static boolean isMessageReqOk = false;
    static boolean isHomeWorkReqOk = false;
    static int messageSize = 0;
    static int homeworkSize = 0;
    /**
     * Loads unread messages from the UCS service and reports their count to refreshUi.
     */
    public static void remoteMessage(final TextView tv){
        Observable<BaseResp<String>> messageObs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UCS_URL, UserApi.class)
                .getAllMessage(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getNotReadMessage()),
                        MTUserInfoManager.getInstance().getAuthToken());
        messageObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        if (stringBaseResp.getCode().equals("8200")){
                            isMessageReqOk = true;
                            String res = stringBaseResp.getResult();
                            List<UserMessagesBean> beans = FastJSONParser.getBeanList(res,UserMessagesBean.class);
                            messageSize = beans.size();
                            // refreshUi does something only when both flags are true, so the badge
                            // is drawn by whichever of the two replies arrives second.
                            refreshUi(isHomeWorkReqOk&&isMessageReqOk,tv);
                        }
                    }
                });
    }

    public static void remoteHomework(final TextView tv){
        // Homework comes from the UDS service, unlike messages, which use UCS.
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .getUserHomeWork(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserHomeWork(true)),
                        MTUserInfoManager.getInstance().getAuthToken());

        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        if ("8200".equals(stringBaseResp.getCode())){
                            String res = stringBaseResp.getResult();
                            List<HomeWorkBean> list = FastJSONParser.getBeanList(res,HomeWorkBean.class);

                            // Flag and size are set before refreshUi so that, if the message reply
                            // has already arrived, this call draws the combined count.
                            isHomeWorkReqOk = true;
                            homeworkSize = list.size();
                            refreshUi(isHomeWorkReqOk&&isMessageReqOk,tv);
                        }
                    }
                });
    }

    /**
     * Does nothing until isReqOk is true. Example: 80 messages plus 30 homework give 110, which is
     * capped to 99 and shown as "99".
     */
    public static void refreshUi(boolean isReqOk,TextView tv){
        if(isReqOk){
            int size = messageSize+homeworkSize;
            if(size>99){
                size = 99;
            }
            // The text is set even when the total is 0; the view is then hidden just below.
            tv.setText(""+size);
            tv.setVisibility(View.VISIBLE);
            // A total of zero or less hides the badge instead of showing "0".
            if(size<=0){
                tv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 获取未读消息与作业数量，两者都返回后刷新角标
     */
    public static void getNotReadInfos(TextView tv){
        // Clears the previous round first, so the badge waits for both new replies and never adds
        // new counts to old ones.
        isMessageReqOk = false;
        isHomeWorkReqOk = false;
        messageSize = 0;
        homeworkSize = 0;
        // Both requests start at once and may return in either order; refreshUi does the joining.
        remoteMessage(tv);
        remoteHomework(tv);
    }

    /**
     * 获取用户资产信息
     */
    public static void getUserAsset(){
        // Same request as justUserAssetRefresh, but this one also copies the ticket count, saves
        // the bean and notifies listeners.
        Observable<BaseResp<String>> userAssetObs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UCS_URL, UserApi.class)
                .getUserAsset(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserAssetMap()),
                        MTUserInfoManager.getInstance().getAuthToken());
        userAssetObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        if (stringBaseResp.getCode().equals("8200")){
                            UserAssetBean bean = FastJSONParser.getBean(stringBaseResp.getResult(), UserAssetBean.class);
                            UserDetailBean userDetailBean= MTUserInfoManager.getInstance().getUserDetailInfo();
                            // The server's amount field goes into the balance, alongside score and
                            // QA ticket count on the cached user bean.
                            userDetailBean.setBalance( bean.getAmount());
                            userDetailBean.setScore(bean.getScore());
                            userDetailBean.setQaticket_num(bean.getQaticket_num());
                            // Saving to the database keeps the stored copy in step with the
                            // in-memory bean.
                            UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(userDetailBean);

                            // Posted after the save, so anything that reloads user data on
                            // UserEvent(1) gets the new values.
                            EventBus.getDefault().post(new UserEvent(1));
                        }
                    }
                });
    }

    /**
     * 获取用户资产信息，但是不更新UI
     */
    public static void justUserAssetRefresh(){
        // Updates only balance and score on the cached bean, with no database write and no event,
        // so views refresh only when they next read the bean.
        Observable<BaseResp<String>> userAssetObs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UCS_URL, UserApi.class)
                .getUserAsset(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserAssetMap()),
                        MTUserInfoManager.getInstance().getAuthToken());
        userAssetObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        if (stringBaseResp.getCode().equals("8200")){
                            UserAssetBean bean = FastJSONParser.getBean(stringBaseResp.getResult(), UserAssetBean.class);
                            UserDetailBean userDetailBean= MTUserInfoManager.getInstance().getUserDetailInfo();
                            userDetailBean.setBalance( bean.getAmount());
                            userDetailBean.setScore(bean.getScore());
                        }
                    }
                });
    }


    /**
     * 清空用户信息 包括退出登录
     */
    public static void clearUserInfos(FrameActivity act){
        // loginOut reads the auth token as it builds its request, so it must run before
        // clearAuthToken or the logout would be sent without a token.
        loginOut();
        //清空数据
        MTUserInfoManager.getInstance().clearAuthToken();
        //退出IM账号
        IMManagerHelper.loginOutIM();
        // After the user's IM account is logged out, a guest IM login is requested so that IM
        // keeps working without a user.
        IMManagerHelper.getGuestIMLoginInfo(act);

        //去除手机号和密码
        SavePreference.save(BaseApplication.getAppContext(), "phoneNum", "");
        SavePreference.save(BaseApplication.getAppContext(), "phonePsd", "");

        // The phone and password keys are overwritten with empty strings, while both union id keys
        // are removed entirely.
        SavePreference.remove(BaseApplication.getAppContext(), "KEY_USER_UNION_ID");
        SavePreference.remove(BaseApplication.getAppContext(), "union_id");
    }

    /**
     * 退出登录
     */
    public static void loginOut(){
        // Fire-and-forget logout on the UDS service; the caller does not wait for the reply.
        Observable<BaseResp<String>> logoutObs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .loginOut(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.loginOut()),MTUserInfoManager.getInstance().getAuthToken());
        logoutObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        if (stringBaseResp.getCode().equals("8200")){
                            // A toast is shown only for code "8200"; other codes and errors pass
                            // silently.
                            ToastUtil.showToast("成功退出登录");
                        }

                    }
                });

    }



    /**
     * 关注或者取消关注
     */
    public static void focusOrNot(boolean isVod,int id,final boolean isFoucs){
        // isVod is sent as type 1 when true and 2 when false, together with the target id and the
        // follow flag.
        Observable<BaseResp<String>> userFocusObs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .focusOrNot(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.focusOrNot(isVod ? 1:2,id,isFoucs)),MTUserInfoManager.getInstance().getAuthToken());
        userFocusObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        if (stringBaseResp.getCode().equals("8200")){
                            // The toast wording follows isFoucs, and the other branch shows the
                            // failure text for any code but "8200".
                            ToastUtil.showToast(isFoucs ? "关注成功":"取消关注成功");
                        }else{
                            ToastUtil.showToast(isFoucs ? "关注失败":"取消关注失败");
                        }

                    }
                });
    }

    public static void collectionOrNot(int type,int id,final boolean isCollect){
        // Unlike focusOrNot, type is passed through as given, not derived from a boolean.
        Observable<BaseResp<String>> collectionObs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .collectionOrNot(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.collectionOrNot(type,id,isCollect)),MTUserInfoManager.getInstance().getAuthToken());
        collectionObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Errors are only logged under this tag; the user sees no toast.
                        Log.d("dodoT",e.toString());

                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        if (stringBaseResp.getCode().equals("8200")){
                            ToastUtil.showToast(isCollect ? "关注成功":"取消关注成功");
                        }else{
                            ToastUtil.showToast(isCollect ? "关注失败":"取消关注失败");
                        }

                    }
                });
    }

    /**
     * 更新用户播放信息
     * @param content_type  播放类型
     * @param id    直播id或者点播id
     * @param etime 没有代表是删除 有值代表是播放时长
     */
    public static void updatePlayRecord(int content_type,int id,String etime){
        // A null etime sends operation flag 0, a deletion; any other value sends 1 together with
        // etime as the play duration.
        Observable<BaseResp<String>> playRecordObs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .updatePlayRecord(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.updatePlayRecord(content_type,id,etime == null ? 0:1,etime)),MTUserInfoManager.getInstance().getAuthToken());
        playRecordObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        if (stringBaseResp.getCode().equals("8200")){
                            // Toasts appear only for deletions; play-time updates give no feedback
                            // either way.
                            if(etime == null){
                                ToastUtil.showToast("删除记录成功");
                            }
                        }else{
                            if(etime == null){
                                ToastUtil.showToast("删除记录失败");
                            }
                        }

                    }
                });
    }


    public static void refreshUserDetailInfo(final Context context){
        // Two chained requests: the first, built through the activity found from context, returns
        // the current user's id; the second fetches that user's full detail.
        Observable<BaseResp<String>> obs = ContextHelper.getRequiredActivity(context).getSpeServiceApi(MTConst.UDS_URL, UserApi.class).getUserInfo(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserInfos()),
                MTUserInfoManager.getInstance().getAuthToken());
        // flatMap runs on the io scheduler, so the second request is built off the main thread
        // from the first reply.
        obs.subscribeOn(Schedulers.io()).flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
            @Override
            public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                Observable<BaseResp<String>> userInfoByIds = null;
                if(stringBaseResp.getCode().equals("8200")){
                    String res = stringBaseResp.getResult();
                    UserLittleBean bean = FastJSONParser.getBean(res,UserLittleBean.class);
                    ArrayList<Long> user_ids = new ArrayList<>();
                    // The id from the first reply is sent as a one-element list, the same shape
                    // testRiskAbility uses.
                    user_ids.add(Long.valueOf(bean.getUser_id()));
                    userInfoByIds = ContextHelper.getRequiredActivity(context).getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                            .getUserInfoByIds(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserInfosByIds(user_ids)));

                }else{
                    ToastUtil.showToast(stringBaseResp.getMsg());
                }
                return userInfoByIds;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResp<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResp<String> stringBaseResp) {
                if(stringBaseResp.getCode().equals("8200")){
                    String res = stringBaseResp.getResult();
                    UserDetailBean bean = FastJSONParser.getBean(res,UserDetailBean.class);
                    // The detail is saved first and the manager reloads afterward, so later
                    // getUserDetailInfo calls return this data.
                    UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(bean);
                    MTUserInfoManager.getInstance().updateUserDetailInfo();

                }else{
                    ToastUtil.showToast(stringBaseResp.getMsg());
                }
            }
        });
    }

}
