/*
 * Shows the consumption records as a paged list. All paging, refreshing and error handling live in
 * RecordListFragment. This class supplies the request, the row adapter, the page class and how
 * rows are pulled from a parsed page.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.adapter.DooConsumptionRecordAdapter;
import com.pelvelin.management_course.financialcourse.bean.UserConsumptionPageBean;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;

import java.util.List;

import rx.Observable;

/**
 * 消费记录
 */
public class FragmentConsumptionRecord extends RecordListFragment<UserConsumptionPageBean> {

    @Override
    protected Observable<BaseResp<String>> request(UserApi api, int pageNum) {
        // The JSON body carries the page number from MapParamsHelper, and the auth token is sent
        // as a separate argument on each call. This must return the request without subscribing,
        // because the base class subscribes.
        return api.getConsumeRecords(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getConsumeRecords(pageNum)), MTUserInfoManager.getInstance().getAuthToken());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Starts with no data. RecordListFragment fills it with setNewData or addData once pages
        // arrive.
        return new DooConsumptionRecordAdapter(R.layout.item_consumption_record, null);
    }

    @Override
    protected Class<UserConsumptionPageBean> pageClass() {
        return UserConsumptionPageBean.class;
    }

    @Override
    protected List getList(UserConsumptionPageBean page) {
        // These rows go straight into the adapter, so their type must match what
        // DooConsumptionRecordAdapter binds.
        return page.getList();
    }
}
