/*
 * Lists recharge records with their order number, time, amount and invoice status. A tap on a
 * row's status view is passed to a ReqInvoice callback that the caller supplies. The callback is
 * kept in a field that can be replaced or cleared, and each click reads it at the moment it
 * happens.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserRechargeRecordBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DooMyInvoiceAdapter extends BaseQuickAdapter<UserRechargeRecordBean, BaseViewHolder> {
    /**
     * This field holds the current invoice-request callback. It is null after removeReqInvoice,
     * and clicks then do nothing.
     */
    ReqInvoice mReqInvoice;

    public DooMyInvoiceAdapter(int layoutResId, List<UserRechargeRecordBean> data, ReqInvoice reqInvoice) {
        super(layoutResId, data);
        registerReqInvoice(reqInvoice);
    }

    public interface ReqInvoice {
        void reqInvoice(UserRechargeRecordBean bean);
    }

    public void registerReqInvoice(ReqInvoice reqInvoice) {
        mReqInvoice = reqInvoice;
    }

    /**
     * Clearing the callback lets the owner detach it. Listeners already attached to rows check the
     * field for null when clicked, so they stay harmless afterwards.
     */
    public void removeReqInvoice() {
        mReqInvoice = null;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View v = super.getItemView(layoutResId, parent);
        AutoUtils.auto(v);
        return v;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserRechargeRecordBean item) {
        helper.setText(R.id.package_id, "订单号：" + item.getNumber());
        helper.setText(R.id.death_line, DooPullToRefreshAdapter.fixDeathLine2(item.getUtime()));
        // The stored money value is divided by 100 before it is shown in 元.
        helper.setText(R.id.price, "金额：" + item.getMoney() / 100 + "元");
        helper.setText(R.id.trans_pay,getReceiptStatus(item.getReceiptStatus()));
        View view = helper.getView(R.id.trans_status);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReqInvoice != null) {
                    // The row's own record is passed on, so the callback knows which recharge to
                    // request an invoice for.
                    mReqInvoice.reqInvoice(item);
                }
            }
        });
        // The bound row's size is adapted again after its texts are set.
        AutoUtils.autoSize(helper.convertView);
    }

    /**
     * Turns a receipt status code into its label. Code 0 and any code other than 1, 9 or 10 all
     * give "未开".
     */
    public static String getReceiptStatus(int status) {
        String ret = "";
        switch (status) {
            case 0:
                ret = "未开";
                break;
            case 1:
                ret = "申请中";
                break;
            case 9:
                ret = "电子";
                break;
            case 10:
                ret = "纸质";
                break;
            default:
                ret = "未开";
                break;
        }
        return ret;
    }
}
