/*
 * Static handlers that turn links from a web page into app navigation. Some take an id from the
 * query and open a detail screen; gotoMingShi first fetches the author's record on an IO thread
 * and opens the author page on the main thread. Others pass the link to an outside app through an
 * ACTION_VIEW intent. Each handler uses the given activity to start the next screen.
 */
package com.pelvelin.management_course.financialcourse.utils.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.act.LoginActivity;
import com.pelvelin.management_course.financialcourse.ui.act.PayActivityWebView;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebHelper {

    public static void gotoMingShi(String url, FrameActivity mActivity) {
        // Takes everything from "authorId" to the end, keeps the part before any "&" and splits it
        // on "=". For example, "...?authorId=42" and "authorId=42&x=1" both give ["authorId", "42"].
        // If "authorId" is absent, indexOf returns -1 and substring throws.
        int index = url.indexOf("authorId");
        String ret[] = url.substring(index, url.length()).split("&")[0].split("=");
        // A missing value ("authorId=") or an extra '=' ("authorId=4=2") gives a length other than
        // 2, and nothing is opened; a non-numeric id makes Long.valueOf throw.
        if (ret.length == 2) {
            ArrayList<Long> list = new ArrayList<>();
            list.add(Long.valueOf(ret[1]));
            Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).getSpeUrlService(MTConst.UDS_URL, UserApi.class).getUserBaseInfoByIds(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserBaseInfosByIds(list)));
            // The request runs on the IO scheduler and the callback runs on the main thread, which
            // startAct needs because it starts a screen.
            obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResp<String>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(BaseResp<String> stringBaseResp) {
                    // Only the "8200" code goes on. The page receives the user id parsed from the
                    // link and the author_id of the first returned entry, and an empty list makes
                    // get(0) throw.
                    if (stringBaseResp.getCode().equals("8200")) {
                        String res = stringBaseResp.getResult();
                        ArrayList<UserDetailBean> beanlist = (ArrayList<UserDetailBean>) FastJSONParser.getBeanList(res, UserDetailBean.class);
                        UserDetailBean bean = beanlist.get(0);
                        UserBean mUser = new UserBean();
                        Bundle mBundle = new Bundle();
                        mUser.setUser_id(Long.valueOf(ret[1]));
                        mUser.setAuthor_id(bean.getAuthor_id());
                        mBundle.putParcelable("userInfo", mUser);
                        mActivity.startAct(AuthorDetailActivity.class, mBundle);
                    }
                }
            });
        }
    }

    /**
     * This uses the same parsing as gotoMingShi, keyed on "videoId": "?videoId=7&t=1" sets both id
     * and video_id to 7 and opens the detail screen without a network call.
     */
    public static void gotoCourseInfo(String url, FrameActivity mActivity) {
        int index = url.indexOf("videoId");
        String ret[] = url.substring(index, url.length()).split("&")[0].split("=");
        if (ret.length == 2) {
            VideoBean sendBean = new VideoBean();
            sendBean.setId(Long.valueOf(ret[1]));
            sendBean.setVideo_id(Long.valueOf(ret[1]));
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("baseData", sendBean);
            mActivity.startAct(VideoDetailActivity.class, mBundle);

        }
    }

    /**
     * The link is not used here; the login screen opens with no extras, and gotoPay below does the
     * same for the pay screen.
     */
    public static void gotoLogin(String url, FrameActivity mActivity) {
        mActivity.startAct(LoginActivity.class);
    }

    public static void gotoPay(String url, FrameActivity mActivity) {
        mActivity.startAct(PayActivityWebView.class);
    }

    /**
     * A link to a host other than the app's pages opens in the system browser, so the token bridge
     * stays on the app's own pages. For the app's own host this opens nothing and returns false.
     */
    public static boolean gotoOtherSite(String url, FrameActivity mActivity) {
        String host = Uri.parse(url).getHost();
        // A link with no host part gets a null host here, so it is not counted as the app's own
        // and goes to the outside viewer instead.
        if (host != null && host.equalsIgnoreCase(Uri.parse(MTConst.USE_BASE_URL).getHost())) {
            return false;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app can open this link
        }
        return true;
    }

    /**
     * If no app handles the scheme, startActivity throws ActivityNotFoundException and the caller
     * has to deal with it; gotoAlipay below behaves the same way.
     */
    public static void gotoWeChat(String url, FrameActivity mActivity) throws Exception {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    public static void gotoAlipay(String url, FrameActivity mActivity) throws Exception {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
     /**
      * Unlike gotoWeChat, this adds no NEW_TASK flag and declares no exception, but an unchecked
      * ActivityNotFoundException still reaches the caller.
      */
     public static  void goToWXpay(String url, FrameActivity mActivity){
         Intent intent = new Intent();
         intent.setAction(Intent.ACTION_VIEW);
         intent.setData(Uri.parse(url));
         mActivity.startActivity(intent);
     }
}
