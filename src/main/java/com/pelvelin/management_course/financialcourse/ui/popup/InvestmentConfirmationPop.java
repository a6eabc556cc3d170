/*
 * A popup of fixed height (1270 scaled through AutoUtils) that shows the signed-in user's real
 * name and risk tolerance in red, underlined spans inside a SmartScrollView. Its agree button
 * starts disabled, and the scroll callbacks enable it once the reader reaches the bottom or the
 * content reports not being full screen. init reads the user detail from MTUserInfoManager and
 * passes the name and the invest-type text to initNeedsUi, which builds each line from
 * SpeContentHolder segments through getSpannableStringBuilder. Pressing the agree button dismisses
 * the popup and then hands the host activity to SpendHeper.checkRiskLevel.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.view.SmartScrollView;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.SpendHeper;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.util.advanced.SpanUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class InvestmentConfirmationPop extends BasePopu implements SmartScrollView.ISmartScrollChangedListener {
    private TextView mRiskTolerance;
    private TextView mRiskTolerance2;
    private TextView mInvestor;
    private Button mAgreeTremsOfService;
    private SmartScrollView mSsv;

    public InvestmentConfirmationPop(FrameActivity act) {
        super(act, R.layout.layout_investemnt_pop, LinearLayout.LayoutParams.FILL_PARENT, AutoUtils.getPercentHeightSize(1270));
    }

    @Override
    protected void init() {
        mInvestor = (TextView) findViewsId(R.id.investor,true);
        mRiskTolerance = (TextView) findViewsId(R.id.risk_tolerance,true);
        mRiskTolerance2 = (TextView) findViewsId(R.id.risk_tolerance2,true);
        mAgreeTremsOfService = (Button) findViewsId(R.id.agree_terms_of_service,true);
        // Stays disabled until onScrolledToBottom or onScrolledContentFullScreen(false) enables
        // it, so the terms cannot be accepted without scrolling through long content.
        mAgreeTremsOfService.setEnabled(false);
        mSsv = (SmartScrollView) findViewsId(R.id.ssv,true);
        mSsv.getContentIsFullScreen();
        mSsv.setScanScrollChangedListener(this);
        UserDetailBean userInfo = MTUserInfoManager.getInstance().getUserDetailInfo();
        // The invest type is turned into display text by MTUserInfoManager before it reaches the
        // spans.
        initNeedsUi(userInfo.getRealname(), MTUserInfoManager.getInvestTypeString(userInfo.getInvest_type()));
    }

    /**
     * Fills three TextViews, each made of fixed gray text (0xFF333333) followed by a value in red
     * (0xFFCC0F2F) that gets underlined. For example, name "Li" gives "尊敬的投资者Li:" with only "Li"
     * underlined. The same riskTolerance string appears in both risk lines.
     */
    public void initNeedsUi(String name, String riskTolerance) {
        ArrayList<SpeContentHolder> investorSpans = new ArrayList<>();
        investorSpans.add(new SpeContentHolder("尊敬的投资者",0xFF333333,null));
        investorSpans.add(new SpeContentHolder(name,0xFFCC0F2F,new UnderlineSpan()));
        investorSpans.add(new SpeContentHolder(":",0xFF333333,null));
        SpannableStringBuilder spannableStringBuilder = getSpannableStringBuilder(investorSpans);
        mInvestor.setText(spannableStringBuilder);
        ArrayList<SpeContentHolder> riskSpans = new ArrayList<>();
        riskSpans.add(new SpeContentHolder("您的风险承受能力为:",0xFF333333,null));
        riskSpans.add(new SpeContentHolder(riskTolerance,0xFFCC0F2F,new UnderlineSpan()));
        SpannableStringBuilder spannableStringBuilder2 = getSpannableStringBuilder(riskSpans);
        mRiskTolerance.setText(spannableStringBuilder2);
        ArrayList<SpeContentHolder> riskSpans2 = new ArrayList<>();
        riskSpans2.add(new SpeContentHolder("本人/机构的风险承受能力为:",0xFF333333,null));
        riskSpans2.add(new SpeContentHolder(riskTolerance,0xFFCC0F2F,new UnderlineSpan()));
        SpannableStringBuilder spannableStringBuilder3 = getSpannableStringBuilder(riskSpans2);
        mRiskTolerance2.setText(spannableStringBuilder3);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.agree_terms_of_service:
                dismiss();
                // The popup is dismissed before the risk-level check runs, so whatever that check
                // opens is not covered by this popup.
                SpendHeper.checkRiskLevel(mActivity);
                break;
        }
    }

    /**
     * Appends each holder's content in its color to one SpanUtils chain. Any non-null style yields
     * setUnderline; the style object itself is never applied. With three holders, the builder is
     * created and returned as index 2 is appended. An empty list skips the loop and returns an
     * empty result from a new SpanUtils.
     */
    public static SpannableStringBuilder getSpannableStringBuilder(ArrayList<SpeContentHolder> mList) {
        SpannableStringBuilder spanBuilder;
        SpanUtils spanUtils = new SpanUtils();
        for (int i = 0;i < mList.size();i++) {
           if (mList.get(i).style != null) {
               spanUtils.append(mList.get(i).content).setForegroundColor(mList.get(i).color).setUnderline();
           } else {
               spanUtils.append(mList.get(i).content).setForegroundColor(mList.get(i).color);
           }
            if (i ==mList.size() - 1) {
               spanBuilder = spanUtils.create();
               return spanBuilder;
            }
        }
        // Reached only for an empty list, because a non-empty list always returns at its last
        // index.
        spanBuilder = new SpanUtils().create();
        return spanBuilder;
    }


    @Override
    public void onScrolledToBottom() {
        mAgreeTremsOfService.setEnabled(true);
        mAgreeTremsOfService.setBackgroundColor(mActivity.getResources().getColor(R.color.normal_red));
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledContentFullScreen(boolean fullSrceen) {
        if (!fullSrceen) {
            mAgreeTremsOfService.setEnabled(true);
            mAgreeTremsOfService.setBackgroundColor(mActivity.getResources().getColor(R.color.normal_red));
        } else {
            mAgreeTremsOfService.setEnabled(false);
            mAgreeTremsOfService.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_value333333));
        }
    }

    /**
     * One text segment: its content, an ARGB color, and a style that getSpannableStringBuilder
     * only checks for null.
     */
    public static class SpeContentHolder{
        public int color;
        public String content;
        public CharacterStyle style;

        public SpeContentHolder(String content, int color, CharacterStyle style) {
            this.color = color;
            this.content = content;
            this.style = style;
        }
    }

}
