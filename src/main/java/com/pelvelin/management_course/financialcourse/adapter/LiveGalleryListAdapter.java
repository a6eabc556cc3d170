/*
 * Shows live rooms as cards in a gallery-style RecyclerView. A single CardAdapterHelper adjusts
 * each card when its holder is created and again on every bind. Its card width then sets a square
 * size for the portrait image. Each card shows the portrait, nickname, signature and room name
 * over a rounded, colored entry bar. Tapping the card root opens the live screen with the room
 * bean attached to the tapped view.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.base.FrameApplication;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.view.gallery.CardAdapterHelper;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

public class LiveGalleryListAdapter extends MultiRecycleTypesAdapter<LiveRoomBean> {

    /**
     * Shared by all holders. It is called from both createCustomViewHolder and fillData, and its
     * getCardWidth is read during binding, so it must stay one instance for the adapter's
     * lifetime.
     */
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    @Override
    public int getTypeForPosition(int position) {
        // A single view type, 0, is used for all positions.
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_item, parent, false);
        // The new item view goes through the helper before it is wrapped in a holder.
        mCardAdapterHelper.onCreateViewHolder(parent, itemView);
        return new FrameViewHolder(itemView);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, LiveRoomBean data, int viewType) {
        // On every bind the helper receives the card view, its position and the current item
        // count.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        // Width and height are both the helper's card width, so the portrait area is square.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mCardAdapterHelper.getCardWidth(), mCardAdapterHelper.getCardWidth());
        holder.getImageView(R.id.iv_teacher_gallery_pic).setLayoutParams(lp);
        // The image request is half the screen width on each side. For example, a 1080 px screen
        // asks for 540 x 540.
        GlideProxy.loadPicWithCommon(holder.getImageView(R.id.iv_teacher_gallery_pic), data.getPortrait_url(), R.drawable.icon_loading_teacher, DensityUtils.getScreenW(FrameApplication.getFrameContext())/2, DensityUtils.getScreenW(FrameApplication.getFrameContext())/2);
        // The entry bar's background is a shape in the main selection color with an 18 dp radius
        // converted to pixels, rebuilt on each bind.
        holder.getView(R.id.rl_teacher_gallery_enter).setBackground(SelectorUtil.getShape(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main), DensityUtils.dp2px(18), 0, 0));
        holder.setText(R.id.tv_teacher_gallery_name, data.getNickname());
        holder.setText(R.id.tv_teacher_gallery_des, data.getPerson_sign());
        holder.setText(R.id.tv_teacher_gallery_title, data.getRoom_name());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.card_teacher_gallery_root:
                        v.setTag(data);
                        Helper.startLiveAct(getRequiredActivity(v), v);
                        break;
                }
            }
        };
        // Only the card root gets the listener, and the switch in onClick acts on that id alone.
        holder.getView(R.id.card_teacher_gallery_root).setOnClickListener(listener);
    }
}
