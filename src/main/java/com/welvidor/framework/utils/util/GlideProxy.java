/*
 * Static helpers that start Glide loads of a URL into an ImageView, each with its own set of
 * request options: center-crop, fit-center, a fixed decode size, GIF decoding, no animation, and a
 * resource or flat gray placeholder. Every method builds its request through load, so all of them
 * use the application context rather than the view's own context. Each one ends with into(iv),
 * which starts the load and binds it to that view.
 */
package com.welvidor.framework.utils.util;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

/**
 * Glide 图片加载的常用组合
 */
public class GlideProxy {

    /** 没有占位图资源时使用的浅灰底 */
    private static final int DEFAULT_HOLDER_COLOR = 0xFFEEEEEE;

    /**
     * Using the application context ties the request to the application's lifecycle instead of the
     * hosting activity's.
     */
    private static DrawableTypeRequest<String> load(ImageView iv, String url) {
        return Glide.with(iv.getContext().getApplicationContext()).load(url);
    }

    public static void loadImgUrl(ImageView iv, String url) {
        load(iv, url).centerCrop().into(iv);
    }

    public static void loadImgForUrl(ImageView iv, String url) {
        load(iv, url).into(iv);
    }

    public static void loadImgForUrlPlaceHolder(ImageView iv, String url, int placeholder) {
        // The same resource is shown while loading and again as the error image if the load fails.
        load(iv, url).placeholder(placeholder).error(placeholder).into(iv);
    }

    public static void loadImgForUrlPlaceHolderDontAnimate(ImageView iv, String url, int placeholder) {
        load(iv, url).placeholder(placeholder).error(placeholder).dontAnimate().into(iv);
    }

    public static void loadGifView(ImageView iv, String url) {
        load(iv, url).asGif().into(iv);
    }

    public static void loadPicWithCommon(ImageView iv, String url, int placeholder) {
        load(iv, url).placeholder(placeholder).error(placeholder).centerCrop().into(iv);
    }

    public static void loadPicWithCommon(ImageView iv, String url, int placeholder, int width, int height) {
        // override fixes the decoded size at width by height pixels instead of the view's measured
        // size, and centerCrop then fills that box and cuts off the overflow.
        load(iv, url).placeholder(placeholder).error(placeholder).override(width, height).centerCrop().into(iv);
    }

    public static void loadScalePic(ImageView iv, String url, int placeholder, int width, int height) {
        load(iv, url).placeholder(placeholder).error(placeholder).override(width, height).fitCenter().into(iv);
    }

    public static void loadUrlWithXlc(ImageView iv, String url) {
        load(iv, url).placeholder(new ColorDrawable(DEFAULT_HOLDER_COLOR)).centerCrop().into(iv);
    }

    public static void loadUrlWithXlc(ImageView iv, String url, int width, int height) {
        load(iv, url).placeholder(new ColorDrawable(DEFAULT_HOLDER_COLOR)).override(width, height).centerCrop().into(iv);
    }

    public static void loadUrlWithGoodCourse(ImageView iv, String url) {
        load(iv, url).placeholder(new ColorDrawable(DEFAULT_HOLDER_COLOR)).centerCrop().into(iv);
    }
}
