/*
 * Hosts either the forgot-password fragment or the registration fragment in one container, chosen
 * by an int extra keyed by TAG. initViews reads the type and builds the fragments array, reusing
 * any fragment the manager already holds under its class-name tag. initData then sets the title
 * and adds the chosen fragment unless it is already added, so it depends on the mType and
 * fragments values set in initViews.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.fragment.login.ForgetPasswordFragment;
import com.pelvelin.management_course.financialcourse.ui.fragment.login.RegisterFragment;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.view.TitleHeaderView;

/**
 * 注册/忘记密码界面
 */
public class RegisterActivity extends FrameActivity {

    public static final String TAG = "RegisterActivity";

    /** 忘记密码 */
    public static final int FORGETPASSWORD = 0;

    /** 注册 */
    public static final int REGISTER = 1;

    @Bind(R.id.register_header)
    TitleHeaderView topView;

    /**
     * Indexed by FORGETPASSWORD (0) and REGISTER (1), so the array order must match those
     * constants.
     */
    private Fragment[] fragments;

    private int mType = REGISTER;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_register_layout2);
    }

    @Override
    public void initData() {
        super.initData();
        // A type other than 0 or 1 matches no case, so no fragment is added and the title is left
        // unchanged.
        switch (mType){
            case FORGETPASSWORD:
                topView.setTitleText("忘记密码");
                // The isAdded check prevents a second copy when the manager already holds the
                // fragment, for example after the activity is recreated.
                if (!fragments[FORGETPASSWORD].isAdded()){
                    getSupportFragmentManager().beginTransaction().
                            add(R.id.register_framelayout,fragments[FORGETPASSWORD],ForgetPasswordFragment.class.getSimpleName())
                            .show(fragments[FORGETPASSWORD]).commit();
                }
                break;
            case REGISTER:
                topView.setTitleText("注册");
                if (!fragments[REGISTER].isAdded()){
                    getSupportFragmentManager().beginTransaction().
                            add(R.id.register_framelayout,fragments[REGISTER],RegisterFragment.class.getSimpleName())
                            .show(fragments[REGISTER]).commit();
                }
                break;
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        topView.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra opens registration.
        mType = getIntent().getIntExtra(TAG,REGISTER);

        fragments = new Fragment[] {
                getForgetPasswordFragment(ForgetPasswordFragment.class.getSimpleName()),
                getRegisterFragment(RegisterFragment.class.getSimpleName())
        };
    }

    /**
     * Looks the fragment up by the tag initData uses when adding it, so a restored instance is
     * reused and a new one is created only when none is found.
     */
    protected ForgetPasswordFragment getForgetPasswordFragment(String tag) {
        ForgetPasswordFragment fg  = (ForgetPasswordFragment) getSupportFragmentManager()
                .findFragmentByTag(tag);
        if (fg == null) {
            fg = ForgetPasswordFragment.newInstance(ForgetPasswordFragment.class);
        }
        return fg;
    }

    protected RegisterFragment getRegisterFragment(String tag) {
        RegisterFragment fg  = (RegisterFragment) getSupportFragmentManager()
                .findFragmentByTag(tag);
        if (fg == null) {
            fg = RegisterFragment.newInstance(RegisterFragment.class);
        }
        return fg;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
