/*
 * A popup of fixed height (1270 scaled through AutoUtils) that asks the user to confirm that a
 * chosen service package matches their risk tolerance. init only binds the views and wires the
 * SmartScrollView callbacks, so callers must call initNeedsUi afterwards with the package name and
 * its risk level. That method adds the user's real name and invest type from MTUserInfoManager and
 * today's date from Calendar. The agree button stays disabled until the scroll callbacks enable
 * it. Pressing it dismisses the popup and finishes the host activity, unless the host is a
 * VideoDetailActivity or a RechargeBuyWebActivity.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.RechargeBuyWebActivity;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.view.SmartScrollView;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.advanced.SpanUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class InvestmentMatchPop extends BasePopu implements SmartScrollView.ISmartScrollChangedListener {
    private TextView mInvestor;
    private Button mAgreeTremsOfService;
    private SmartScrollView mSsv;
    private TextView mRiskTolerance;
    private TextView mDate;
    private TextView mPackageAndLevel;
    private TextView mPackage;

    public InvestmentMatchPop(FrameActivity act) {
        super(act, R.layout.layout_investemnt_match_pop, LinearLayout.LayoutParams.FILL_PARENT, AutoUtils.getPercentHeightSize(1270));
    }

    @Override
    protected void init() {
        mAgreeTremsOfService = (Button) findViewsId(R.id.agree_terms_of_service, true);
        mRiskTolerance = (TextView) findViewsId(R.id.risk_tolerance,true);
        mDate = (TextView) findViewsId(R.id.date,true);
        mPackageAndLevel = (TextView) findViewsId(R.id.package_and_level,true);
        mInvestor = (TextView) findViewsId(R.id.investor,true);
        mPackage = (TextView) findViewsId(R.id.package_risk,true);

        // Disabled until onScrolledToBottom or onScrolledContentFullScreen(false) enables it.
        mAgreeTremsOfService.setEnabled(false);
        mSsv = (SmartScrollView) findViewsId(R.id.ssv, true);
        mSsv.getContentIsFullScreen();
        mSsv.setScanScrollChangedListener(this);
    }


    /**
     * Builds five TextViews from gray fixed text (0xFF333333) and red, underlined values
     * (0xFFCC0F2F). Name and invest type come from the user detail held by MTUserInfoManager
     * rather than from the parameters. packageName appears in two lines and riskLevel in one. For
     * example, ("Gold", "R3") gives "您拟接受的服务Gold的风险等级为R3" with "Gold" and "R3" underlined.
     */
    public void initNeedsUi(String packageName, String riskLevel) {
        ArrayList<SpeContentHolder> investor = new ArrayList<>();
        investor.add(new SpeContentHolder("尊敬的投资者",0xFF333333,null));
        investor.add(new SpeContentHolder(MTUserInfoManager.getInstance().getUserDetailInfo().getRealname(), 0xFFCC0F2F,new UnderlineSpan()));
        investor.add(new SpeContentHolder(":",0xFF333333,null));
        SpannableStringBuilder spannableStringBuilder = getSpannableStringBuilder(investor);
        mInvestor.setText(spannableStringBuilder);

        ArrayList<SpeContentHolder> riskList = new ArrayList<>();
        riskList.add(new SpeContentHolder("您的风险承受能力等级为:",0xFF333333,null));
        // The stored invest type is converted to its display text by MTUserInfoManager before it
        // is shown.
        riskList.add(new SpeContentHolder(MTUserInfoManager.getInvestTypeString(MTUserInfoManager.getInstance().getUserDetailInfo().getInvest_type()),0xFFCC0F2F,new UnderlineSpan()));
        SpannableStringBuilder spannableStringBuilder2 = getSpannableStringBuilder(riskList);
        mRiskTolerance.setText(spannableStringBuilder2);

        Calendar cal = Calendar.getInstance();// 当前日期
        ArrayList<SpeContentHolder> dateslist = new ArrayList<>();
        dateslist.add(new SpeContentHolder(cal.get(Calendar.YEAR)+"", 0xFFCC0F2F,new UnderlineSpan()));
        dateslist.add(new SpeContentHolder("年",0xFF333333,null));
        // Calendar.MONTH counts from 0, so March reads as 2 and is shown as "3" after adding 1.
        dateslist.add(new SpeContentHolder((cal.get(Calendar.MONTH) + 1)+"", 0xFFCC0F2F,new UnderlineSpan()));
        dateslist.add(new SpeContentHolder("月", 0xFF333333,null));
        dateslist.add(new SpeContentHolder(cal.get(Calendar.DAY_OF_MONTH)+"", 0xFFCC0F2F,new UnderlineSpan()));
        dateslist.add(new SpeContentHolder("日",0xFF333333,new UnderlineSpan()));
        SpannableStringBuilder spannableStringBuilder3 = getSpannableStringBuilder(dateslist);
        mDate.setText(spannableStringBuilder3);

        ArrayList<SpeContentHolder> levels = new ArrayList<>();
        levels.add(new SpeContentHolder("您拟接受的服务",0xFF333333,null));
        levels.add(new SpeContentHolder(packageName,0xFFCC0F2F,new UnderlineSpan()));
        levels.add(new SpeContentHolder("的风险等级为",0xFF333333,null));
        levels.add(new SpeContentHolder(riskLevel,0xFFCC0F2F,new UnderlineSpan()));
        SpannableStringBuilder spannableStringBuilder4 = getSpannableStringBuilder(levels);
        mPackageAndLevel.setText(spannableStringBuilder4);

        ArrayList<SpeContentHolder> packSpans = new ArrayList<>();
        packSpans.add(new SpeContentHolder("本人/本机构已充分了解贵公司关于",0xFF333333,null));
        packSpans.add(new SpeContentHolder(packageName,0xFFCC0F2F,new UnderlineSpan()));
        packSpans.add(new SpeContentHolder("服务的特征和风险。",0xFF333333,null));
        SpannableStringBuilder spannableStringBuilder5 = getSpannableStringBuilder(packSpans);
        mPackage.setText(spannableStringBuilder5);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.agree_terms_of_service:
                dismiss();
                // Finishes the host activity only when it is neither a VideoDetailActivity nor a
                // RechargeBuyWebActivity; on those two screens the user stays where they were
                // after agreeing.
                if (mActivity instanceof VideoDetailActivity || mActivity instanceof RechargeBuyWebActivity) {
                } else {
                    mActivity.finish();
                }
                break;
        }
    }

    /**
     * Behaves exactly like the helper in InvestmentConfirmationPop. Each holder with a non-null
     * style is underlined, whatever that style is. The result is returned as the last holder is
     * appended, and an empty list gives an empty result from a new SpanUtils.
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
        // Reached only for an empty list.
        spanBuilder = new SpanUtils().create();
        return spanBuilder;
    }

    @Override
    public void onScrolledToBottom() {
        mAgreeTremsOfService.setEnabled(true);
        mAgreeTremsOfService.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_select_main));
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledContentFullScreen(boolean fullSrceen) {
        if (!fullSrceen) {
            mAgreeTremsOfService.setEnabled(true);
            mAgreeTremsOfService.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_select_main));
        } else {
            mAgreeTremsOfService.setEnabled(false);
            mAgreeTremsOfService.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_value333333));
        }
    }


    /**
     * A text segment with an ARGB color. The style only decides, by being non-null, whether the
     * segment is underlined.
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
