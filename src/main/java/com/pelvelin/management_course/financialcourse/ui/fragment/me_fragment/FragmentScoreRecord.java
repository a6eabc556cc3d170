/*
 * Shows the score records as a paged list. RecordListFragment handles loading, refresh and load
 * more. This class provides the score-record request, its adapter and the page class.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.adapter.DooScoreRecordAdapter;
import com.pelvelin.management_course.financialcourse.bean.UserScoreRecordPageBean;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;

import java.util.List;

import rx.Observable;

/**
 * 积分记录
 */
public class FragmentScoreRecord extends RecordListFragment<UserScoreRecordPageBean> {

    @Override
    protected Observable<BaseResp<String>> request(UserApi api, int pageNum) {
        // MapParamsHelper puts the page number into the JSON body, and the auth token is passed
        // separately. The request is returned unsubscribed.
        return api.getScoreRecords(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getScoreRecords(pageNum)), MTUserInfoManager.getInstance().getAuthToken());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Starts empty. The base class fills it from parsed pages.
        return new DooScoreRecordAdapter(R.layout.item_score_record, null);
    }

    @Override
    protected Class<UserScoreRecordPageBean> pageClass() {
        return UserScoreRecordPageBean.class;
    }

    @Override
    protected List getList(UserScoreRecordPageBean page) {
        // The rows go straight into DooScoreRecordAdapter, so their type must match what it binds.
        return page.getList();
    }
}
