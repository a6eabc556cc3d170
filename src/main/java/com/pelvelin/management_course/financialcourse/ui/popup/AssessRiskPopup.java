/*
 * Shows a popup that tells the user to take, or retake, the risk assessment, and sends them to a
 * web page for it. init highlights a voucher reward line and registers a result listener on the
 * host activity; updateViewContent then picks the title and message. Pressing the confirm button
 * dismisses the popup and starts MeasuerOfStockWebActivity for a result under requestCodeTes. When
 * that result comes back with data, the listener calls SpendHeper.testRiskAbility.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.MeasuerOfStockWebActivity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.helper.SpendHeper;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.advanced.SpanUtils;

public class AssessRiskPopup extends BasePopu {
    /**
     * Links the launch in onClick to the check in the result listener; both must use this value
     * for the follow-up to run.
     */
    private static final int requestCodeTes = 0x111;

    public AssessRiskPopup(FrameActivity act) {
        super(act, R.layout.layout_pop_risk, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected void init() {
        findViewsId(R.id.tv_pop_risk_sure, true);
        // Three spans: gray lead text, the amount in red, and gray closing text.
        setText(R.id.tv_pop_risk_score, new SpanUtils()
                .append("( 通过测评即可获得")
                .setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.normal_gray))
                .append("2400元")
                .setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.normal_red))
                .append("听课券 )")
                .setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.normal_gray))
                .create());
        // Registered in init, before any launch, so the result of the page started in onClick
        // reaches it. Results with another request code or with null data are ignored.
        mActivity.setResultListener(new FrameActivity.OnActResultListener() {
            @Override
            public void callResultListener(int requestCode, int resultCode, Intent data) {
                if (requestCode == requestCodeTes) {
                    if (data != null) {
                        SpendHeper.testRiskAbility(mActivity);
                    }
                }
            }
        });

    }

    /**
     * 0 means the assessment has not been taken and asks the user to complete it; any other value
     * is shown as a failed assessment.
     */
    public void updateViewContent(int typeRisk) {
        if (typeRisk == 0) {
            setText(R.id.tv_pop_risk_title, "为了更好的服务于您");
            setText(R.id.tv_pop_risk_content, new SpanUtils()
                    .append("请先完成")
                    .setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.normal_gray))
                    .setBold()
                    .append("风险测评")
                    .setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.normal_red))
                    .setBold()
                    .create());
        } else {
            setText(R.id.tv_pop_risk_title, "抱歉,您的风险测评未通过");
            setText(R.id.tv_pop_risk_content, new SpanUtils()
                    .append("请重新测评")
                    .setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.normal_red))
                    .setBold()
                    .create());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_risk_sure:
                // The popup closes before the activity starts, so the follow-up runs from the
                // listener on the host activity, not from the popup.
                dismiss();
                Bundle mBundle1 = new Bundle();
                // Extras for the web activity: the page address and its title.
                mBundle1.putString("Base_url", MTConst.MEASUREMENT_OF_STOCK);
                mBundle1.putString("titleView", "风险测评");
                mActivity.startActForResultBundle(MeasuerOfStockWebActivity.class, mBundle1, requestCodeTes);

                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
