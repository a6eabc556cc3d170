/*
 * Hosts either the forget-password fragment or the register fragment in one container, chosen by
 * mType, and sets the header title to match. initViews builds the fragments array, reusing any
 * fragments the fragment manager already holds by tag. initData then adds the selected fragment
 * along with its arguments. The activity listens on EventBus from setRootView until onDestroy, and
 * when a password-setting RegisterEvent arrives it shows a toast and closes.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.event.RegisterEvent;
import com.pelvelin.management_course.financialcourse.ui.fragment.login.ForgetPasswordFragment;
import com.pelvelin.management_course.financialcourse.ui.fragment.login.RegisterFragment;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.TitleHeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingPasswordActivity extends FrameActivity{
    public final static String TAG="RegisterActivity";

    /**
     * Used both as mType values and as indexes into fragments.
     */
    public final static int FORGETPASSWORD=0;//忘记密码
    public final static int REGISTER=1;//注册

    @Bind(R.id.register_header)
    TitleHeaderView topView;

    /**
     * view type 类型
     */
    private int mType=0;
    /**
     * Filled in initViews; initData indexes it, so it must be built before initData runs.
     */
    private Fragment[] fragments;

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching this instance once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_setting_password_layout);
        // Registered here so that events can arrive as soon as the layout is set; pairs with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterEvent event){
        // Other RegisterEvent types are ignored.
        if (event.type == RegisterEvent.SETTING_PSD_BELONG) {
            ToastUtil.showToast("修改密码成功");
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();

        switch (mType){
            case FORGETPASSWORD:
                topView.setTitleText("忘记密码");
                Bundle bundle=new Bundle();
                // Puts the fragment into password-setting mode; the arguments are replaced each
                // time initData runs.
                bundle.putInt(ForgetPasswordFragment.SETTING_KEY,ForgetPasswordFragment.SETTING_PSD);
                fragments[FORGETPASSWORD].setArguments(bundle);
                // The isAdded check keeps a fragment the manager has restored from being added a
                // second time.
                if (!fragments[FORGETPASSWORD].isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.register_framelayout, fragments[FORGETPASSWORD], "ForgetPasswordFragment")
                            .show(fragments[FORGETPASSWORD]).commit();
                }
                break;
            case REGISTER:
                topView.setTitleText("注册");
                if (!fragments[REGISTER].isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.register_framelayout, fragments[REGISTER], "RegisterFragment")
                            .show(fragments[REGISTER]).commit();
                }
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // The header's back icon closes the activity.
        topView.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order must match FORGETPASSWORD (0) and REGISTER (1), because initData indexes by
        // those values.
        fragments=new Fragment[]{
                getForgetPasswordFragment("ForgetPasswordFragment"),
                getRegisterFragment("RegisterFragment")
        };
    }

    /**
     * 忘记密码
     */
    protected ForgetPasswordFragment getForgetPasswordFragment(String tag) {
        // Reuses a fragment the manager already holds under tag, such as after recreation, and
        // makes a new instance only when none exists.
        ForgetPasswordFragment fg = (ForgetPasswordFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = ForgetPasswordFragment.newInstance(ForgetPasswordFragment.class);
        }
        return fg;
    }

    /**
     * 注册fragment
     */
    protected RegisterFragment getRegisterFragment(String tag) {
        // Same reuse by tag as getForgetPasswordFragment, here for the register fragment.
        RegisterFragment fg = (RegisterFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fg == null) {
            fg = RegisterFragment.newInstance(RegisterFragment.class);
        }
        return fg;
    }

}
