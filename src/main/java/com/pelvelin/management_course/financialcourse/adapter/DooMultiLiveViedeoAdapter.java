/*
 * Binds a mixed list of live-video records, grouped by date, in three row styles. Type 0 is a date
 * row that shows a month label, type 1 is a date row without one, and type 2 is a video card. Each
 * video card has a play button that opens an H5 page, and can show a button that either reveals
 * every card in its date group or cuts the group back to three. Both actions only flip flags on
 * the shared item list and then call notifyDataSetChanged, so how rows look always comes from
 * those flags.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveVideoBean;
import com.pelvelin.management_course.financialcourse.bean.LiveVideoShowBean;
import com.pelvelin.management_course.financialcourse.ui.act.CommonH5Activity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.util.GlideProxy;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * The view type of each row comes from the LiveVideoShowBean, and convert switches on it, so only
 * the values 0, 1 and 2 get any binding.
 */
public class DooMultiLiveViedeoAdapter extends BaseMultiItemQuickAdapter<LiveVideoShowBean, BaseViewHolder> {
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View v = super.getItemView(layoutResId, parent);
        // Every newly inflated row goes through AutoUtils.auto before it is bound, so the library
        // can adapt its layout sizes to the screen.
        AutoUtils.auto(v);
        return v;
    }

    public DooMultiLiveViedeoAdapter(List<LiveVideoShowBean> data) {
        super(data);
        addItemType(0, R.layout.item_my_live_time_item);
        // Types 0 and 1 share one layout and differ only in which child views convert shows or
        // hides.
        addItemType(1, R.layout.item_my_live_time_item);
        addItemType(2, R.layout.item_my_live_video_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, final LiveVideoShowBean item) {
        switch (helper.getItemViewType()) {
            case 0: {
                TextView month = helper.getView(R.id.month_text);
                // Rows are recycled between types 0 and 1, so both visibilities are set on every
                // bind rather than left as they were.
                month.setVisibility(View.VISIBLE);
                ImageView view = helper.getView(R.id.view);
                view.setVisibility(View.GONE);

                final LiveVideoBean liveVideo = item.getContent();
                String date = liveVideo.getCtime();
                String ymd = DooPullToRefreshAdapter.fixDeathLine2(date);
                // The formatted date must have at least two dash-separated parts, or reading
                // strs[1] throws. For example, "2019-03-08" gives the month part "03", and
                // Integer.valueOf turns that into 3, so the label reads "3月".
                String strs[] = ymd.split("-");
                helper.setText(R.id.month_text, Integer.valueOf(strs[1])+"月");
                helper.setText(R.id.money_listitem_time, ymd);
            }
            break;
            case 1: {
                TextView month = helper.getView(R.id.month_text);
                month.setVisibility(View.GONE);
                ImageView view = helper.getView(R.id.view);
                view.setVisibility(View.VISIBLE);

                final LiveVideoBean liveVideo = item.getContent();
                String date = liveVideo.getCtime();
                String ymd = DooPullToRefreshAdapter.fixDeathLine2(date);
                helper.setText(R.id.money_listitem_time, ymd);
            }
            break;
            case 2: {
                final LiveVideoBean bean = item.getContent();
                LinearLayout linearLayout = helper.getView(R.id.linear_layout);
                ImageView liveImg = helper.getView(R.id.live_img);
                // While the avatar loads, or if it fails, the default user header drawable is
                // shown.
                GlideProxy.loadImgForUrlPlaceHolderDontAnimate(liveImg,bean.getAvatarPath(),R.drawable.icon_user_header);
                helper.setText(R.id.class_name,bean.getRoomName());
                helper.setText(R.id.teacher_name, "主讲人："+bean.getAuthorName());
                helper.setText(R.id.live_name,bean.getRoomDesc());
                helper.setText(R.id.time_date,DooPullToRefreshAdapter.fixDeathLine(bean.getCtime()));
                helper.getView(R.id.play_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int roomId = bean.getRoomId();
                        long fileId = bean.getFileId();
                        Bundle tempBundle = new Bundle();
                        // The room id and file id are sent as query parameters on the live-video
                        // page URL. CommonH5Activity reads the URL from the "Base_url" key and the
                        // title from "titleView".
                        tempBundle.putString("Base_url", MTConst.LIVE_VIDEO + "?room_id=" + roomId +
                                "&fileId=" + fileId);
                        tempBundle.putString("titleView","直播视频");
                        ContextHelper.getRequiredActivity(mContext).
                                startAct(CommonH5Activity.class,tempBundle);
                    }
                });

                // Cards hidden by a collapse stay in the list, and only their content container is
                // set to GONE, so the expand and collapse logic can find them again.
                linearLayout.setVisibility(item.isNotShow() ? View.GONE : View.VISIBLE);
                final LinearLayout moreLiveLinear = helper.getView(R.id.more_live_btn);
                // The more button starts out hidden on every bind, because a recycled card may
                // still show it from an earlier item. It is shown again only when one of the two
                // flag pairs below matches.
                moreLiveLinear.setVisibility(View.GONE);
                if (item.isStartExpand() || item.isEndExpand()) {
                    // The expand button only appears on the item marked as the start of its group,
                    // and only while that item's showLookMore flag is set. The arrow stays
                    // unrotated.
                    if (item.isShowLookMore()  && item.isStartExpand() ) {
                        helper.setText(R.id.more_live_text, "查看更多直播");
                        ImageView img = helper.getView(R.id.more_live_img);
                        img.setRotation(0);
                        moreLiveLinear.setVisibility(View.VISIBLE);
                    }

                    // The collapse button only appears on the item marked as the end of its group,
                    // and only while its disLookMore flag is set. The arrow is turned 180 degrees
                    // so it points the other way.
                    if (item.isDisLookMore() && item.isEndExpand()  ) {
                        helper.setText(R.id.more_live_text, "收起");
                        ImageView img = helper.getView(R.id.more_live_img);
                        img.setRotation(180);
                        moreLiveLinear.setVisibility(View.VISIBLE);
                    }
                }

                moreLiveLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items that share this item's dateType form one group, and the click
                        // changes only that group.
                        int dateType = item.getDateType();
                        if (item.isShowLookMore()) {
                            // Expanding clears this item's flag, shows every card in the group and
                            // turns on the collapse flag on the group's end item, so the next bind
                            // shows "收起" there.
                            item.setShowLookMore(false);
                            List<LiveVideoShowBean> allDatas = getData();
                            for (LiveVideoShowBean temp : allDatas) {
                                if (temp.getDateType() == dateType) {
                                    temp.setNotShow(false);
                                    if (temp.isEndExpand()) {
                                        temp.setDisLookMore(true);
                                    }
                                }
                            }

                        } else if (item.isDisLookMore()) {
                            // Collapsing goes through the data in list order and keeps only the
                            // first three cards of the group visible. For example, in a group of
                            // five the 4th and 5th are hidden. It also turns the expand flag back
                            // on for the group's start item.
                            item.setDisLookMore(false);
                            List<LiveVideoShowBean> allDatas = getData();
                            int count = 0;
                            for (int i=0;i<allDatas.size();i++) {
                                LiveVideoShowBean temp = allDatas.get(i);
                                if (temp.getDateType() == dateType) {
                                    count++;
                                    if (count <= 3) {
                                        temp.setNotShow(false);
                                    } else {
                                        temp.setNotShow(true);
                                    }
                                    if (temp.isStartExpand()) {
                                        temp.setShowLookMore(true);
                                    }
                                }
                            }
                        }
                        // A full refresh is needed because the click changed flags on items other
                        // than the one that was clicked.
                        notifyDataSetChanged();
                    }
                });
            }
            break;
        }
    }
}
