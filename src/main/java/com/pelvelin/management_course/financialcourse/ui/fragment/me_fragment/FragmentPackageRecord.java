/*
 * Shows the package purchase records as a paged list. RecordListFragment does the paging and
 * refreshing. This class gives the package-record request, its adapter and the page class.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.adapter.DooPackageRecordAdapter;
import com.pelvelin.management_course.financialcourse.bean.UserPackageRecordPageBean;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;

import java.util.List;

import rx.Observable;

/**
 * 套餐记录
 */
public class FragmentPackageRecord extends RecordListFragment<UserPackageRecordPageBean> {

    @Override
    protected Observable<BaseResp<String>> request(UserApi api, int pageNum) {
        // The page number is placed in the JSON body by MapParamsHelper, and the current auth
        // token is sent alongside it. The request is returned unsubscribed.
        return api.getPackageRecords(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getPackageRecords(pageNum)), MTUserInfoManager.getInstance().getAuthToken());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Created empty. The base class replaces or appends its rows on each successful reply.
        return new DooPackageRecordAdapter(R.layout.item_package_record, null);
    }

    @Override
    protected Class<UserPackageRecordPageBean> pageClass() {
        return UserPackageRecordPageBean.class;
    }

    @Override
    protected List getList(UserPackageRecordPageBean page) {
        // The list is handed as-is to the adapter, so its items must match what
        // DooPackageRecordAdapter binds.
        return page.getList();
    }
}
