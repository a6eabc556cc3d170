/*
 * Builds a recharge result screen from the fragment_payfail_result layout. initData, after the
 * base setup, finds the title header and the mChongzhi view and wires their clicks. The back icon
 * only closes the hosting activity, while mChongzhi first opens PayActivityWebView through
 * startAct and then closes it.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.wxpay_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.PayActivityWebView;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.view.TitleHeaderView;

/**
 * 微信充值失败后反馈页面
 * 可重新进入充值页面
 */
public class WxPayFailFragment extends FrameFragment {
    TitleHeaderView mTitleHeader;
    TextView mChongzhi;
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Passing false leaves attaching the inflated view to the caller.
        return inflater.inflate(R.layout.fragment_payfail_result, container, false);
    }

    protected void initData() {
        super.initData();
        mTitleHeader = findViews(viewRoot, R.id.title_recharge_result);
        mTitleHeader.setTitleText("充值失败");
        mTitleHeader.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mChongzhi = findViews(viewRoot, R.id.chongzhi);
        mChongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(PayActivityWebView.class);
                // Finishing after the start drops this screen from the back stack, so leaving the
                // payment page does not return here.
                getActivity().finish();
            }
        });

    }
}
