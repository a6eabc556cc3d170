/*
 * Lists live rooms with the anchor's portrait, nickname and job title over a white panel with
 * rounded corners. Each bind also starts a network request for that anchor's details to fill in
 * the qualification number line. A tag on that line's view ties each response to the row it was
 * made for. Tapping anywhere on the row opens the live screen with the room bean attached to the
 * tapped view.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

import java.util.List;

public class LiveRoomListAdapter extends MultiRecycleTypesAdapter<LiveRoomBean> {

    @Override
    public int getTypeForPosition(int position) {
        // A single view type, 0, is used for every row.
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_room_list, parent, false), viewType);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, LiveRoomBean data, int viewType) {
        // The icon_loading_teacher drawable is shown until the portrait loads.
        GlideProxy.loadPicWithCommon(holder.getImageView(R.id.iv_item_live_room_pic), data.getPortrait_url(), R.drawable.icon_loading_teacher);
        holder.setText(R.id.tv_item_live_room_author, data.getNickname());
        holder.setText(R.id.tv_item_live_room_job, data.getJob_title());
        // The eight radii are zero for the first four values and 3 dp in pixels for the last four,
        // passed to SelectorUtil.getShapeRadii on every bind.
        holder.getView(R.id.rl_item_live_room_middle).setBackground(SelectorUtil.getShapeRadii(Color.WHITE, new float[]{0, 0, 0, 0, DensityUtils.dp2px(3), DensityUtils.dp2px(3), DensityUtils.dp2px(3), DensityUtils.dp2px(3)}, 0, 0));
        // Every bind fires a new request, including rebinds from scrolling, because results are
        // not cached here.
        getAuthorInfo(data.getAnchor_id(), holder);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(data);
                Helper.startLiveAct(getRequiredActivity(v), v);
            }
        };
        holder.getConvertView().setOnClickListener(listener);
    }


    /**
     * The view is tagged with the anchor id and its text cleared before the request, so a recycled
     * holder never shows the previous row's number. The response is applied only if the tag still
     * matches. For example, if a holder is bound to anchor 7 and then rebound to anchor 9 before
     * the reply, the tag is 9 and the reply for 7 is dropped. The tag was boxed to Long, so
     * Long.valueOf(anchorId).equals compares values correctly.
     */
    private void getAuthorInfo(long anchorId, final FrameViewHolder holder) {
        final String actions = "user/get_user_main.uds";
        final View noView = holder.getView(R.id.tv_item_live_room_no);
        noView.setTag(anchorId);
        holder.setText(R.id.tv_item_live_room_no, "");
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getUserInfosMap(actions, anchorId), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                // Nothing is written once the holder's activity is finishing.
                if (!ContextHelper.getRequiredActivity(holder.getViewContext()).isFinishing()) {
                    List<UserDetailBean> datas = FastJSONParser.getBeanList(baseResp, UserDetailBean.class);
                    if (!datas.isEmpty() && Long.valueOf(anchorId).equals(noView.getTag())) {
                        // Only the first returned user is used.
                        holder.setText(R.id.tv_item_live_room_no, "执业证书编号: " + datas.get(0).getQualify());
                    }
                }
            }

            // On failure the line stays empty from the clear above.
            @Override
            public void onFailure(String error) {
            }
        }, ContextHelper.getRequiredActivity(holder.getViewContext()));
    }
}
