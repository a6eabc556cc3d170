/*
 * A share sheet anchored to the bottom of the screen that turns a course video or a live room into
 * a ShareBean and sends it to QQ friends, Qzone, WeChat chat or Moments, or Weibo through each
 * platform's SDK. The constructor inflates the layout, creates the QQ and WeChat handles and makes
 * this dialog the click listener of the five share rows. setShareBean must run before any row is
 * tapped, because onClick writes to shareBean at once. The thumbnail bytes arrive later from an
 * asynchronous Glide load, so a tap made before that callback finds no thumb set. onClick tags the
 * bean with a share type, calls one share method and then closes the dialog; successful QQ and
 * Qzone shares are announced as EventBus events.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.utils.BitmapUtils;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.welvidor.framework.base.BaseEvent;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.bean.ShareBean;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.BitmapDecodeUtil;
import com.welvidor.framework.utils.util.HelperUtil;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.SinaTokenKeeper;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.utils.util.YisLoger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部弹出的分享.
 */

public class ShareAlertDialog extends Dialog implements View.OnClickListener, WeiboAuthListener {
    protected Activity act;
    protected Tencent mTencent;
    protected IWXAPI api;
    protected LinearLayout ll_sina,ll_qq, ll_weixin, ll_qzone, ll_weixincircle;
    private IWeiboShareAPI mWeiboShareAPI;

