/*
 * Shows the purchase (recharge) records as a paged list through RecordListFragment, with an
 * invoice action on each row. When the adapter reports that a row's invoice was requested, the
 * fragment opens an InvoiceReqTicketPop for that record. Paging, refreshing and error handling
 * stay in the base class.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.adapter.DooMyInvoiceAdapter;
import com.pelvelin.management_course.financialcourse.bean.UserRechargeRecordBean;
import com.pelvelin.management_course.financialcourse.ui.popup.InvoiceReqTicketPop;
import com.welvidor.framework.base.FrameActivity;
import com.pelvelin.management_course.financialcourse.bean.UserRechargeRecordPageBean;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;

import java.util.List;

import rx.Observable;

/**
 * 购买(充值)记录, 可申请发票
 */
public class FragmentRechargeRecord extends RecordListFragment<UserRechargeRecordPageBean> {

    @Override
    protected Observable<BaseResp<String>> request(UserApi api, int pageNum) {
        // The page number goes into the JSON body via MapParamsHelper, with the auth token as a
        // separate argument. The request is returned unsubscribed so the base class controls
        // threading.
        return api.getPayRecords(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getPayRecords(pageNum)), MTUserInfoManager.getInstance().getAuthToken());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Created with no data. The third argument is the callback the adapter calls when the
        // invoice action of a row is used.
        return new DooMyInvoiceAdapter(R.layout.item_invoice_item_my_invoice, null, new DooMyInvoiceAdapter.ReqInvoice() {
            @Override
            public void reqInvoice(UserRechargeRecordBean bean) {
                // A new popup is built for each request. The host activity is cast to
                // FrameActivity, so this fragment must be hosted in one.
                InvoiceReqTicketPop pop = new InvoiceReqTicketPop((FrameActivity) getActivity());
                // The clicked record is bound before the popup is shown, so it opens with that
                // row's data.
                pop.bindDatas(bean);
                pop.showBottom();
            }
        });
    }

    @Override
    protected Class<UserRechargeRecordPageBean> pageClass() {
        return UserRechargeRecordPageBean.class;
    }

    @Override
    protected List getList(UserRechargeRecordPageBean page) {
        // These rows go straight into DooMyInvoiceAdapter, so they must be the type it binds, and
        // the callback receives them.
        return page.getList();
    }
}
