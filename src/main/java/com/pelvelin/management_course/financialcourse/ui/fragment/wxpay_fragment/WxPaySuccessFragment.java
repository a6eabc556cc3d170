/*
 * Shows recharge details using an amount read from preferences under the key WxPayMoney, not from
 * fragment arguments. initData, after the base setup, finds the title header and five text views,
 * and fills those views only when the amount is positive. It also wires mWanCheng and the back
 * icon, and both of these only finish the hosting activity.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.wxpay_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.view.TitleHeaderView;

import java.text.SimpleDateFormat;

/**
 * 微信充值成功后反馈页面
 * 显示充值金额、财豆数和时间
 */
public class WxPaySuccessFragment extends FrameFragment {
    TitleHeaderView mTitleHeader;
    TextView mWanCheng;
    TextView showRMB1,showRMB2,showLCB1,showTime,mYuE;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_paysuccess_result, container, false);
    }

    protected void initData() {
        super.initData();
        mTitleHeader = findViews(viewRoot, R.id.title_recharge_result);
        mTitleHeader.setTitleText("充值详情");
        mTitleHeader.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        showRMB1= findViews(viewRoot, R.id.wx_show_money1);
        showRMB2= findViews(viewRoot, R.id.tv_act_recharge_result_money);
        showTime= findViews(viewRoot, R.id.tv_act_recharge_result_time);
        showLCB1= findViews(viewRoot, R.id.tv_act_recharge_result_count);
        mYuE= findViews(viewRoot, R.id.yue);

        int money = SavePreference.getInt(BaseApplication.getAppContext(),"WxPayMoney");
        // When the stored amount is zero or negative, none of the five views is shown or filled,
        // so they keep what the layout defines.
        if(money > 0){
            showRMB1.setVisibility(View.VISIBLE);
            showRMB2.setVisibility(View.VISIBLE);
            showLCB1.setVisibility(View.VISIBLE);
            showTime.setVisibility(View.VISIBLE);
            mYuE.setVisibility(View.VISIBLE);
            // %.2f uses the default locale, so an amount of 50 reads 50.00 here and in showRMB2.
            showRMB1.setText(String.format("%.2f",Float.valueOf(money)));
            showRMB2.setText(String.format("%.2f",Float.valueOf(money)));
            // money*1000 is multiplied as an int before the float conversion, so 50 gives
            // 50000.00; amounts above 2147483 overflow int.
            showLCB1.setText(String.format("%.2f",Float.valueOf(money*1000))+"财豆");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The time shown is when this screen is built, not a time stored with the payment.
            showTime.setText(DateUtil.formatYourSelf(System.currentTimeMillis(), formatter));
        }
        mWanCheng = findViews(viewRoot,R.id.wancheng);
        mWanCheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


    }
}