    /**
     * The order matters: initRootView must set the content view before initViews looks up the
     * rows, and the gravity is set last so the window opens at the bottom.
     */
    public ShareAlertDialog(Activity context) {
        super(context, R.style.custom_dialog);
        act = context;
        initRootView();
        initParams();
        initViews(context);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 初始化位置信息
     */
    protected void initLocation() {
        // Runs from showDialog after show(); calling show() directly skips it and leaves the
        // window at the size its dialog style gives it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * 显示
     */
    public void showDialog() {
        show();
        initLocation();
    }

    /**
     * An override must supply a layout holding the five row ids that initViews looks up, since
     * findViewById returns null for an id that is absent.
     */
    protected void initRootView() {
        setContentView(R.layout.layout_dialog_share);
    }

    /**
     * 初始化参数信息
     */
    private void initParams() {
        // Any exception from creating the QQ instance is swallowed here, so mTencent stays null in
        // that case.
        try {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", act.getApplicationContext());
        } catch (Exception e) {

        }
        // The WeChat handle is registered with the app id here, once per dialog, before
        // share2weixin can call sendReq on it.
        api = HelperUtil.getIWXAPI(act.getApplicationContext());
        api.registerApp("YOUR_WX_APP_ID");
    }

    protected void initViews(Activity context) {
        // The two-argument overload also makes this dialog the click listener of each row.
        ll_sina = findViewById(R.id.ll_sina,true);
        ll_qq = findViewById(R.id.ll_qq, true);
        ll_weixin = findViewById(R.id.ll_weixin, true);
        ll_qzone = findViewById(R.id.ll_qzone, true);
        ll_weixincircle = findViewById(R.id.ll_weixincircle, true);
        initViewsBg();
    }

    /**
     * 初始化背景色
     */
    protected void initViewsBg() {
        setBgs(ll_sina);
        setBgs(ll_qq);
        setBgs(ll_weixin);
        setBgs(ll_qzone);
        setBgs(ll_weixincircle);
    }

    private void setBgs(LinearLayout ll) {
        // Each row gets its own selector drawable from a separate call, built from the two color
        // resources.
        ll.setBackground(SelectorUtil.getDrawable(act.getApplicationContext(), R.color.color_gray_default, R.color.bg_default));
    }

    public void setAct(FrameActivity act) {
        this.act = act;
    }

    /**
     * The bean is built only when none exists, so later calls on the same dialog are ignored; the
     * target link is the course page address with the video id appended.
     */
    public void setShareBean(final VideoBean bean) {
        if (shareBean == null) {
            shareBean = new ShareBean();
            shareBean.setTitle(bean.getVideo_name());
            shareBean.setImageUrlType(1);
            shareBean.setContent(bean.getVideo_intro());
            shareBean.setImageUrl(bean.getCover_path());
            shareBean.setTagUrl("http://www.course.example/toCourseInfo?videoId=" + bean.getVideo_id());
            // Glide decodes the cover at 90 by 90 into bytes for the thumb; if the load or
            // conversion fails the thumb simply stays unset.
            Glide.with(BaseApplication.getAppContext()).load(bean.getCover_path())
                    .asBitmap().into(new SimpleTarget<Bitmap>(90, 90) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    try {
                        shareBean.setThumb(BitmapDecodeUtil.bmpToByteArray(resource, true));
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Same once-only rule as the video overload, but the room's own share_url becomes the target
     * link.
     */
    public void setShareBean(final LiveRoomDetailBean bean) {
        if (shareBean == null) {
            shareBean = new ShareBean();
            shareBean.setTitle(bean.getRoom_name());
            shareBean.setImageUrlType(1);
            shareBean.setContent(bean.getRoom_desc());
            shareBean.setImageUrl(bean.getRoom_pic_url());
            shareBean.setTagUrl(bean.getShare_url());
            Glide.with(BaseApplication.getAppContext()).load(bean.getRoom_pic_url())
                    .asBitmap().into(new SimpleTarget<Bitmap>(90, 90) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    try {
                        shareBean.setThumb(BitmapDecodeUtil.bmpToByteArray(resource, true));
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Null until one of the setShareBean overloads runs.
     */
    protected ShareBean shareBean;

    public ShareBean getShareBean() {
        return shareBean;
    }

    @Override
    public void onClick(View v) {
        // The share type written to the bean is 1 for QQ and Qzone, 5 for Weibo and 3 for both
        // WeChat targets; the WeChat row sends flag 0 (chat) and the Moments row flag 1.
        switch (v.getId()) {
            case R.id.ll_qq:
            case R.id.ll_qzone:
                shareBean.setTypeShare(1);
                if (v.getId() == R.id.ll_qq) {// 分享给好友
                    shareToQQ();
                } else {// 分享到QQ空间
                    shareToQzone();
                }
                break;
            case R.id.ll_sina:
                shareBean.setTypeShare(5);
                shareToSina();
                break;
            case R.id.ll_weixin:
            case R.id.ll_weixincircle:// 微信朋友圈
                shareBean.setTypeShare(3);
                share2weixin(v.getId() == R.id.ll_weixin ? 0 : 1);// 0聊天 1朋友圈
                break;
            default:
                break;
        }
        // Every click closes the dialog, including an unknown id that falls to default; the
        // isShowing check avoids dismissing a dialog that is already hidden.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 分享到qq
     */
    private void shareToQQ() {
        // Image, title, summary and target link all come from shareBean, and the app name shown in
        // QQ is taken from the ApplicationInfo name field.
        Bundle params = new Bundle();
        params.putString("imageUrl", shareBean.getImageUrl());
        params.putInt("req_type", 1);
        params.putString("title", shareBean.getTitle());
        params.putString("summary", shareBean.getContent());
        params.putString("targetUrl", shareBean.getTagUrl());
        params.putString("appName", act.getApplicationInfo().name);
        // Only success reaches the app: it shows a toast and posts a BaseEvent tagged ShareQQ;
        // errors are only logged and cancel does nothing.
        mTencent.shareToQQ(act, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtil.showToast("分享成功");
                BaseEvent event = new BaseEvent();
                event.setTypeTag("ShareQQ");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(UiError uiError) {
                YisLoger.debug(uiError.errorDetail + "      " + uiError.errorMessage + "       " + uiError.errorCode);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 分享到qq空间
     */
    private void shareToQzone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putString("title", shareBean.getTitle());
        params.putString("summary", shareBean.getContent());
        params.putString("targetUrl", shareBean.getTagUrl());
        ArrayList<String> imags = new ArrayList<>();
        // A comma-separated imageUrl becomes several entries: "a.jpg,b.jpg" gives two, and
        // "a.jpg," gives one because split drops trailing empty strings. A single URL gives one
        // entry, and an empty or null one gives an empty list.
        if (!TextUtils.isEmpty(shareBean.getImageUrl()) && shareBean.getImageUrl().contains(",")) {
            String[] ss = shareBean.getImageUrl().split(",");
            for (String item : ss) {
                imags.add(item);
            }
        } else if (!TextUtils.isEmpty(shareBean.getImageUrl()) && !shareBean.getImageUrl().contains(",")) {
            imags.add(shareBean.getImageUrl());
        }
        params.putStringArrayList("imageUrl", imags);
        params.putString("appName", act.getApplicationInfo().name);
        // The callbacks mirror shareToQQ, but the posted event tag is ShareQzone.
        mTencent.shareToQzone(act, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtil.showToast("分享成功");
                BaseEvent event = new BaseEvent();
                event.setTypeTag("ShareQzone");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(UiError uiError) {
                YisLoger.debug(uiError.errorDetail + "      " + uiError.errorMessage + "       " + uiError.errorCode);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 分享到微信
     *
     * @param flag 0聊天 1朋友圈
     */
    private void share2weixin(int flag) {
        // Without the WeChat client installed, only a toast appears and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("您还未安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareBean.getTagUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareBean.getTitle();
            msg.description = shareBean.getContent();
            // Built from the stored thumb bytes with a size argument of 32*1024 = 32768. The
            // bitmap is recycled right after it is set on the message, so it must not be reused
            // afterwards.
            Bitmap bmp = BitmapUtils.getBytesBySize(getContext(),shareBean.getThumb(),32*1024,true);
            msg.setThumbImage(bmp);
            bmp.recycle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction string identifying this
            // request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Flag 0 sends to a chat session; any other value goes to the Moments timeline.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    private void shareToSina() {
        // A new Weibo API handle is created and registered on every Weibo tap, not once per
        // dialog.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(act.getApplicationContext(), "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();

        // The same padded text is reused as the text object, the web page description and its
        // default text.
        String content = shareBean.getContent()+" ";

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 初始化文字
        TextObject textObject = new TextObject();

        textObject.text = content;
        weiboMessage.textObject = textObject;

        // 初始化图片
        Bitmap imgBitmap = BitmapUtils.getBytesBySize(getContext(), shareBean.getThumb(), 1024*1024, false);
        if (imgBitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(imgBitmap);
            weiboMessage.imageObject = imageObject;
        }

        // 初始化网页
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies this web page object inside the message.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "查看全文点击：";
        mediaObject.description = content;
        // The page thumbnail reuses the 32*1024 size argument and true flag used for WeChat.
        mediaObject.setThumbImage(BitmapUtils.getBytesBySize(getContext(), shareBean.getThumb(), 32*1024, true));
        mediaObject.actionUrl = shareBean.getTagUrl();
        mediaObject.defaultText = content;
        weiboMessage.mediaObject = mediaObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        AuthInfo authInfo = new AuthInfo(act.getApplicationContext(), "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // A token saved earlier is passed along when one exists, otherwise an empty string;
        // because this dialog is the auth listener, onComplete stores any token the SDK obtains.
        Oauth2AccessToken accessToken = SinaTokenKeeper.readAccessToken(act.getApplicationContext());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }

        mWeiboShareAPI.sendRequest(act, request, authInfo, token, this);
    }

    /**
     * Persists the token so the next shareToSina call can read it through SinaTokenKeeper.
     */
    @Override
    public void onComplete(Bundle bundle) {
        // 从 Bundle 中解析 Token
        Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
        // 保存 Token 到 SharedPreferences
        SinaTokenKeeper.writeAccessToken(act.getApplicationContext(), newToken);
    }

    /**
     * Weibo errors and cancellations are ignored.
     */
    @Override
    public void onWeiboException(WeiboException e) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails with ClassCastException
     * at the caller's assignment, not here.
     */
    protected <T extends View> T findViewById(int id,boolean clickAble){
        T views = findViewById(id);
        if (clickAble){
            views.setOnClickListener(this);
        }
        return views;
    }

    /**
     * True when the package manager knows the package; a NameNotFoundException means it is not
     * installed and gives false.
     */
    public boolean checkInstallation(String packageName) {

        try {
            getContext().getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Each call inserts the launcher icon into MediaStore as a new image, then sends an explicit
     * ACTION_SEND to the given package and class. When isWeixin is true only plain text is sent;
     * otherwise the image is attached as a stream.
     */
    public void shareImgToWeixin(String pkg, String cls, boolean isWeixin) {
        Bitmap launcherIcon = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher);
        Uri uriToImage = Uri.parse(MediaStore.Images.Media.insertImage(getContext().getContentResolver(), launcherIcon, null, null));
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(pkg, cls);
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        if (isWeixin) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uriToImage);
        }
        intent.putExtra(Intent.EXTRA_TITLE, "折买买");
        intent.putExtra(Intent.EXTRA_TEXT, shareBean.getContent());
        getContext().startActivity(intent);
    }

    /**
     * Inserts the launcher icon the same way, then logs the package and class of every activity
     * that can handle a text/plain ACTION_SEND; nothing is returned.
     */
    public void getAllTypeInfo() {
        Bitmap launcherIcon = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher);
        Uri uriToImage = Uri.parse(MediaStore.Images.Media.insertImage(getContext().getContentResolver(), launcherIcon, null, null));

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);//设定Action为发送操作
        shareIntent.putExtra(Intent.EXTRA_STREAM,uriToImage);//添加一个文件
        shareIntent.setType("text/plain");//设定数据类型（MIME类型）为字符串
        List<ResolveInfo> resolveInfoList = getContext().getPackageManager().queryIntentActivities(shareIntent, PackageManager.GET_INTENT_FILTERS);

        int i;
        for(i = 0;i<resolveInfoList.size();i++){//输出手机中具有指定action的全部Activity信息
            ComponentName componentName = new ComponentName(resolveInfoList.get(i).activityInfo.packageName, resolveInfoList.get(i).activityInfo.name);
            YisLoger.logTagI("commp   ",componentName.getPackageName() +"\n"+ componentName.getClassName());
        }
    }

    /**
     * Every show records a share-button statistics event, and that includes calls made through
     * showDialog.
     */
    @Override
    public void show() {
        super.show();
        DataHelper.doStatisticsClickEvent(ShareAlertDialog.this, EnumHelper.ClickType.shareBtn);
    }
}
