/*
 * Shows live rooms as cards in a RecyclerView, each with the room picture, job title and nickname,
 * room name and personal signature. A second line shows the anchor's qualification number, read
 * from authorMaps. getAuthorInfo fills authorMaps from a network request for a batch of user ids
 * and then redraws the whole list. Rows bound before that request returns show an empty
 * qualification line until the redraw. Tapping the picture attaches the room bean to the view and
 * opens the live screen through Helper.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameApplication;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFgListAdapter extends MultiRecycleTypesAdapter<LiveRoomBean> {


    /**
     * Cache of user details keyed by user id, looked up by each row's anchor id. Only
     * getAuthorInfo writes to it and nothing clears it, so a later fetch replaces entries that
     * have the same id and keeps all the others.
     */
    private Map<Long, UserDetailBean> authorMaps = new HashMap<>();

    @Override
    public int getTypeForPosition(int position) {
        // Every position uses view type 0, so one layout serves the whole list.
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_fg_hot_layout, parent, false), viewType);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, LiveRoomBean data, int viewType) {
        // The requested image width is the screen width minus the auto-sized pixel value of 50,
        // with a fixed height of 470. For example, a 1080 px screen where 50 scales to 50 px gives
        // a 1030 x 470 request.
        GlideProxy.loadPicWithCommon(holder.getImageView(R.id.iv_live_fg_item_pic), data.getRoom_pic_url(), R.drawable.icon_loading_teacher, DensityUtils.getScreenW(FrameApplication.getFrameContext()) - DensityUtils.getAutoSizePx(50), 470);
        holder.setText(R.id.tv_home_live_item_job, data.getJob_title() + " : " + data.getNickname());
        String qualifyStr;
        // Rows whose anchor is not yet in authorMaps fall back to an empty string rather than
        // failing on a missing entry.
        if (authorMaps.containsKey(data.getAnchor_id())) {
            qualifyStr = authorMaps.get(data.getAnchor_id()).getQualify();
        }else{
            qualifyStr = "";
        }
        // An empty qualification clears the text entirely, so a label with nothing after it is
        // never shown.
        holder.setText(R.id.tv_home_live_item_no, TextUtils.isEmpty(qualifyStr) ? "" : "执业证书编号 : " + qualifyStr);
        holder.setText(R.id.tv_home_live_item_title, data.getRoom_name());
        holder.setText(R.id.tv_home_live_item_des, data.getPerson_sign());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_live_fg_item_pic:
                        // The bean is stored as the clicked view's tag just before that view is
                        // handed to Helper.startLiveAct.
                        v.setTag(data);
                        Helper.startLiveAct(getRequiredActivity(v), v);
                        break;
                }
            }
        };
        holder.getView(R.id.iv_live_fg_item_pic).setOnClickListener(listener);
    }

    /**
     * Requests user details for all ids in one call and stores each parsed UserDetailBean under
     * its user_id. If at least one came back, it calls notifyDataSetChanged so every bound row
     * picks up its qualification. A failure is ignored, which leaves the map and the rows
     * unchanged.
     */
    public void getAuthorInfo(ArrayList<Long> ids, final Activity mAct) {
        final String actions = "user/get_user_main.uds";
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getUserBaseInfosByIds(ids), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                // A null or finishing activity skips the whole update, so a response that arrives
                // while the screen is closing neither changes the cache nor redraws the list.
                if (mAct != null && !mAct.isFinishing()) {
                    List<UserDetailBean> datas = FastJSONParser.getBeanList(baseResp, UserDetailBean.class);
                    // An empty result triggers no redraw, because nothing new was cached.
                    if (!datas.isEmpty()) {
                        for (UserDetailBean item : datas) {
                            authorMaps.put(item.getUser_id(), item);
                        }
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }, mAct);
    }

}
