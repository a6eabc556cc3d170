/*
 * Offers packages for buying access to a room in a centered dialog and handles the purchase.
 * getProductPackages fetches the packages for the given product ids and builds one row per
 * package. Each row's buy button either buys directly through buyPackage, when the balance covers
 * the price, or hands off to the host activity's recharge flow. isSucceed links buyPackage to
 * dismiss: in a LivePlayerActivity, closing the dialog without a completed purchase also finishes
 * the activity.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.PackageRecommendBean;
import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.fragment.live.LiveMainFg;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.List;

/**
 * 房间切换购买
 */

public class BuyRoomDialog extends FrameDialog {
    /**
     * Set only after a successful purchase; dismiss reads it to decide whether to leave the live
     * player.
     */
    private boolean isSucceed = false;

    public BuyRoomDialog(FrameActivity context) {
        super(context);
    }

    @Override
    protected int getViewIds() {
        return R.layout.layout_pop_room_buy;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initLocation() {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setGravity(Gravity.CENTER);
    }

    public void getProductPackages(String product_ids) {
        // A null or empty id string sends no request and leaves the dialog as it was.
        if (!TextUtils.isEmpty(product_ids)) {
            String actions = "consume/get_product_packages.ucs";
            NetHelper.getJsonDataTag(MapParamsHelper.getPacketsMap(actions, product_ids), actions, new RetrofitCallBack<String>() {
                @Override
                public void onSuccess(String baseResp) {
                    List<PackageRecommendBean> data = FastJSONParser.getBeanList(baseResp, PackageRecommendBean.class);
                    // Rows are built only when at least one package comes back; an empty list
                    // leaves the package section untouched.
                    if (!data.isEmpty()) {
                        LinearLayout llroot = (LinearLayout) findViewsId(R.id.ll_pop_buy_packet_item_views, false);
                        // Clears earlier rows so that a repeated call replaces the list instead of
                        // adding to it.
                        llroot.removeAllViews();
                        for (PackageRecommendBean bean : data) {
                            // Inflated with the container as parent but not attached, then added
                            // by hand, so the row gets the container's layout params.
                            View mView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.include_pop_buy_recommend, llroot, false);
                            llroot.addView(mView);
                            ViewBindHelper.setText(mView, R.id.tv_pop_buy_recommend_title, bean.getPackage_name());
                            ViewBindHelper.setText(mView, R.id.tv_pop_buy_recommend_price, bean.getAmount() + "");
                            ViewBindHelper.setText(mView, R.id.tv_pop_buy_recommend_des, bean.getRemark());

                            ViewBindHelper.findViews(mView, R.id.tv_pop_buy_recommend_buy).setBackground(SelectorUtil.getShape(Color.TRANSPARENT, DensityUtils.dp2px(10), DensityUtils.dp2px(0.7f), ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main)));
                            ViewBindHelper.findViews(mView, R.id.tv_pop_buy_recommend_buy).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Compares the balance with getMoney, the same value the
                                    // recharge flows receive as the video price. With enough
                                    // balance the purchase goes ahead behind a progress dialog,
                                    // which buyPackage's callbacks close.
                                    if (MTUserInfoManager.getBalance() >= bean.getMoney()) {
                                        mActivity.showProDialog("购买中..");
                                        buyPackage(bean);
                                    } else {
                                        // Without enough balance, the package is wrapped in a
                                        // VideoBean carrying its money and name and passed to the
                                        // host's buy or recharge popup. In any other host activity
                                        // the click does nothing.
                                        if (mActivity instanceof VideoDetailActivity) {
                                            VideoBean videoBean = new VideoBean();
                                            videoBean.setVideo_price(bean.getMoney());
                                            videoBean.setVideo_name(bean.getPackage_name());

                                            ((VideoDetailActivity) mActivity).buyVideoPopup(videoBean);
                                        } else if (mActivity instanceof LivePlayerActivity) {
                                            VideoBean videoBean = new VideoBean();
                                            videoBean.setVideo_price(bean.getMoney());
                                            videoBean.setVideo_name(bean.getPackage_name());

                                            LiveMainFg.getLiveMainFgInstance(mActivity).showRechargePopup(videoBean);
                                        }
                                    }
                                }
                            });
                        }
                        // The section becomes visible only once rows exist.
                        findViewsId(R.id.ll_pop_buy_packet_root, false).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String error) {
                    ToastUtil.showToast(error);
                }
            }, mActivity);
        }
    }

    /**
     * Buys by package id. On success it closes the progress dialog, joins the limited room through
     * LiveMainFg, updates the stored balance with the package amount and closes this dialog.
     */
    private void buyPackage(PackageRecommendBean bean) {
        String actions = "consume/buy_package.ucs";
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getBuyPackagesMap(actions, bean.getPackage_id()), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                mActivity.dismissProgressDialog();
                LiveMainFg.getLiveMainFgInstance(mActivity).joinLimitRoom();
                MTUserInfoManager.updateBalance(bean.getAmount());
                // Set before dismiss so that the override below does not finish the live player
                // after a purchase.
                isSucceed = true;
                BuyRoomDialog.this.dismiss();
            }

            @Override
            public void onFailure(String error) {
                // On failure the progress dialog closes and a toast shows the error, but this
                // dialog stays open so the user can retry or cancel.
                mActivity.dismissProgressDialog();
                ToastUtil.showToast(error);
            }
        }, mActivity);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every close, including a cancel: a live player without a completed purchase is
        // finished, while any other host, such as VideoDetailActivity, stays open.
        if (!isSucceed && mActivity != null && mActivity instanceof LivePlayerActivity) {
            mActivity.finish();
        }
    }
}
