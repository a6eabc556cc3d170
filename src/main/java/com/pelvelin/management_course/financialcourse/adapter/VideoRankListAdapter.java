/*
 * Binds a ranked list of videos in which each row shows the cover, title, formatted hit count,
 * author, date, length, price and a buy button. A tap on the row opens VideoDetailActivity with
 * the video under "baseData". Only a priced video that has not been bought gets a clickable "buy
 * now" button, which checks login and then picks a purchase or recharge screen by the user's
 * balance.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.BuyVideoActivity;
import com.pelvelin.management_course.financialcourse.ui.act.RechargeBuyWebActivity;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

public class VideoRankListAdapter extends MultiRecycleTypesAdapter<VideoBean> {
    @Override
    public int getTypeForPosition(int position) {
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_list_rank, parent, false), viewType);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, final VideoBean data, int viewType) {
        GlideProxy.loadUrlWithXlc(holder.getImageView(R.id.iv_item_list_head_pic), data.getCover_path());
        holder.setText(R.id.tv_item_video_list_title, data.getVideo_name()).
                setText(R.id.tv_item_video_list_watches, Helper.formatNums("" + data.getVideo_hits()))
                .setText(R.id.tv_act_video_list_name, "讲师 : " + data.getAuthor_name())
                .setText(R.id.tv_act_video_list_time, DateUtil.formatToString(data.getCreate_time()))
                .setText(R.id.tv_act_video_list_length, data.getVideo_length())
                .setText(R.id.tv_act_video_list_price, MTUserInfoManager.getCourseSpanStr(null, data.getVideo_price()
                        , 48, 36, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main), 0xFF020202));
        // Clickability is reset on every bind because holders are recycled; only the unbought
        // priced branch turns it back on.
        holder.getView(R.id.tv_act_video_list_buy).setClickable(false);
        // A price above zero with getBuy() true, or any price at or below zero, shows "立即观看"; only
        // an unbought priced video shows "立即购买".
        if (data.getVideo_price() > 0) {
            if (data.getBuy()) {
                holder.setText(R.id.tv_act_video_list_buy, "立即观看");
            } else {
                holder.setText(R.id.tv_act_video_list_buy, "立即购买");
                holder.getView(R.id.tv_act_video_list_buy).setClickable(true);
                holder.getView(R.id.tv_act_video_list_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the login check, a balance at or above the price opens
                        // BuyVideoActivity, and anything lower opens RechargeBuyWebActivity, both
                        // with the video under "buyVideoData"; e.g. a balance of 50 against a
                        // price of 80 goes to the recharge page.
                        if (Helper.isChcekLoginForPopup(getRequiredActivity(v), "此视频需要登录才能购买")) {
                            if (MTUserInfoManager.getBalance() >= data.getVideo_price()) {
                                Bundle mBundle = new Bundle();
                                mBundle.putParcelable("buyVideoData", data);
                                getRequiredActivity(v).startAct(BuyVideoActivity.class, mBundle);
                            } else {
                                Bundle mBundle = new Bundle();
                                mBundle.putParcelable("buyVideoData", data);
                                getRequiredActivity(v).startAct(RechargeBuyWebActivity.class, mBundle);
                            }
                        }
                    }
                });
            }
        } else {
            holder.setText(R.id.tv_act_video_list_buy, "立即观看");
        }

        // Every buy button gets the main-colour background with a 20 dp radius, whichever label it
        // shows.
        holder.getView(R.id.tv_act_video_list_buy).setBackground(SelectorUtil.getShape(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main)
                , DensityUtils.dp2px(20), 0, 0));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch has only a default branch, so a tap anywhere on the row opens the
                // detail screen.
                switch (v.getId()) {
                    default:
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelable("baseData", data);
                        getRequiredActivity(v).startAct(VideoDetailActivity.class, mBundle);
                        break;
                }
            }
        };
        holder.getConvertView().setOnClickListener(listener);
    }
}
