/*
 * Shows a web page with a title and URL taken from intent extras, and gives the page a JsInterface
 * built with the auth token. File upload requests from the page are routed to AlbumActivity. The
 * chooser callback is stored, and a static tag names this screen and the chooser path. The album's
 * pick comes back as an AlbumEntityEBus event, and the handler uses the tag to choose which stored
 * callback gets the file URI. EventBus registration starts in setRootView and ends in onDestroy.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.webview.JsInterface;
import com.welvidor.framework.albums.AlbumActivity;
import com.welvidor.framework.base.AlbumEntityEBus;
import com.welvidor.framework.base.BaseWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppealWebActivity extends BaseWebViewActivity {

    /**
     * Suffixes added to AlbumActivity.INTENT_CLASS to record which chooser path opened the album,
     * so the result reaches the matching callback.
     */
    public static final String KEY_DOWN_LOLLIPOP = "openFileChooser";
    public static final String KEY_UP_LOLLIPOP = "onShowFileChooser";

    @Override
    public void setRootView() {
        super.setRootView();
        // Registered before the album can be opened, so onEventMainThread receives its result.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        String token = MTUserInfoManager.getInstance().getAuthToken();
        // Title and URL come from the extras titleView and Base_url, with a default title and an
        // empty URL when those keys are missing. The extras bundle itself must be present.
        webView.addJavascriptInterface(new JsInterface(token, AppealWebActivity.this), "Java2JS");
        tvTitle.setTitleText(getIntent().getExtras().getString("titleView", "我的诉求"));
        webView.loadUrl(getIntent().getExtras().getString("Base_url", ""));
        initWebChromeClient();
    }

    @Override
    public void setWebClient() {

    }

    private ValueCallback<Uri> mUploadMessage;

    private ValueCallback<Uri[]> mFilePathCallback;

    protected void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
                                       // Older WebView versions ask for files through
                                       // openFileChooser with one, two or three arguments. Each
                                       // overload keeps the single-Uri callback and opens the
                                       // album under the down-Lollipop key.
                                       public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                                           mUploadMessage = filePathCallback;
                                           takePhotos(KEY_DOWN_LOLLIPOP);
                                       }

                                       public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
                                           mUploadMessage = filePathCallback;
                                           takePhotos(KEY_DOWN_LOLLIPOP);
                                       }

                                       @Override
                                       public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                                           mUploadMessage = filePathCallback;
                                           takePhotos(KEY_DOWN_LOLLIPOP);
                                       }

                                       @Override
                                       public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                                           // 取消上一次未完成的选择
                                           if (mFilePathCallback != null) {
                                               mFilePathCallback.onReceiveValue(null);
                                           }
                                           mFilePathCallback = filePathCallback;
                                           takePhotos(KEY_UP_LOLLIPOP);
                                           // Returning true tells the WebView that this activity
                                           // will answer filePathCallback itself.
                                           return true;
                                       }
                                   }
        );
    }

    // key 标记回调来源，事件返回时据此选择回调
    private void takePhotos(String key){
        // Asks the album for at most one image and passes 300 as the minimum width and height
        // filters.
        Bundle mBundle = new Bundle();
        mBundle.putInt("MAX_Length", 1);
        // INTENT_CLASS is a static field shared with other screens. Writing this class name plus
        // the key, for example AppealWebActivityonShowFileChooser, lets the handler recognise its
        // own requests and their path.
        AlbumActivity.INTENT_CLASS = getClass().getSimpleName() + key;
        mBundle.putInt("filterMinWidth", 300);
        mBundle.putInt("filterMinHeight", 300);
        startAct(AlbumActivity.class, mBundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumEntityEBus<String> events) {
        // Reads the first path, so the event list must hold at least one entry.
        String path = events.getDatas().get(0);
        // Events from album picks started by other screens are skipped, since their INTENT_CLASS
        // lacks this class name.
        if (AlbumActivity.INTENT_CLASS.contains(getClass().getSimpleName())) {
            if (AlbumActivity.INTENT_CLASS.contains(KEY_UP_LOLLIPOP)) {
                Uri[] ress = null;
                // An empty path answers the callback with null, which closes the chooser without a
                // file. The callback is then cleared for the next request.
                if (!TextUtils.isEmpty(path)) {
                    ress = new Uri[]{Uri.parse("file:///" + path)};
                }
                mFilePathCallback.onReceiveValue(ress);
                mFilePathCallback = null;
            } else if (AlbumActivity.INTENT_CLASS.contains(KEY_DOWN_LOLLIPOP)) {
                // The older callback gets a value only when a path is present, and is cleared
                // after delivery.
                if (!TextUtils.isEmpty(path)) {
                    Uri res = Uri.parse("file:///" + events.getDatas().get(0));
                    mUploadMessage.onReceiveValue(res);
                    mUploadMessage = null;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so album results no longer reach this destroyed screen.
        EventBus.getDefault().unregister(this);
    }

}
