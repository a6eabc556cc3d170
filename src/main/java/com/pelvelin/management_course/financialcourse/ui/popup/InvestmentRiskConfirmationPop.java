/*
 * Shows a scrollable investment risk confirmation. initNeedsUi builds four texts as coloured span
 * sequences: the investor greeting, the risk warning, today's date and the acknowledgement. In
 * each, fixed wording is dark grey and the inserted values are red and underlined. The agree
 * button starts disabled, and the SmartScrollView callbacks enable it once the content is scrolled
 * to the bottom or does not fill the view. Tapping agree dismisses the popup and also finishes the
 * host activity unless that activity is a VideoDetailActivity. initNeedsUi writes into the views
 * that init looks up, so it has to run after init.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.view.SmartScrollView;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.advanced.SpanUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 投资风险确认弹窗
 */
public class InvestmentRiskConfirmationPop extends BasePopu implements SmartScrollView.ISmartScrollChangedListener {
    private TextView mInvestor;
    private Button mAgreeTremsOfService;
    private TextView mDescribeAnswer;
    private TextView mDescribeAnswer2;
    private TextView mDate;
    private SmartScrollView mSsv;
    public InvestmentRiskConfirmationPop(FrameActivity context) {
        // The popup fills the screen width; its height is the design value 1270 converted by
        // AutoUtils' percent-height scaling.
        super(context, R.layout.layout_investemnt_risk_pop, WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1270));

    }

    @Override
    protected void init() {
        mInvestor = (TextView) findViewsId(R.id.investor, true);
        mAgreeTremsOfService = (Button) findViewsId(R.id.agree_terms_of_service, true);
        mDescribeAnswer = (TextView) findViewsId(R.id.describe_answer, true);
        mDescribeAnswer2 = (TextView) findViewsId(R.id.describe_answer2, true);
        mDate = (TextView) findViewsId(R.id.date, true);
        //不能点击
        mAgreeTremsOfService.setEnabled(false);
        mSsv = (SmartScrollView) findViewsId(R.id.ssv, true);
        mSsv.getContentIsFullScreen();
        // Registering this popup as the listener is what lets the scroll callbacks below switch
        // the agree button on.
        mSsv.setScanScrollChangedListener(this);
    }

    public void initNeedsUi(String serviceName, String risk) {
        ArrayList<SpeContentHolder> list = new ArrayList<>();
        list.add(new SpeContentHolder("尊敬的投资者", Color.parseColor("#333333"), null));
        // The investor name comes from the logged-in user's detail info held by MTUserInfoManager.
        list.add(new SpeContentHolder(MTUserInfoManager.getInstance().getUserDetailInfo().getRealname(), Color.parseColor("#cc0f2f"), new UnderlineSpan()));
        list.add(new SpeContentHolder(":", Color.parseColor("#333333"), null));
        SpannableStringBuilder spannableStringBuilder = getSpannableStringBuilder(list);
        mInvestor.setText(spannableStringBuilder);

        ArrayList<SpeContentHolder> listAnswer = new ArrayList<>();
        listAnswer.add(new SpeContentHolder("您拟接受", Color.parseColor("#333333"), null));
        listAnswer.add(new SpeContentHolder(serviceName, Color.parseColor("#cc0f2f"), new UnderlineSpan()));
        listAnswer.add(new SpeContentHolder("服务，其风险等级为", Color.parseColor("#333333"), null));
        listAnswer.add(new SpeContentHolder(risk, Color.parseColor("#cc0f2f"), new UnderlineSpan()));
        listAnswer.add(new SpeContentHolder("，高于您的风险承受能力等级，接受该服务，可能导致您产生损失", Color.parseColor("#333333"), null));
        SpannableStringBuilder spannableAnswer = getSpannableStringBuilder(listAnswer);
        mDescribeAnswer.setText(spannableAnswer);


        //获取日期
        java.util.Calendar c = java.util.Calendar.getInstance();
        ArrayList<SpeContentHolder> date = new ArrayList<>();
        date.add(new SpeContentHolder(c.get(Calendar.YEAR)+"", Color.parseColor("#cc0f2f"), new UnderlineSpan()));
        date.add(new SpeContentHolder("年", Color.parseColor("#333333"), null));
        // Calendar.MONTH counts from 0, so 1 is added: in March the field is 2 and the text shows
        // 3.
        date.add(new SpeContentHolder((c.get(Calendar.MONTH) + 1)+"", Color.parseColor("#cc0f2f"), new UnderlineSpan()));
        date.add(new SpeContentHolder("月", Color.parseColor("#333333"), null));
        date.add(new SpeContentHolder(c.get(Calendar.DAY_OF_MONTH)+"", Color.parseColor("#cc0f2f"), new UnderlineSpan()));
        // Unlike 年 and 月, the 日 segment carries a style, so getSpannableStringBuilder underlines
        // it along with the numbers; its colour stays dark grey.
        date.add(new SpeContentHolder("日", Color.parseColor("#333333"), new UnderlineSpan()));
        SpannableStringBuilder spannabledate = getSpannableStringBuilder(date);
        mDate.setText(spannabledate);

        ArrayList<SpeContentHolder> disclaimer = new ArrayList<>();
        disclaimer.add(new SpeContentHolder("本人/本机构已认真阅读了贵公司关于", Color.parseColor("#333333"), null));
        disclaimer.add(new SpeContentHolder(serviceName, Color.parseColor("#cc0f2f"), new UnderlineSpan()));
        disclaimer.add(new SpeContentHolder("服务的相关警示，并已充分了解该服务的特征和风险，充分知悉上述不匹配情况。", Color.parseColor("#333333"), null));
        SpannableStringBuilder disclaimerHold = getSpannableStringBuilder(disclaimer);
        mDescribeAnswer2.setText(disclaimerHold);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree_terms_of_service:
                dismiss();
                // Agreeing closes the popup first. Outside VideoDetailActivity the host screen is
                // closed as well; inside it the user stays on the page.
                if(!(mActivity instanceof VideoDetailActivity)) {
                    mActivity.finish();
                }
                break;
        }
    }

    /**
     * One text segment. Its content and colour are applied as given, but for the style only null
     * or non-null matters, because getSpannableStringBuilder underlines any styled segment rather
     * than applying the style object.
     */
    public static class SpeContentHolder {
        public SpeContentHolder(String content, int color, CharacterStyle characterStyle) {
            this.color = color;
            this.content = content;
            this.style = characterStyle;
        }

        public int color;
        public String content;
        public CharacterStyle style;
    }

    /**
     * 增加特殊显示：有样式的片段加下划线
     */
    public static SpannableStringBuilder getSpannableStringBuilder(ArrayList<SpeContentHolder> holderList) {
        // Appends each segment in order with its colour, adds an underline when the style is
        // non-null, and returns the built text after the last segment. For [("A", grey, null),
        // ("B", red, UnderlineSpan)] the result is "AB" with only B red and underlined. An empty
        // list never enters the loop and falls through to an empty result.
        SpanUtils sp = new SpanUtils();
        for (int i = 0; i < holderList.size(); i++) {
            if (holderList.get(i).style != null) {
                sp.append(holderList.get(i).content).setForegroundColor(holderList.get(i).color).setUnderline();
            } else {
                sp.append(holderList.get(i).content).setForegroundColor(holderList.get(i).color);
            }
            if (i == holderList.size() - 1) {
                return sp.create();
            }
        }
        return new SpanUtils().create();
    }

    @Override
    public void onScrolledToBottom() {
        // Reaching the bottom unlocks agreement and colours the button with normal_red.
        mAgreeTremsOfService.setEnabled(true);
        mAgreeTremsOfService.setBackgroundColor(mActivity.getResources().getColor(R.color.normal_red));
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledContentFullScreen(boolean isFullScreen) {
        // When the content is shorter than the view there is nothing to scroll, so the button is
        // enabled at once with color_select_main. Content that fills the view keeps the button
        // disabled and grey until onScrolledToBottom.
        if (!isFullScreen) {
            mAgreeTremsOfService.setEnabled(true);
            mAgreeTremsOfService.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_select_main));
        } else {
            mAgreeTremsOfService.setEnabled(false);
            mAgreeTremsOfService.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_value333333));
        }
    }
}
