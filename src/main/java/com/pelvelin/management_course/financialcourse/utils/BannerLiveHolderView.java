/*
 * Shows one live-room banner page: the ImageView from createView gets the room cover in UpdateUI,
 * and a tap passes the view to Helper.startLiveAct. That method reads the room from the view's tag
 * and opens the player. createView must run before UpdateUI.
 */
package com.pelvelin.management_course.financialcourse.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.util.GlideProxy;

/**
 * Live-room banner page: the room cover; a tap enters the room (the bean travels as the view's tag).
 */
public class BannerLiveHolderView implements Holder<LiveRoomBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, int position, LiveRoomBean data) {
        GlideProxy.loadImgUrl(imageView, data.getRoom_pic_url());
        // Helper.startLiveAct takes the room from this tag; if no LiveRoomBean is there, the tap
        // does nothing.
        imageView.setTag(data);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.startLiveAct(ContextHelper.getRequiredActivity(context), v);
            }
        });
    }
}
