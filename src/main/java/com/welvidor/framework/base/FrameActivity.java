/*
 * Base activity whose onCreate registers it in FrameActivityStack and runs the subclass hooks in a
 * fixed order, while onDestroy undoes the registration and the view binding. It also offers shared
 * helpers for starting activities with optional extras, a single reused progress dialog, toasts,
 * typed view lookup, fragment lookup by tag and forwarding of activity results to one listener.
 */
package com.welvidor.framework.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;

import butterknife.ButterKnife;

/**
 * Activity 基类: setRootView -> ButterKnife -> initStatusBar -> initViews -> initData
 */
public abstract class FrameActivity extends AppCompatActivity {

    /**
     * Created lazily by showProDialog and reused, so repeated calls only change the message of the
     * one dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Only one listener is kept; setting a new one replaces the old, and null stops forwarding.
     */
    private OnActResultListener resultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameActivityStack.create().addActivity(this);
        // setRootView must set the content view before ButterKnife.bind, because binding looks up
        // the annotated views in it.
        setRootView();
        ButterKnife.bind(this);
        initStatusBar();
        initViews();
        initData();
    }

    protected abstract void setRootView();

    public void initViews() {
    }

    public void initData() {
    }

    /**
     * 默认状态栏: 黑色
     */
    protected void initStatusBar() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    protected void setTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            // Only the translucent-status bit is set or cleared; the other window flags are left
            // as they were.
            if (on) {
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            win.setAttributes(params);
        }
    }

    public void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    public void startAct(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActForResult(Class<?> cls, int requestCode) {
        startActForResultBundle(cls, null, requestCode);
    }

    public void startActForResultBundle(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showProDialog(String message) {
        // A finishing activity gets no dialog.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public <T> T getSpeServiceApi(String baseUrl, Class<T> service) {
        return HRetrofitNetHelper.getInstance(this).getSpeUrlService(baseUrl, service);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViews(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException where the caller
        // assigns the result.
        return (T) findViewById(id);
    }

    protected void setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    protected void setImgs(int viewId, int drawableRes) {
        ((ImageView) findViewById(viewId)).setImageResource(drawableRes);
    }

    protected void showToast(int stringRes) {
        ToastUtil.showToast(getString(stringRes));
    }

    protected void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * 按 tag 取已有的 Fragment, 没有则新建 (不添加)
     */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T getFragment(String tag, Class<T> cls, int containerViewId) {
        // A fragment already registered under the tag is returned as is; otherwise cls needs an
        // accessible no-arg constructor, and any reflection failure is rethrown as a
        // RuntimeException.
        Fragment fg = getSupportFragmentManager().findFragmentByTag(tag);
        if (fg != null) {
            return (T) fg;
        }
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setResultListener(OnActResultListener l) {
        this.resultListener = l;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener is called after super has handled the result, with the same three
        // arguments.
        if (resultListener != null) {
            resultListener.callResultListener(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, then bindings are released and the
        // activity leaves the stack; super.onDestroy comes last.
        dismissProgressDialog();
        ButterKnife.unbind(this);
        FrameActivityStack.create().removeActivity(this);
        super.onDestroy();
    }

    public interface OnActResultListener {
        void callResultListener(int requestCode, int resultCode, Intent data);
    }
}
