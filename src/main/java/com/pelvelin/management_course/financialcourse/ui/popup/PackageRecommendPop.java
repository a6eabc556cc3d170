/*
 * Deprecated popup that lists course packages vertically and lets the user buy one.
 * setCouseIdThanShow loads the packages for a course from the UCS service and fills the adapter.
 * The adapter calls back into buyPackage through the ClickInfos interface this class implements. A
 * purchase runs on the io scheduler and reports back on the main thread. On success it updates the
 * locally held balance and asset data, and it tells an optional BuyInfosInterface listener the
 * outcome.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.PackageRecommendAdapter;
import com.pelvelin.management_course.financialcourse.api.PayApi;
import com.pelvelin.management_course.financialcourse.bean.PackageRecommendBean;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.UserManagerHelper;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Deprecated
public class PackageRecommendPop extends BasePopu implements PackageRecommendAdapter.ClickInfos {

    private RecyclerView mRecyclerView;
    private PackageRecommendAdapter mPackageRecommendAdapter;
    /**
     * Optional: removeAllInterface clears it, and it is null-checked before each use.
     */
    private BuyInfosInterface mBuyInfosInterface;

    public void setBuyInfosInterface(BuyInfosInterface listener) {
        this.mBuyInfosInterface = listener;
    }

    public void removeAllInterface() {
        this.mBuyInfosInterface = null;
    }

    public PackageRecommendPop(FrameActivity act) {
        super(act, R.layout.pop_package_recommend_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void init() {
        mRecyclerView = findViewsId(R.id.rv, false);
        mPackageRecommendAdapter = new PackageRecommendAdapter(R.layout.item_about_package_item, null);
        // Routes the adapter's buy action back to buyPackage on this popup.
        mPackageRecommendAdapter.setClickInfos(this);
        mRecyclerView.setAdapter(mPackageRecommendAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }


    public void setCouseIdThanShow(long courseId) {
        // The request body is built from the course id by MapParamsHelper. The call runs on the io
        // scheduler, and its results are delivered on the main thread.
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UCS_URL, PayApi.class)
                .getTaocanByCourse(HRetrofitNetHelper.createReqJsonBody(
                        MapParamsHelper.getTaocanByCourseId(courseId)));

        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        //这里是对返回的处理
                        if (stringBaseResp.getCode().equals("8200")) {
                            String res = stringBaseResp.getResult();
                            List<PackageRecommendBean> lists = FastJSONParser.getBeanList(res, PackageRecommendBean.class);
                            // The parsed list is copied into a new ArrayList before the adapter
                            // receives it.
                            ArrayList<PackageRecommendBean> listss = new ArrayList<>();
                            listss.addAll(lists);
                            mPackageRecommendAdapter.setNewData(listss);
                        } else {
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void buyPackage(final PackageRecommendBean bean) {
        // The progress dialog opened here is closed in onCompleted or onError, and every
        // subscription ends with one of the two.
        mActivity.showProDialog("购买中...");
        Observable<BaseResp<String>> taocanObs = HRetrofitNetHelper
                .getInstance(mActivity).getSpeUrlService(MTConst.UCS_URL, PayApi.class)
                .buyTaocan(MTUserInfoManager.getInstance().getAuthToken(),
                        HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.buyTaocan(bean.getPackage_id(), 0)));
        taocanObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                        mActivity.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mActivity.dismissProgressDialog();
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // With the constant first, a null code falls into the failure branch
                        // instead of throwing.
                        if ("8200".equals(stringBaseResp.getCode())) {
                            ToastUtil.showToast("购买成功");
                            //更新余额
                            MTUserInfoManager.updateBalance(bean.getAmount());
                            //刷新余额
                            UserManagerHelper.getUserAsset();
                            if (mBuyInfosInterface != null) {
                                mBuyInfosInterface.buyPackage(true, bean.getPackage_id(), bean.getAmount());
                            }
                        } else {
                            // The listener hears of every code other than 8200, and the failure
                            // toast is skipped only for code 9043102.
                            if (mBuyInfosInterface != null) {
                                mBuyInfosInterface.buyPackage(false, bean.getPackage_id(), bean.getAmount());
                            }
                            if (!"9043102".equals(stringBaseResp.getCode())) {
                                ToastUtil.showToast("购买失败");
                            }
                        }
                    }
                });
    }

    /**
     * Receives the outcome with the bean's package id and amount once per purchase response.
     * Network errors go only to onError and never reach it.
     */
    public interface BuyInfosInterface {
        void buyPackage(boolean isSuccess, int packageId, int amount);
    }
}
