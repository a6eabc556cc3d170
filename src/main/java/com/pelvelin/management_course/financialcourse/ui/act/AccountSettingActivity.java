/*
 * Shows the account settings screen: a header with a back button, three rows for profile, password
 * and risk assessment, and a logout button, all handled by one onClick. The rows share one item
 * layout, so initViews finds each row container and then its icon, hint and rl_layout children by
 * the same ids inside it. Logout goes through an ExitPopup. Choosing button 2 clears the stored
 * user data, posts LoginEvent(4) on the default EventBus and closes the screen.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.event.LoginEvent;
import com.pelvelin.management_course.financialcourse.ui.popup.ExitPopup;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.helper.UserManagerHelper;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.view.TitleHeaderView;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

public class AccountSettingActivity extends FrameActivity implements View.OnClickListener {
    @Bind(R.id.set_header)
    TitleHeaderView setHeader;
    /**
     * These views are found by hand in initViews. The icon, hint and rl_layout ids repeat in every
     * row, so each child must be looked up inside its own row container.
     */
    AutoLinearLayout profile_item;
    ImageView profileIcon;
    TextView profileHint;
    RelativeLayout profileNext;
    AutoLinearLayout mima_item;
    ImageView mimaIcon;
    TextView mimaHint;
    RelativeLayout mimaNext;
    AutoLinearLayout risk_item;
    ImageView riskIcon;
    TextView riskHint;
    RelativeLayout riskNext;
    RelativeLayout accountNext;
    /**
     * Created on the first logout click and reused on later clicks.
     */
    ExitPopup exitPopup;
    @Bind(R.id.exit_btn)
    Button exitBtn;
    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_layout_accuntsetting);
    }

    @Override
    public void initViews() {
        super.initViews();
        setHeader.setTitleText("账号设置");
        setHeader.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The activity itself listens for clicks on the logout button and on each row's rl_layout
        // area. onClick tells these views apart by identity.
        exitBtn.setOnClickListener(this);
        //个人资料
        profile_item = findViews(R.id.profile_item);
        profileIcon = profile_item.findViewById(R.id.icon);
        profileIcon.setImageDrawable(getResources().getDrawable(R.drawable.profile_icon));
        profileHint = profile_item.findViewById(R.id.hint);
        profileHint.setText("个人资料");
        profileNext = profile_item.findViewById(R.id.rl_layout);
        profileNext.setOnClickListener(this);
        //密码
        mima_item = findViews(R.id.mima_item);
        mimaIcon = mima_item.findViewById(R.id.icon);
        mimaIcon.setImageResource(R.drawable.mima_icon);
        mimaHint = mima_item.findViewById(R.id.hint);
        mimaHint.setText("忘记密码");
        mimaNext = mima_item.findViewById(R.id.rl_layout);
        mimaNext.setOnClickListener(this);
        //风险测评
        risk_item = findViews(R.id.risk_assessment);
        riskIcon = risk_item.findViewById(R.id.icon);
        riskIcon.setImageResource(R.drawable.risk_assessment_icon);
        riskHint = risk_item.findViewById(R.id.hint);
        riskHint.setText("风险测评");
        riskNext = risk_item.findViewById(R.id.rl_layout);
        riskNext.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference with the fields assigned in initViews, so each branch
        // matches exactly one registered view.
        if (v == profileNext) {
            startAct(ModifiedDataActivity.class);

        } else if (v == mimaNext) {

            startAct(SettingPasswordActivity.class);

        } else if (v == accountNext) {

            startAct(AccountSettings.class);

        } else if (v == riskNext) {
            // The risk page gets the fixed MTConst.RISK_ASSESSMENT url and a title under the
            // Base_url and titleView keys, the same keys JpushReceiver puts in its bundle.
            Bundle riskBundle = new Bundle();
            riskBundle.putString("Base_url", MTConst.RISK_ASSESSMENT);
            riskBundle.putString("titleView", "风险测评");
            startAct(CommonH5Activity.class,riskBundle);

        }else if (v == exitBtn){
            if (exitPopup == null) {
                exitPopup = new ExitPopup(this);
            }
            // The click listener is installed again each time the popup is opened, before it is
            // shown.
            exitPopup.setOnPupClicListener(new BasePopu.OnPupClickListener() {
                @Override
                public void onPupClick(int buttonID) {
                    switch (buttonID) {
                        // Only button 2 logs out. The user data is cleared before LoginEvent(4) is
                        // posted, so any subscriber reacting to the event already finds it
                        // cleared, and finish runs last.
                        case 2:
                            //退出登录
                            UserManagerHelper.clearUserInfos(AccountSettingActivity.this);
                            EventBus.getDefault().post(new LoginEvent(4));
                            finish();
                            break;
                    }
                }
            });
            exitPopup.showBottom();

        }
    }
}
