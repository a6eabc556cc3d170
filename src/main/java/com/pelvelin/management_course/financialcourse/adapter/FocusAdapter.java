/*
 * Binds each followed author's row in a list: avatar, name, job title, video name, introduction,
 * and a follow button whose label and background come from the item's isFocus flag. Rows are read
 * from the inherited data list, and views are looked up by id through the inherited ViewHolder in
 * the layout that getItemResource names. Tapping the button flips isFocus on the stored item and
 * restyles the button at once. It then calls UserManagerHelper.focusOrNot with true, the author id
 * and the new state, and posts an AttentionBean on the default EventBus.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserFocusVodBean;
import com.pelvelin.management_course.financialcourse.bean.event.AttentionBean;
import com.pelvelin.management_course.financialcourse.utils.helper.UserManagerHelper;
import com.welvidor.framework.adapter.SimpleBaseAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FocusAdapter extends SimpleBaseAdapter {
    public FocusAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        // Layout inflated for each row; getItemView looks up its views by id inside it.
        return R.layout.item_focus_item;
    }


    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        final ImageView imgFocus = holder.getView(R.id.focus_img);
        TextView nameFocus = holder.getView(R.id.name_focus);
        TextView zhiwei = holder.getView(R.id.zhiwei_focus);
        final TextView focusType = holder.getView(R.id.focus_type);
        // Every bind sets the button from the item's follow state, so a recycled row never keeps the
        // state a click left on another item.
        if (((UserFocusVodBean) data.get(position)).isFocus) {
            focusType.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_corner_15dp));
            focusType.setText("已关注");
        } else {
            focusType.setBackground(context.getResources().getDrawable(R.drawable.bg_yellow_corner_15dp));
            focusType.setText("关注");
        }
        TextView decribe = holder.getView(R.id.describe_focus);
        TextView addressFocus = holder.getView(R.id.address_focus);
        ImageView videoFocus = holder.getView(R.id.video_focus);
        // The same item is fetched again as a typed local; imgUrl is final because the Glide
        // callback below reads it.
        final UserFocusVodBean userFocusVodBean = (UserFocusVodBean) data.get(position);
        final String imgUrl = userFocusVodBean.getAvatarPath();
        // The ImageView is reset to the placeholder and tagged with the URL it should show. A null
        // avatar path skips loading, and a load that finishes after the row is rebound is ignored.
        imgFocus.setTag(R.id.focus_img, imgUrl);
        imgFocus.setImageResource(R.drawable.icon_loading_550_550);
        if (imgUrl != null) {
            // The bitmap goes to a SimpleTarget rather than straight into the view, so the
            // callback can check the tag first. Glide is given the application context, so the
            // request is not tied to the hosting activity's lifecycle.
            Glide.with(BaseApplication.getAppContext()).load(imgUrl).asBitmap().placeholder(R.drawable.icon_loading_550_550).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (imgUrl.equals(imgFocus.getTag(R.id.focus_img))) {
                        imgFocus.setImageBitmap(resource);
                    }
                }
            });
        }
        String authorNameShow = "";
        if (userFocusVodBean.getRealname() != null) {
            // A two-character name gets a space between its characters, so "AB" shows as "A B".
            // Names of other lengths show unchanged, and a null name stays "", which
            // setTextContent then shows as the dash text.
            if (userFocusVodBean.getRealname().length() == 2) {
                authorNameShow = userFocusVodBean.getRealname().substring(0, 1) + " "
                        + userFocusVodBean.getRealname().substring(1, 2);
            } else {
                authorNameShow = userFocusVodBean.getRealname();
            }
        }
        //接下来是写Item中每个组件值的填充，这里逻辑为如果接受到的对象属性为null，则显示"--"
        setTextContent(nameFocus, authorNameShow);
        setTextContent(zhiwei, userFocusVodBean.getJob_title());
        setTextContent(addressFocus, userFocusVodBean.getVideo_name());
        setTextContent(decribe, userFocusVodBean.getIntroduction());

        // The listener reads the position back from this tag at click time. The tag is reset on
        // every bind, so it matches the item the row now shows.
        focusType.setTag(position);
        focusType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                UserFocusVodBean userBean = (UserFocusVodBean) data.get(position);
                if (userBean.isFocus){//点击之后变成未有关注
                    userBean.isFocus = !userBean.isFocus;
                    focusType.setText("关注");
                    focusType.setBackground(context.getResources().getDrawable(R.drawable.bg_yellow_corner_15dp));
                    // Unfollow path: focusOrNot gets true, the author id and false, and the posted
                    // event carries the author id with 2. The follow branch mirrors this with true
                    // and 1.
                    UserManagerHelper.focusOrNot(true, userBean.getAuthor_id(), false);
                    AttentionBean event = new AttentionBean(userBean.getAuthor_id(),2);
                    EventBus.getDefault().post(event);//通知关注状态变化
                }else {//点击之后变为已注
                    // isFocus is false in this branch, so the expression sets it to true.
                    userBean.isFocus = !userBean.isFocus?true:false;
                    focusType.setText("已关注");
                    focusType.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_corner_15dp));
                    UserManagerHelper.focusOrNot(true, userBean.getAuthor_id(), true);
                    AttentionBean event = new AttentionBean(userBean.getAuthor_id(),1);
                    EventBus.getDefault().post(event);//通知关注状态变化

                }
                //,有关注变成未关注取消关注，或未关注变为关注
                data.set(position,userBean);
            }
        });
        return convertView;
    }

    /**
     * Shows the text, or "- -" when it is null or empty, so a missing field never leaves the
     * previous row's text in a recycled view.
     */
    private void setTextContent(TextView tv, String content) {
        if (content != null && !TextUtils.isEmpty(content)) {
            tv.setText(content);
        } else {
            tv.setText("- -");
        }
    }

    /**
     * Swaps the whole list through the inherited replaceAll; the element type is not checked.
     */
    public <T> void setDatas(List<T> datas) {
        replaceAll(datas);
    }

    public <T> T getDatas() {
        // Returns the backing list cast to whatever type the caller asks for. The cast is
        // unchecked, so a wrong type fails only where the caller uses the result.
        return (T) data;
    }

    /**
     * Null gives "". A value above 10000 is divided by 10000 and shown with two decimals and 万, so
     * "25000" gives "2.50万". Anything else is rounded to a whole number, so "9999.6" gives
     * "10000". Non-numeric text makes Float.valueOf throw NumberFormatException.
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
