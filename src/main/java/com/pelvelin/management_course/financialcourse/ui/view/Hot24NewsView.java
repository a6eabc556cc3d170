/*
 * A LinearLayout that shows a list of live news items and fetches them from the server as soon as
 * it is built. initDatas sends a getWordLive request through UserApi on the io scheduler and
 * handles the reply on the main thread. When the code is "8200" it parses the result into LiveMsg
 * objects and gives them to the adapter; any other code is shown as a toast. mWordSubscription
 * holds the one request in flight. Detaching from the window cancels an unfinished request and
 * sets mWordPending, and attaching again sends a new request.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooTopWordLiveAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.LiveMsg;
import com.pelvelin.management_course.financialcourse.utils.FullyLinearLayoutManager;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**24快讯更新UI控件*/
public class Hot24NewsView extends LinearLayout{
    private TextView mDayDate;
    private TextView mMonthDate;
    RecyclerView mRecyclerView;
    DooTopWordLiveAdapter mDooTopWordLiveAdapter;
    private List<LiveMsg> mWordLiveMsgs;
    private View mRootView;
    /**
     * Only one request is tracked at a time; initDatas cancels the previous one before it
     * subscribes again.
     */
    private Subscription mWordSubscription;
    /**
     * This is only set to true when detaching cancelled a request that had not finished.
     */
    private boolean mWordPending;

    public Hot24NewsView(Context context) {
        super(context);
        initAll();
    }

    public Hot24NewsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAll();
    }

    public Hot24NewsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAll();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Hot24NewsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAll();
    }
    private void initAll(){
        initView();
        initDatas();
    }
    private void initView(){
        mRootView = View.inflate(getContext(), R.layout.view_word_live_layout, null);
        mDayDate = (TextView) mRootView.findViewById(R.id.day_date);
        mMonthDate = (TextView)mRootView. findViewById(R.id.month_date);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv);
        // The adapter starts with no data, and onNext fills it.
        mDooTopWordLiveAdapter = new DooTopWordLiveAdapter(R.layout.item_top_wordlive_item, null);
        mDooTopWordLiveAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mDooTopWordLiveAdapter);
        // Removing all views first leaves the inflated layout as the only child.
        removeAllViews();
        addView(mRootView);
    }
    private void initDatas(){
        Observable<BaseResp<String>> obsWord = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UCS_URL,UserApi.class)
                .getWordLive(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getWordLive(5)));
        // Cancelling the older request stops a late reply from overwriting a newer list.
        if (mWordSubscription != null) {
            mWordSubscription.unsubscribe();
        }
        mWordSubscription = obsWord.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResp<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseResp<String> stringBaseResp) {
                // Success is checked by comparing the code as a string, which calls equals on it,
                // so the code must not be null.
                if (stringBaseResp.getCode().equals("8200")) {
                    String res = stringBaseResp.getResult();
                    // The parsed list replaces the whole adapter content instead of adding to it.
                    mWordLiveMsgs = FastJSONParser.getBeanList(res, LiveMsg.class);
                    mDooTopWordLiveAdapter.setNewData(mWordLiveMsgs);
                } else {
                    ToastUtil.showToast(stringBaseResp.getMsg());
                }
            }
        });

    }

    /**刷新数据*/
    public void refreshHot24News(){
        // Each call starts a new request in place of any pending one, and its response replaces the list.
        initDatas();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This repeats the request that a detach cancelled, and it only runs once per
        // cancellation.
        if (mWordPending) {
            mWordPending = false;
            initDatas();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mWordPending is only set when the request was still running, so a reply that already
        // arrived is not fetched again on reattach.
        if (mWordSubscription != null && !mWordSubscription.isUnsubscribed()) {
            mWordSubscription.unsubscribe();
            mWordPending = true;
        }
    }

}
