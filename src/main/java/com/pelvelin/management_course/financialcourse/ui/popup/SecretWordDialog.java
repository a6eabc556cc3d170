/*
 * Gates entry to a password-protected live room. updateViews first asks the server whether the
 * user is already authorised. On success it marks the room and reloads rooms through LiveMainFg;
 * on failure it loads purchasable packages and shows this dialog. The user then either enters the
 * room password, which is MD5-hashed and checked by LiveMainFg, or buys a listed package through
 * buyPackage. The isSucceed flag ties these paths together: closing the dialog without success
 * finishes the hosting screen when that screen is the live player or the author detail activity.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.AuthChargeLiveAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.bean.PackageRecommendBean;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.ui.fragment.live.LiveMainFg;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.secarity.MD5Utils;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.List;

/**
 * 密码框
 */

public class SecretWordDialog extends FrameDialog {

    private EditText edInput;
    private AuthChargeLiveAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Set to true by a correct password or a successful purchase, and read by dismiss. Nothing
     * resets it to false, so after one success later dismissals never finish the activity.
     */
    private boolean isSucceed = false;

    public SecretWordDialog(FrameActivity context) {
        super(context);
    }

    @Override
    protected int getViewIds() {
        return R.layout.layout_pop_secret;
    }

    @Override
    protected void initView() {
        ViewBindHelper.findViews(getWindow().getDecorView(), R.id.tv_submit_sure).setOnClickListener(this);

        ViewBindHelper.setText(getWindow().getDecorView(), R.id.tv_pop_recharge_title, "请输入密码");

        mRecyclerView = ViewBindHelper.findViews(getWindow().getDecorView(), R.id.recycler_view_auth_charge_live);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AuthChargeLiveAdapter(mActivity);
        // The adapter keeps a reference to this dialog, so package rows can act on it.
        adapter.setDialog(this);
        mRecyclerView.setAdapter(adapter);

        edInput = ViewBindHelper.findViews(getWindow().getDecorView(), R.id.ed_pop_secret_input);
        edInput.setBackground(SelectorUtil.getShape(0, DensityUtils.dp2px(0f, BaseApplication.getAppContext()), DensityUtils.dp2px(0.8f, BaseApplication.getAppContext()), 0xffbbbbbb));
        ViewBindHelper.findViews(getWindow().getDecorView(), R.id.tv_submit_sure).setBackground(
                SelectorUtil.getShape(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main),
                        DensityUtils.dp2px(5f, BaseApplication.getAppContext()),
                        0,
                        0xffbbbbbb));
    }

    public void updateViews(final LiveRoomDetailBean mLiveRoomDetail) {
        // Checks on the server whether the current user may already enter this room.
        final String actions = "consume/auth_charge_live.ucs";
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getAuthChargeLiveMap(actions, mLiveRoomDetail.getRoom_id()), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {

                // Proceeds when there is no activity or the activity is still alive, so callbacks
                // arriving after the screen has begun finishing are ignored.
                if (mActivity == null || !mActivity.isFinishing()) {
                    mLiveRoomDetail.setAuthChargeTag(true);
                    LiveMainFg.getLiveMainFgInstance(mActivity).loadLimitRoom();
                }

            }

            @Override
            public void onFailure(String error) {
                if (mActivity == null || !mActivity.isFinishing()) {
                    // The dialog is shown right away. The package list is filled in later, and
                    // only if the package request returns entries.
                    getProductPackages(mLiveRoomDetail.getProduct_ids());
                    show();
                }
            }
        }, mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_sure:

                // The typed text is MD5-hashed before the check, so the comparison is between
                // hashes. Empty input is hashed too and simply fails the check unless it matches.
                if (LiveMainFg.getLiveMainFgInstance(mActivity).checkRoomPwd(MD5Utils.md5(edInput.getText().toString()))) {
                    LiveMainFg.getLiveMainFgInstance(mActivity).loadLimitRoom();
                    // This must be set before dismiss, otherwise the override below would finish
                    // the hosting activity.
                    isSucceed = true;
                    dismiss();
                } else {
                    ToastUtil.showToast("密码错误, 请重新输入！");
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissing without success, for example by cancelling, closes the live player or author
        // detail screen so the locked room cannot be viewed. Other host activities are left open.
        if (!isSucceed && mActivity != null) {
            if (mActivity instanceof LivePlayerActivity || mActivity instanceof AuthorDetailActivity) {
                mActivity.finish();
            }
        }
    }


    /**
     * The room argument is not used; the method only shows the dialog.
     */
    public void showProductViews(LiveRoomDetailBean mLiveRoomDetail) {

        show();
    }

    public void getProductPackages(String product_ids) {
        // With null or empty ids, no request is made and the package section keeps its layout
        // default.
        if (TextUtils.isEmpty(product_ids))
            return;

        final String actions = "consume/get_product_packages.ucs";
        NetHelper.getJsonDataTag(MapParamsHelper.getPacketsMap(actions, product_ids), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(final String baseResp) {
                List<PackageRecommendBean> data = FastJSONParser.getBeanList(baseResp, PackageRecommendBean.class);

                // An empty package list leaves the section as it is, so only the password path is
                // offered.
                if (!data.isEmpty()) {
                    adapter.updateViews(data);
                    findViewsId(R.id.rl_root_auth_charge_live, false).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
            }
        }, mActivity);

    }

    /**
     * Shows a progress dialog for the purchase, and both outcomes dismiss it. On success it
     * reloads rooms, updates the stored balance with the package amount, marks success, and closes
     * this dialog without finishing the host. On failure the dialog stays open and shows the
     * server error.
     */
    public void buyPackage(final PackageRecommendBean bean) {
        mActivity.showProDialog("购买中..");
        final String actions = "consume/buy_package.ucs";
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getBuyPackagesMap(actions, bean.getPackage_id()), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                mActivity.dismissProgressDialog();
                LiveMainFg.getLiveMainFgInstance(mActivity).loadLimitRoom();
                MTUserInfoManager.updateBalance(bean.getAmount());
                isSucceed= true;
                dismiss();
            }

            @Override
            public void onFailure(String error) {
                mActivity.dismissProgressDialog();
                ToastUtil.showToast(error);
            }
        }, mActivity);
    }
}
