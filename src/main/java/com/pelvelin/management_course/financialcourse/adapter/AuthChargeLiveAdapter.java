/*
 * Binds package recommendation rows in a recycler list, showing each package's name and amount
 * beside an outlined buy button. Tapping buy compares the balance from MTUserInfoManager with the
 * package amount. If the balance is enough, the purchase goes to the SecretWordDialog set through
 * setDialog. Otherwise, and only when the host is a LivePlayerActivity, a toast asks the user to
 * recharge and the pay web screen opens. setDialog has to be called before a row with enough
 * balance is tapped, because the listener calls the dialog directly.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.PackageRecommendBean;
import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.ui.act.PayActivityWebView;
import com.pelvelin.management_course.financialcourse.ui.popup.SecretWordDialog;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

public class AuthChargeLiveAdapter extends MultiRecycleTypesAdapter<PackageRecommendBean>{
    /**
     * Host activity given at construction; it is checked by type and used to start the pay screen.
     */
    FrameActivity mActivity;
    private SecretWordDialog dialog;
    public AuthChargeLiveAdapter(FrameActivity act){
        mActivity = act;
    }

    /**
     * The click handler reads this field at tap time, so a later call also changes the target for
     * rows that are already bound.
     */
    public void setDialog(SecretWordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auth_charge_live, parent, false),viewType);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, final PackageRecommendBean data, int viewType) {
        holder.setText(R.id.tv_pop_buy_recommend_title,data.getPackage_name());
        // Concatenating with an empty string turns the numeric amount into label text.
        holder.setText(R.id.tv_pop_buy_recommend_price,"" + data.getAmount());
        // Built again on every bind from a transparent fill, two dp sizes converted to pixels for
        // the screen density, and the main select color.
        holder.getView(R.id.tv_pop_buy_recommend_buy).setBackground(SelectorUtil.getShape(Color.TRANSPARENT,DensityUtils.dp2px(10),DensityUtils.dp2px(0.7f)
                , ContextCompat.getColor(BaseApplication.getAppContext(),R.color.color_select_main)));
        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int id = v.getId();
                float balance = MTUserInfoManager.getBalance();
                // A balance equal to the amount counts as enough: balance 100 and amount 100 takes
                // the purchase path.
                if(balance >= data.getAmount()){//余额够
                    dialog.buyPackage(data);
                }else{//余额不足去充值
                    // Under any other host activity, a short balance makes the tap do nothing.
                    if(mActivity instanceof LivePlayerActivity){
                        //充值
                        ToastUtil.showToast("您当前的财豆不足,请先充值");
                        // The bundle is empty, so the pay screen opens with no extras.
                        Bundle mBundle = new Bundle();
                        mActivity.startAct(PayActivityWebView.class,mBundle);
                    }
                }
            }
        };
        holder.getView(R.id.tv_pop_buy_recommend_buy).setOnClickListener(listener);
    }


}
