/*
 * Shows one promotion banner page. createView makes a center-cropped ImageView, and UpdateUI loads
 * the bean's image into it and sets a click that opens the bean's link, with its title, in
 * BannerWebActivity. UpdateUI works on the view that createView stored, so createView must run
 * first.
 */
package com.pelvelin.management_course.financialcourse.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.pelvelin.management_course.financialcourse.ui.act.BannerWebActivity;
import com.welvidor.framework.bean.BannerBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.util.GlideProxy;

/**
 * Promotion banner page: the banner image; a tap opens its link in BannerWebActivity.
 */
public class BannerImageHolderView implements Holder<BannerBean> {
    /**
     * Set once per holder by createView; every UpdateUI call rebinds this same view.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, int position, final BannerBean data) {
        GlideProxy.loadImgUrl(imageView, data.getImage_path());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty link makes the tap do nothing.
                if (TextUtils.isEmpty(data.getLink_url())) {
                    return;
                }
                Bundle mBundle = new Bundle();
                // Same bundle keys that CommonUtil uses to give BannerWebActivity its URL and
                // title.
                mBundle.putString("Base_url", data.getLink_url());
                mBundle.putString("titleView", data.getTitle());
                // The context is resolved to its FrameActivity to start the page.
                ContextHelper.getRequiredActivity(context).startAct(BannerWebActivity.class, mBundle);
            }
        });
    }
}
