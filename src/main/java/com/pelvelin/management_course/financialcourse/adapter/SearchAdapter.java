/*
 * Backs a ListView of mixed search results in which each row's layout and binding depend on the
 * bean's content_type. getView inflates a fresh view from the positional getItemResource, wraps it
 * in a new ViewHolder and hands it to getItemView, which fills the fields for that type.
 * setKeywords stores the search term and triggers a redraw, and setTextContentColor colours every
 * match of that term in yellow. Rows bound before any keyword is set keep the layout's own text in
 * fields that go only through setTextContentColor.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.SearchActBean;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.welvidor.framework.adapter.SimpleBaseAdapter;
import com.welvidor.framework.utils.util.GlideProxy;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Adapter for mixed search results. Each row's layout and binding are chosen by the bean's
 * content_type (TYPE_AUTHOR, TYPE_VIDEO, TYPE_LIVE, T4), and text fields highlight every
 * occurrence of the current keyword.
 */
public class SearchAdapter extends SimpleBaseAdapter{

    public static final int TYPE_AUTHOR = 0;// 主播
    public static final int TYPE_VIDEO = 1;// 视频
    public static final int TYPE_LIVE = 2;// 直播
    public static final int T4 = 3;

    /**
     * Current search term used for highlighting; it stays null until setKeywords receives a
     * non-empty value.
     */
    private CharSequence mKeywords;

    public SearchAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * Unchecked cast of the backing list to whatever type the caller expects; a wrong target type
     * fails only at the caller's use site.
     */
    public <T> T getDatas() {
        return (T) data;
    }

    /**
     * Swaps the list contents through replaceAll and always returns null, so callers cannot chain
     * on the result.
     */
    public <T extends List> T setDatas(T datas) {
        this.replaceAll(datas);
        return null;
    }

    @Override
    public int getItemResource() {
        // The no-argument form is not used by getView here, which asks the positional overload
        // instead.
        return 0;
    }

