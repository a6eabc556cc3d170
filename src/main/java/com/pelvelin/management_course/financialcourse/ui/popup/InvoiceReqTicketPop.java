/*
 * Collects invoice details for one recharge order and submits them. bindDatas stores the order and
 * shows its number, amount and the user's nickname. The geren_type and qiye_type views switch
 * mInvoiceType between GE_REN and QI_YE. The request button runs req, which validates the form and
 * then calls reqNetwork to post everything through PayApi.updatePayRecord. bindDatas has to be
 * called before a submission because reqNetwork reads the stored order. A response code of "8200"
 * dismisses the popup, while any other code or an error leaves it open with a toast.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.PayApi;
import com.pelvelin.management_course.financialcourse.bean.UserRechargeRecordBean;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请发票弹窗
 */
public class InvoiceReqTicketPop extends BasePopu {
    TextView unique_num;
    TextView user_name;
    TextView buy_money;
    TextView req_btn;
    TextView geren_type, qiye_type;
    EditText fapiaotaitou, qiyeshuihao, phone_num, email;  //发票抬头，企业税号，绑定手机号，发票邮箱

    /**
     * Invoice type values sent in the request: onClick sets GE_REN from the geren_type view and
     * QI_YE from qiye_type.
     */
    public static int GE_REN = 0;
    public static int QI_YE = 1;

    /**
     * Starts as QI_YE, so that type is sent if neither type view is tapped.
     */
    private int mInvoiceType = QI_YE;

    /**
     * Set by bindDatas and read by reqNetwork for the order number and amount.
     */
    UserRechargeRecordBean mUserRechargeRecordBean;


    public InvoiceReqTicketPop(FrameActivity context) {
        super(context, R.layout.layout_invoice_req_ticket_pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    protected void init() {
        unique_num = (TextView) findViewsId(R.id.unique_num, false);
        user_name = (TextView) findViewsId(R.id.user_name, false);
        buy_money = (TextView) findViewsId(R.id.buy_money, false);
        req_btn = (TextView) findViewsId(R.id.req_btn, true);
        geren_type = (TextView) findViewsId(R.id.geren_type, true);
        qiye_type = (TextView) findViewsId(R.id.qiye_type, true);
        fapiaotaitou = (EditText) findViewsId(R.id.fapiaotaitou, false);
        qiyeshuihao = (EditText) findViewsId(R.id.qiyeshuihao, false);
        phone_num = (EditText) findViewsId(R.id.phone_num, false);
        email = (EditText) findViewsId(R.id.email, false);

    }


    public void bindDatas(UserRechargeRecordBean item) {
        mUserRechargeRecordBean = item;
        unique_num.setText("订单号：" + item.getNumber());
        // The stored amount is divided by 100 before display, so a stored 12300 is shown as an
        // amount of 123.
        buy_money.setText("金额：" + item.getMoney() / 100 + "元");
        user_name.setText(MTUserInfoManager.getInstance().getUserDetailInfo().getNickname());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.geren_type:
                // The type is recorded before restyling, so the value sent matches the highlighted
                // view.
                mInvoiceType = GE_REN;
                checkType(geren_type);
                break;
            case R.id.qiye_type:
                mInvoiceType = QI_YE;
                checkType(qiye_type);
                break;

            case R.id.req_btn:
                req();
                break;
        }
    }

    public void checkType(TextView tv) {
        // Both type views are reset to grey first, and only then is the given one highlighted
        // yellow; reversing the order would erase the highlight.
        qiye_type.setTextColor(mActivity.getResources().getColor(R.color.normal_gray));
        geren_type.setTextColor(mActivity.getResources().getColor(R.color.normal_gray));

        qiye_type.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_gray_rect_1_dp));
        geren_type.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_gray_rect_1_dp));

        tv.setTextColor(mActivity.getResources().getColor(R.color.normal_yellow));
        tv.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_yellow_rect_1dp));
    }


    public void req() {
        // Checks run in order and stop at the first failure with its own toast; the tax number is
        // required whichever invoice type is chosen.
        if (TextUtils.isEmpty(fapiaotaitou.getText())) {
            ToastUtil.showToast("请正确输入发票抬头");
            return;
        } else if (TextUtils.isEmpty(qiyeshuihao.getText())) {
            ToastUtil.showToast("请正确输入企业税号");
            return;
        } else if (TextUtils.isEmpty(phone_num.getText())) {
            ToastUtil.showToast("请正确输入手机号码");
            return;
        } else if (phone_num.getText().toString().trim().length() < 11) {
            ToastUtil.showToast("请正确输入手机号码");
            return;
        }

        reqNetwork();
    }

    public void reqNetwork() {//提交发票申请

        long time = System.currentTimeMillis();
        String date = DateUtil.formatToString(time);


        // The request goes to the UDS_URL service with the user's auth token. Its JSON body holds
        // the nickname, order number, two fixed numbers, title, type, tax number, phone, date, and
        // the amount divided by 100 as text.
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(mActivity)
                .getSpeUrlService(MTConst.UDS_URL, PayApi.class)
                .updatePayRecord(MTUserInfoManager.getInstance().getAuthToken(),
                        HRetrofitNetHelper.createReqJsonBody(
                                MapParamsHelper.updatePayRecord(MTUserInfoManager.getInstance().getUserDetailInfo().getNickname(),
                                        mUserRechargeRecordBean.getNumber(),
                                        11,
                                        2,
                                        fapiaotaitou.getText().toString(),
                                        mInvoiceType,
                                        qiyeshuihao.getText().toString(),
                                        phone_num.getText().toString(),
                                        date,
                                        mUserRechargeRecordBean.getMoney() / 100 + "")
                        ));
        // The call runs on the io scheduler and its result is delivered on the main thread, where
        // the toasts and dismiss have to run.
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the call ends here with a generic failure toast, and the
                        // popup stays open.
                        ToastUtil.showToast("申请失败");
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // Only the code "8200" counts as success; otherwise the server's message
                        // is shown and the form stays open for another try.
                        if ("8200".equals(stringBaseResp.getCode())) {
                            ToastUtil.showToast("申请成功");
                            dismiss();
                        } else {
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }
                    }
                });
    }


}
