/*
 * Shows a feedback popup where the user picks preset suggestion tags, types free text and a
 * contact, gives a star rating, and submits it. init binds the views and builds the tag grid from
 * prepareDatas. The same mDatas list backs both the adapter and the span lookup, so their
 * positions must stay in step. Pressing the confirm button runs sendSuggestions, which fills
 * sendBean, posts it on an IO thread and handles the reply on the main thread. The result goes to
 * the optional AdviseFeedBackListener, and the popup closes once the request ends, whether it
 * succeeded or failed.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.MultipleItemSuggestionQuickAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.SuggestionBean;
import com.pelvelin.management_course.financialcourse.bean.SuggestionSendBean;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户意见反馈操作类
 */

public class AdviseFeedBackPop extends BasePopu {

    EditText user_other_contact;
    EditText user_other_suggestions;
    Button agree_terms_of_service;
    MultipleItemSuggestionQuickAdapter multipleItemSuggestionQuickAdapter;
    RecyclerView recyclerView;
    ScaleRatingBar scaleRatingBar;
    /**
     * Holds the request body. init creates it and setSendBean can replace it. sendSuggestions
     * overwrites only the content, contact and grade, so any other field a caller put in it is
     * sent unchanged.
     */
    private SuggestionSendBean sendBean;

    /**
     * Tag list shared by the adapter and the span lookup; prepareDatas refills it in place.
     */
    private List<SuggestionBean> mDatas;

    /**
     * Optional and may be null; every callback site checks it before calling it.
     */
    private AdviseFeedBackListener mListener;
    public interface AdviseFeedBackListener {
        void onFeedSuccess();
        void onFeedFails();
    }
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setFeedBackListenter(AdviseFeedBackListener lis) {
        mListener = lis;
    }
    public void removeFeedBackListenter() {
        mListener = null;
    }

    public AdviseFeedBackPop(FrameActivity act) {
        // Spans the full width, with a fixed height that AutoUtils computes from 1290.
        super(act, R.layout.layout_feedback_pop, ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1290));
    }

    @Override
    protected void init() {
        // Created before the views are bound, so a send always has a bean even if setSendBean is
        // never called.
        sendBean = new SuggestionSendBean();
        scaleRatingBar = (ScaleRatingBar) findViewsId(R.id.ScaleRatingBar, true);
        scaleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
            }
        });
        recyclerView = (RecyclerView) findViewsId(R.id.recycler_view, true);
        user_other_suggestions = (EditText) findViewsId(R.id.user_other_suggestions, true);
        user_other_contact = (EditText) findViewsId(R.id.user_other_contact, true);
        // The views found with true here include the confirm button, whose id onClick handles.
        agree_terms_of_service = (Button) findViewsId(R.id.agree_terms_of_service, true);
        initRecycler();
    }

    public void setSendBean(SuggestionSendBean bean){
        sendBean = bean;
    }

    /**
     * Clears and refills an existing list instead of making a new one, so repeated calls never
     * duplicate the tags, and every tag starts unchecked.
     */
    private List<SuggestionBean> prepareDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        mDatas.add(new SuggestionBean("课时太长", 5, false));
        mDatas.add(new SuggestionBean("平台功能太多", 6, false));
        mDatas.add(new SuggestionBean("可提升服务质量", 7, false));
        mDatas.add(new SuggestionBean("风险测评可简化", 9, false));

        mDatas.add(new SuggestionBean("购买流程可优化", 9, false));

        return mDatas;
    }

    /**
     * 初始化常用标签
     */
    public void initRecycler() {
        prepareDatas();
        multipleItemSuggestionQuickAdapter = new MultipleItemSuggestionQuickAdapter(mDatas);
        // With 18 columns, one row holds tags whose getSpanSize values add up to at most 18. For
        // spans of 5, 6 and 7 the first row fills exactly, and two spans of 9 fill the next.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 18);
        recyclerView.setLayoutManager(manager);
        multipleItemSuggestionQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The position indexes mDatas directly, so mDatas must be the same list, in the
                // same order, that the adapter shows.
                return mDatas.get(position).getSpanSize();
            }
        });
        recyclerView.setAdapter(multipleItemSuggestionQuickAdapter);
        initRecyclerLis();
    }
    private void initRecyclerLis(){
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree_terms_of_service:
                sendSuggestions();
                break;
        }
    }


    /**
     * 确定
     */
    private void sendSuggestions(){
        // Builds the text from each checked tag followed by a comma, then the free text. For
        // example, checked tags A and B with typed text x give A,B,x, and checked tags with no
        // typed text leave a trailing comma.
        StringBuilder otherSuggestion = new StringBuilder();
        for (SuggestionBean bean : mDatas) {
            if (bean.isCheckType()) {
                otherSuggestion.append(bean.getContent() + ",");
            }
        }
        otherSuggestion.append(user_other_suggestions.getText().toString());
        // Empty only when no tag is checked and the text box is empty. In that case a toast asks
        // for content and nothing is sent.
        if (TextUtils.isEmpty(otherSuggestion.toString())) {
            ToastUtil.showToast("请填写选择建议内容！");
            return;
        }
        sendBean.setSuggest_content(otherSuggestion.toString());
        String userContact = user_other_contact.getText().toString();
        sendBean.setContact(userContact);
        // A fractional rating is truncated by the int cast, so 3.5 stars are sent as grade 3.
        int grade = (int) scaleRatingBar.getRating();
        sendBean.setGrade(grade);
        // Posts the bean as a JSON body to the UserApi service at MTConst.UDS_URL, with the
        // current user's auth token.
        Observable<BaseResp<String>> sendSuggestionObs =
                HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                        .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                        .sendSuggestionsByUser(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.sendSuggestionsByUser(sendBean))
                                , MTUserInfoManager.getInstance().getAuthToken());
        // The request runs on an IO thread and the callbacks run on the main thread, where views
        // can be touched and toasts shown.
        sendSuggestionObs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                        // Reached after onNext for any reply code, so the popup closes on both
                        // accepted and rejected feedback. onError ends the stream without this
                        // call, which is why it dismisses on its own.
                        dismiss();
                    }
                    @Override
                    public void onError(Throwable e) {
                        if(mListener != null){
                            mListener.onFeedFails();
                        }
                        dismiss();
                    }
                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // Only the exact code string 8200 counts as success. Any other code,
                        // including null, reports failure and shows the server's message.
                        if ("8200".equals(stringBaseResp.getCode())) {
                            ToastUtil.showToast("建议提交成功");
                            DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.feedbackBtn);
                            if(mListener != null){
                                mListener.onFeedSuccess();
                            }
                        }else {
                            if(mListener != null){
                                mListener.onFeedFails();
                            }
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }
                    }
                });
    }

}
