/*
 * Binds each purchased-package row: cover image, package name, the amount in units of 1000 with a
 * suffix, the lecturer nickname, and a study progress that is fetched from the network for each
 * row. convert fills the fixed fields and then calls getReadProgress. That method requests the
 * package's progress on an IO thread and, back on the main thread, updates the row's progress
 * text, hint and bar only if the row still shows the same bean. It then passes the parsed number
 * to the listener set through setLeanAllPackageListener. The static fixDeathLine helpers turn
 * English-style timestamps (month name, day, year, 12-hour time with an AM/PM marker) into numeric
 * forms, and other adapters reuse them.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.UserBuyProductBean;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.FragmentMyPackage;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.advanced.SpanUtils;
import com.welvidor.framework.view.roundedview.RoundedImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DooPullToRefreshAdapter extends BaseQuickAdapter<UserBuyProductBean, com.chad.library.adapter.base.BaseViewHolder> {

    Random random = new Random();

    /**
     * Receives each package's parsed progress; when null, responses still update rows but nobody
     * is told. removeAllListener clears it, so a request that finishes after the owner has gone
     * has nothing to call back into.
     */
    FragmentMyPackage.LearnAllPackage mLis;

    public DooPullToRefreshAdapter(int layoutResId, List<UserBuyProductBean> data) {
        super(layoutResId, data);
    }

    public void setLeanAllPackageListener(FragmentMyPackage.LearnAllPackage l) {
        mLis = l;
    }

    public void removeAllListener() {
        mLis = null;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // The row is inflated without attaching it to the parent (false), because the list
        // attaches rows itself; AutoUtils.autoSize runs once per inflated row, not on every bind.
        View view = mLayoutInflater.inflate(layoutResId, parent, false);
        AutoUtils.autoSize(view);
        return view;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserBuyProductBean item) {
        RoundedImageView img = helper.getView(R.id.history_img);

        GlideProxy.loadUrlWithGoodCourse(img, item.getCoverPath());

        //各种属性
        helper.setText(R.id.history_lable_name, item.getPackageName());
        // getSSB(int) uses integer division by 1000, so an amount of 2500 shows as "2 " followed
        // by the suffix, and 999 shows as "0 ".
        helper.setText(R.id.history_video_money, getSSB(item.getAmount()));
        helper.setText(R.id.author_name, "讲师：" + item.getNickname());

        ProgressBar progressBar = helper.getView(R.id.progress_bar);

        TextView tvProgress = helper.getView(R.id.history_auth_name);
        TextView hint = helper.getView(R.id.all_time_history);
        // The progress views are filled asynchronously; until the response arrives, a recycled row
        // keeps whatever text and bar value it showed for its previous item.
        getReadProgress(item, tvProgress, hint, progressBar);
    }

    /**
     * Fires one request per bind, keyed by the package id and the current auth token, so scrolling
     * back to a row requests its progress again.
     */
    private void getReadProgress(final UserBuyProductBean bean, final TextView tvProgress, final TextView hint, final ProgressBar pb) {
        // The tag records which bean this row now shows. When the holder is rebound to another
        // item the tag is replaced, so a late response for the old bean fails the check below and
        // leaves the views alone.
        tvProgress.setTag(bean);
        Observable<BaseResp<String>> obs = HRetrofitNetHelper
                .getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.UDS_URL, UserApi.class)
                .getUserCourseProgress(
                        HRetrofitNetHelper.createReqJsonBody(
                                MapParamsHelper.getUserCourseProgress(
                                        bean.getPackageId())
                        ),
                        MTUserInfoManager
                                .getInstance()
                                .getAuthToken());

        // The network call runs on the IO scheduler and the results arrive on the main thread,
        // where touching views is allowed; errors and completion are ignored, so on failure the
        // row keeps its old values and the listener is not called.
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // Only a response whose code is "8200" is used; any other code drops the
                        // result without touching the row or the listener.
                        if (stringBaseResp.getCode().equals("8200")) {
                            String seek = stringBaseResp.getResult();
                            // Reference comparison: true only if the very same bean object is
                            // still tagged on this row.
                            boolean current = tvProgress.getTag() == bean;

                            if (current) tvProgress.setText(seek);

                            int progress = 0;
                            try {
                                // The last character of the result is dropped and the rest is
                                // parsed, so "45%" gives 45; an empty, null or non-numeric result
                                // throws, is caught, and leaves progress at 0.
                                progress = Integer.valueOf(seek.substring(0, seek.length() - 1));
                            } catch (Exception e) {

                            }
                            if (current) {
                                // The hint text depends only on the parsed number, so a response
                                // that failed to parse shows the text for 0.
                                hint.setText(getShowTextInImg(progress));

                                pb.setProgress(progress);
                            }

                            //对课程列表中返回进度
                            if (mLis != null) {
                                // The listener is told even when the row has since been rebound,
                                // so it hears about every successful response, not just the
                                // visible ones.
                                mLis.packageSeek(bean.getPackageId(), progress);
                            }
                        }
                    }
                });
    }

    /**
     * Picks one of three texts: progress at or below 0 (negatives included) gives the first, 100
     * or more gives the second, and anything in between, such as 45, gives the third.
     */
    public String getShowTextInImg(int progress) {
        String s;
        if (progress <= 0) {
            s = "离涨停还差学习";
        } else {
            if (progress >= 100) {
                s = "温故而知新";
            } else {
                s = "离涨停又近一步";
            }
        }
        return s;
    }

    /**
     * A null or empty input gives "- -"; otherwise the input is parsed with the English pattern
     * and written as "yyyy-MM-dd HH:mm", so a time of "02:30:00 PM" comes out as "14:30". A parse
     * failure prints the stack trace and also gives "- -".
     */
    public static String fixDeathLine(String dl) {
        String s;

        if (TextUtils.isEmpty(dl)) s = "- -";
        else {
            Date d = null;
            try {
                d = getFormatDate(dl, "MMM dd, yyyy hh:mm:ss aa");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (d != null)
                s = getFormattedString(d, "yyyy-MM-dd HH:mm");
            else s = "- -";
        }

        return s;
    }

    /**
     * Same parsing and "- -" fallback as fixDeathLine, but the output keeps only the "yyyy-MM-dd"
     * date part.
     */
    public static String fixDeathLine2(String dl) {
        String s;

        if (TextUtils.isEmpty(dl)) s = "- -";
        else {
            Date d = null;
            try {
                d = getFormatDate(dl, "MMM dd, yyyy hh:mm:ss aa");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (d != null)
                s = getFormattedString(d, "yyyy-MM-dd");
            else s = "- -";
        }

        return s;
    }

    /**
     * Same parsing and "- -" fallback as fixDeathLine, but the output keeps seconds as "yyyy-MM-dd
     * HH:mm:ss".
     */
    public static String fixDeathLine3(String dl) {
        String s;

        if (TextUtils.isEmpty(dl)) s = "- -";
        else {
            Date d = null;
            try {
                d = getFormatDate(dl, "MMM dd, yyyy hh:mm:ss aa");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (d != null)
                s = getFormattedString(d, "yyyy-MM-dd HH:mm:ss");
            else s = "- -";
        }

        return s;
    }

    public static Date getFormatDate(String date, String datePattern) throws ParseException {
        // The English locale lets month names and AM/PM markers parse whatever the device language
        // is; a new formatter per call means no formatter state is shared between calls.
        SimpleDateFormat sd = new SimpleDateFormat(datePattern, Locale.ENGLISH);
        return sd.parse(date);
    }

    public static String getFormattedString(Date date, String datePattern) {
        // Uses the device's default locale; the callers' patterns are numeric only.
        SimpleDateFormat sd = new SimpleDateFormat(datePattern);
        return sd.format(date);
    }

    /**
     * 金额换算为金钻显示
     */
    private SpannableStringBuilder getSSB(int amount) {
        return getSSB(amount / 1000 + " ", "金钻");
    }

    /**
     * 前两段文字均以黄色拼接
     */
    private SpannableStringBuilder getSSB(String... ss) {
        // Expects at least two strings and colours the first two with the same yellow resource;
        // any further arguments are ignored.
        return new SpanUtils()
                .append(ss[0])
                .setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.normal_yellow))
                .append(ss[1])
                .setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.normal_yellow))
                .create();
    }
}
