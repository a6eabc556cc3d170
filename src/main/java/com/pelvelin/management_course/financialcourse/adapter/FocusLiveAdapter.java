/*
 * Binds each followed live room's row: host avatar and name, room title, a live panel with the
 * audience count, and a follow button styled from the item's isFocus flag. The panel and the real
 * count appear only when room_status is 1; other rooms hide the panel and show a count of zero.
 * Tapping the button flips isFocus on the stored item and restyles the button. It then calls
 * UserManagerHelper.focusOrNot with false, the room id and the new state, and posts no event.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserFocusLiveBean;
import com.pelvelin.management_course.financialcourse.utils.helper.UserManagerHelper;
import com.welvidor.framework.adapter.SimpleBaseAdapter;
import com.welvidor.framework.utils.util.GlideProxy;

import java.util.List;

public class FocusLiveAdapter extends SimpleBaseAdapter {


    public FocusLiveAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_focus_live;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        RelativeLayout liveLayout = holder.getView(R.id.live_layout);
        final ImageView imgFocus = holder.getView(R.id.focus_img);
        TextView nameFocus = holder.getView(R.id.name_focus);
        TextView titleFocus = holder.getView(R.id.live_title_focus);
        final TextView focusType = holder.getView(R.id.focus_type);
        // The button's look is recomputed from the item on every bind, so a recycled row never
        // keeps another item's followed style.
        boolean focused = ((UserFocusLiveBean) data.get(position)).isFocus;
        focusType.setBackground(context.getResources().getDrawable(focused ? R.drawable.bg_gray_corner_15dp : R.drawable.bg_yellow_corner_15dp));
        focusType.setText(focused ? "已关注" : "关注");
        TextView watchFocus = holder.getView(R.id.live_watch_counts);
        ImageView liveType = holder.getView(R.id.live_type);
        final UserFocusLiveBean userFocusLiveBean = (UserFocusLiveBean) data.get(position);
        String imgUrl = userFocusLiveBean.getAvatarPath();
        // Glide.clear cancels any request still pending for this recycled view before a new load
        // starts or the placeholder is set, so an earlier row's avatar cannot land here later. A
        // null or empty URL shows only the placeholder.
        if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
            Glide.clear(imgFocus);
            GlideProxy.loadImgForUrlPlaceHolder(imgFocus, imgUrl, R.drawable.icon_loading_550_550);
        } else {
            Glide.clear(imgFocus);
            imgFocus.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_loading_550_550));
        }
        String authorNameShow = "";
        if (userFocusLiveBean.getRealname() != null) {
            // A two-character name is spaced out, so "AB" becomes "A B". A null name leaves "",
            // and the label then reads just 主持人:.
            if (userFocusLiveBean.getRealname().length() == 2) {
                authorNameShow = userFocusLiveBean.getRealname().substring(0, 1) + " "
                        + userFocusLiveBean.getRealname().substring(1, 2);
            } else {
                authorNameShow = userFocusLiveBean.getRealname();
            }
        }
        // room_status decides two things below: whether the live panel is visible, and whether the
        // count comes from getUserCount or is a fixed "0". A room that is not live therefore reads
        // 0人在看.
        int room_status = userFocusLiveBean.getRoom_status();
        //room_status为1时显示直播布局
        if (room_status == 1) {
            liveLayout.setVisibility(View.VISIBLE);
        } else {
            liveLayout.setVisibility(View.GONE);
        }
        // The prefix makes the text non-empty, so this label never falls back to "- -".
        setTextContent(nameFocus, "主持人:" + authorNameShow);
        //  formatNums()将大于10000的数字换算为万，例如45000显示为4.50万
        setTextContent(watchFocus, formatNums(room_status == 1 ? userFocusLiveBean.getUserCount() + "" : "0") + "人在看");
        setTextContent(titleFocus, userFocusLiveBean.getRoom_name());

        // The listener reads the position back from this tag at click time, and each bind resets
        // the tag to the row's current item.
        focusType.setTag(position);
        focusType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                UserFocusLiveBean userBean = (UserFocusLiveBean) data.get(position);
                if (userBean.isFocus) {//点击之后变成未有关注
                    userBean.isFocus = !userBean.isFocus;
                    focusType.setText("关注");
                    focusType.setBackground(context.getResources().getDrawable(R.drawable.bg_yellow_corner_15dp));
                    // The first argument is false here, against true in the author list, and the
                    // id passed is the room id. The follow branch below passes true as the last
                    // argument.
                    UserManagerHelper.focusOrNot(false, userBean.getRoom_id(), false);
                } else {//点击之后变为已注
                    userBean.isFocus = !userBean.isFocus;
                    focusType.setText("已关注");
                    focusType.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_corner_15dp));
                    UserManagerHelper.focusOrNot(false, userBean.getRoom_id(), true);

                    //,有关注变成未关注取消关注，或未关注变为关注
                }
                // The same object, already changed in place, is written back at its position.
                data.set(position, userBean);
            }
        });


        return convertView;
    }

    /**
     * Null or empty text shows "- -", so a recycled row never keeps the previous item's text.
     */
    private void setTextContent(TextView tv, String content) {
        if (content != null && !TextUtils.isEmpty(content)) {
            tv.setText(content);
        } else {
            tv.setText("- -");
        }
    }

    public <T> void setDatas(List<T> datas) {
        replaceAll(datas);
    }

    /**
     * Returns the backing list cast to the caller's type; the cast is unchecked.
     */
    public <T> T getDatas() {
        return (T) data;
    }

    /**
     * Null gives "". A value above 10000 is divided by 10000 and shown with two decimals, so
     * "12345" gives "1.23万". Anything else is rounded to a whole number, so "10000" stays "10000".
     * Non-numeric text throws NumberFormatException.
     */
    private String formatNums(String num) {
        String s;
        if (num == null) {
            s = "";
        } else {
            float value = Float.valueOf(num);
            if (value > 10000) {
                s = String.format("%.2f", value / 10000) + "万";
            } else {
                s = String.format("%.0f", value);
            }
        }
        return s;
    }
}