    /**
     * Picks the layout from content_type. Unknown types fall back to the author layout.
     * TYPE_VIDEO and T4 share item_collection_item, so their branches in getItemView read the same
     * view ids.
     */
    public int getItemResource(int position){
        // Default keeps a valid layout for any content_type outside the four constants.
        int id = R.layout.item_search_author;
        SearchActBean bean = (SearchActBean) data.get(position);
        int type = bean.getContent_type();
        switch (type){
            case TYPE_AUTHOR:
                id = R.layout.item_search_author;
                break;
            case TYPE_VIDEO:
                id = R.layout.item_collection_item;
                break;
            case TYPE_LIVE:
                id = R.layout.item_search_live;
                break;
            case T4:
                id = R.layout.item_collection_item;
                break;
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated each time, so rows of different types
        // never reuse each other's layout and every bind starts from the XML defaults.
        View view = View.inflate(context, getItemResource(position), null);
        ViewHolder holder = new ViewHolder(view);
        return getItemView(position, view, holder);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // content_type is read again here, so it must match what getItemResource saw for the same
        // position or the view ids looked up below will not exist in the inflated layout.
        SearchActBean bean = (SearchActBean) data.get(position);
        int type = bean.getContent_type();
        switch (type){
            case TYPE_AUTHOR:
                SearchActBean bean1 = (SearchActBean) data.get(position);
                ImageView authorImg = holder.getView(R.id.focus_img);

                String avatarUrl = bean1.getAvatar_path();
                // A null avatar skips the load and leaves the layout's own image in place.
                if (avatarUrl != null && authorImg != null) {
                    GlideProxy.loadImgForUrlPlaceHolderDontAnimate(authorImg, avatarUrl, R.drawable.icon_loading_550_550);
                }

                TextView zhiwei = holder.getView(R.id.history_lable_zhiwei);
                setTextContentColor(zhiwei ,bean1.getJob_title());

                TextView authorName = holder.getView(R.id.history_lable_name);
                setTextContentColor(authorName ,bean1.getAuthor_name());

                TextView des1 = holder.getView(R.id.history_time);
                setTextContentColor(des1 ,bean1.getIntroduction());
                break;

            case TYPE_VIDEO:
                ImageView ImgColllection = holder.getView(R.id.history_img);
                TextView nameColllection = holder.getView(R.id.history_auth_name);
                TextView timeColllection = holder.getView(R.id.history_time);
                TextView lableColllection = holder.getView(R.id.history_lable_name);
                TextView allTimeColllection = holder.getView(R.id.all_time_history);

                SearchActBean bean2 = (SearchActBean) data.get(position);
                String coverUrl = bean2.getCover_path();
                if (coverUrl != null && ImgColllection != null) {
                    GlideProxy.loadImgForUrlPlaceHolderDontAnimate(ImgColllection, coverUrl, R.drawable.icon_loading_video);
                }

                // This plain name is overwritten by the next line whenever a keyword is set; with
                // no keyword it stays, without the "讲师:" prefix.
                nameColllection.setText(bean2.getAuthor_name());
                setTextContentColor(nameColllection ,"讲师:"+bean2.getAuthor_name());
                String videoNmae = bean2.getVideo_name();
                // Empty or null names become "" rather than the layout's placeholder text.
                if(!TextUtils.isEmpty(videoNmae)){
                    lableColllection.setText(videoNmae);
                }else{
                    lableColllection.setText("");
                }

                long createTime = bean2.getCreate_time();
                timeColllection.setText(DateUtil.formatYourSelf(createTime, new SimpleDateFormat("yyyy-MM-dd HH:mm")));

                String timeLength = bean2.getVideo_length();
                // A length shaped like "01:25:30" shows its hours and minutes, "1小时25分钟". Any other
                // shape is shown verbatim.
                String time [] = timeLength.split(":");
                if(time.length == 3){
                    // Strips leading zeros from the hours, e.g. "01:25:30" gives "1" and
                    // "1小时25分钟", while "00:45:10" gives "" and only "45分钟"; seconds are dropped.
                    String hours = time[0].trim().replaceFirst("^0+", "");
                    allTimeColllection.setText((hours.isEmpty() ? "" : hours + "小时") + time[1]+"分钟");
                }else{
                    allTimeColllection.setText(timeLength);
                }
                break;
            case TYPE_LIVE:
                SearchActBean bean3 = (SearchActBean) data.get(position);
                ImageView liveImg = holder.getView(R.id.focus_img);

                String roomPicUrl = bean3.getRoom_pic_url();
                if (roomPicUrl != null && liveImg != null) {
                    GlideProxy.loadImgForUrlPlaceHolderDontAnimate(liveImg, roomPicUrl, R.drawable.icon_loading_550_550);
                }

                View live_layout = holder.getView(R.id.live_layout);
                // Shows the live badge only for room_status 1; any other status hides it and frees
                // its space.
                live_layout.setVisibility(bean3.getRoom_status() == 1 ? View.VISIBLE : View.GONE);//1:直播中

                TextView roomName = holder.getView(R.id.history_lable_name);
                setTextContentColor(roomName ,bean3.getRoom_name());

                TextView des = holder.getView(R.id.history_time);
                // The author line is highlighted with the "讲师:" prefix included, so a keyword that
                // matches the prefix is coloured too.
                setTextContentColor(des ,"讲师:"+bean3.getAuthor_name());
                break;
            case T4:
                ImageView ImgColllection4 = holder.getView(R.id.history_img);
                TextView nameColllection4 = holder.getView(R.id.history_auth_name);
                TextView timeColllection4 = holder.getView(R.id.history_time);
                TextView lableColllection4 = holder.getView(R.id.history_lable_name);
                TextView allTimeColllection4 = holder.getView(R.id.all_time_history);

                SearchActBean bean4 = (SearchActBean) data.get(position);
                String coverUrl4 = bean4.getCover_path();
                if (coverUrl4 != null && ImgColllection4 != null) {
                    GlideProxy.loadImgForUrlPlaceHolderDontAnimate(ImgColllection4, coverUrl4, R.drawable.icon_loading_video);
                }

                nameColllection4.setText(bean4.getAuthor_name());
                setTextContentColor(nameColllection4 ,"讲师:"+bean4.getAuthor_name());
                String videoNmae4 = bean4.getVideo_name();
                if(!TextUtils.isEmpty(videoNmae4)){
                    lableColllection4.setText(videoNmae4);
                }else{
                    lableColllection4.setText("");
                }

                long createTime4 = bean4.getCreate_time();
                // Unlike TYPE_VIDEO, the time here goes through formatToString instead of an
                // explicit pattern.
                timeColllection4.setText(DateUtil.formatToString(createTime4));

                String timeLength4 = bean4.getVideo_length();
                String time4 [] = timeLength4.split(":");
                if(time4.length == 3){
                    // Same hour handling as TYPE_VIDEO, e.g. "10:05:00" gives "10小时05分钟", keeping
                    // the minutes' leading zero.
                    String hours4 = time4[0].trim().replaceFirst("^0+", "");
                    allTimeColllection4.setText((hours4.isEmpty() ? "" : hours4 + "小时") + time4[1]+"分钟");
                }else{
                    allTimeColllection4.setText(timeLength4);
                }
                break;
            default:
                break;
        }

        // Returns the view inflated in getView, now bound.
        return convertView;
    }

    /**
     * Null or empty input is ignored, so the earlier keyword stays and no redraw happens; there is
     * no way here to clear highlighting.
     */
    public void setKeywords(CharSequence charSequence) {
        if (charSequence != null && charSequence.length() > 0) {
            mKeywords = charSequence;
            notifyDataSetChanged();
        }
    }

    /**
     * Empty content leaves whatever text the view already had.
     */
    public void setTextContent(TextView tv, String content) {
        if (!content.isEmpty()) {
            tv.setText(content);
        }
    }


    public void setTextContentColor(TextView tv, String content) {
        // With empty content or no keyword nothing is set at all, so the view keeps its current
        // text.
        if (content != null && content.length() > 0 && mKeywords != null && mKeywords.length() > 0) {
            SpannableString msp = new SpannableString(content);
            if (content.contains(mKeywords)) {
                int i = -1;
                do {
                    // Each search restarts one character after the last hit, so overlapping
                    // matches are all coloured; for content "aaa" and keyword "aa" spans cover 0–2
                    // and 1–3.
                    i = content.indexOf(mKeywords.toString(), i + 1);
                    if (i > -1)
                        msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.normal_yellow)),
                                i, i + mKeywords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } while (i > -1);
                tv.setText(msp);
            } else {
                // No match, so the plain text is set without spans.
                setTextContent(tv, content);
            }
        }
    }

}
