/*
 * Base fragment whose view comes from inflaterView and whose ButterKnife binding is released in
 * onDestroyView. visibleNow records whether the fragment is resumed and not hidden; onResume,
 * onPause and onHiddenChanged all feed changeVisibility, which reports to onVisibilityChanged only
 * when that value flips. Dialog, navigation and network helpers go through the host activity.
 */
package com.welvidor.framework.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;

import butterknife.ButterKnife;

/**
 * Fragment 基类: inflaterView -> ButterKnife -> initViews -> initData;
 * onVisibilityChanged 在首次显示、hide/show、pause 时回调
 */
public abstract class FrameFragment extends Fragment {

    protected View viewRoot;
    /**
     * Starts false, so the first resume of a shown fragment reports true.
     */
    private boolean visibleNow = false;

    /**
     * cls needs an accessible no-arg constructor; any reflection failure is rethrown unchecked.
     */
    public static <T extends FrameFragment> T newInstance(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflaterView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, viewRoot);
        initViews();
        initData();
        return viewRoot;
    }

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

    protected void initData() {
    }

    public View getViewRoot() {
        return viewRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden stays invisible until onHiddenChanged(false).
        if (!isHidden()) {
            changeVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show before resume is ignored here; onResume then reads isHidden instead.
        if (isResumed()) {
            changeVisibility(!hidden);
        }
    }

    private void changeVisibility(boolean visible) {
        // E.g. pause then resume gives false then true, while a second show in a row reports
        // nothing.
        if (visibleNow != visible) {
            visibleNow = visible;
            onVisibilityChanged(visible);
        }
    }

    /**
     * 对用户可见性变化
     */
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViews(View root, int id) {
        return (T) root.findViewById(id);
    }

    protected <T extends View> T findViews(int id) {
        // viewRoot is set only in onCreateView, so this lookup needs to come after it.
        return findViews(viewRoot, id);
    }

    public void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    public void startAct(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected void showToast(int stringRes) {
        ToastUtil.showToast(getString(stringRes));
    }

    protected void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * The host must be a FrameActivity or the cast throws; dismissProgressDialog below checks the
     * type and does nothing otherwise.
     */
    protected void showProDialog(String msg) {
        ((FrameActivity) getActivity()).showProDialog(msg);
    }

    protected void dismissProgressDialog() {
        if (getActivity() instanceof FrameActivity) {
            ((FrameActivity) getActivity()).dismissProgressDialog();
        }
    }

    protected HRetrofitNetHelper getNetHelper() {
        return HRetrofitNetHelper.getInstance(getActivity());
    }
}
