/*
 * Binds a RecyclerView of videos that can carry a header describing the current video and a
 * homework panel inside that header. getItemCount caps the data rows at three whenever a header
 * view is set. fillData binds each row, highlights the row whose id equals the static
 * selectedVideoId, and posts a debounced VideoClickEvent on the EventBus when a row is tapped.
 * fillSpecialView fills the header from currentSelectedData and makes the description collapsible
 * once its line count is known. addHomeWorkView and hideHomeWorkView both read getmHeaderView(),
 * so a header view must be set before either is called.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.event.VideoClickEvent;
import com.pelvelin.management_course.financialcourse.ui.act.LoginActivity;
import com.pelvelin.management_course.financialcourse.ui.act.user_menu.UserMenuActivity;
import com.pelvelin.management_course.financialcourse.ui.popup.VideoListPopup;
import com.pelvelin.management_course.financialcourse.ui.view.AuthorContentView;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.OpenHelper;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.HelperUtil;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.advanced.SpanUtils;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;

public class VideoListAdapter extends MultiRecycleTypesAdapter<VideoBean> {
    /**
     * Static, so every instance of this adapter shares it; fillData compares it with each row's
     * video id to set the selected state of the row and its title.
     */
    public static long selectedVideoId = -1;
    /**
     * When non-null, the header is filled from it and every row's author label shows its author
     * name instead of the row's own.
     */
    protected VideoBean currentSelectedData;

    private VideoListPopup videoPopup;

    /**
     * Time of the last accepted row click, shared by all rows of this adapter, used for the 300 ms
     * debounce in fillData.
     */
    private long clickTime = 0;

    public VideoBean getCurrentSelectedData() {
        return currentSelectedData;
    }

    public void setCurrentSelectedData(VideoBean currentSelectedData) {
        this.currentSelectedData = currentSelectedData;
    }

    @Override
    public int getTypeForPosition(int position) {
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_video, parent, false), viewType);
    }

    @Override
    public int getItemCount() {
        // With a header: one for the header plus at most three data rows; e.g. a header with 10
        // videos gives 1 + 3 = 4, or 5 with a load-more view. Without a header, every data row is
        // counted.
        int count = 0;
        if (getmHeaderView() != null) {
            count++;
            if (datas != null) {
                count += (datas.size() < 3 ? datas.size() : 3);
            }
        } else if (datas != null) {
            count += datas.size();
        }
        if (getCustomLoadMoreView() != null) {
            count++;
        }
        return count;
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, final VideoBean data, int viewType) {
        GlideProxy.loadUrlWithXlc(holder.getImageView(R.id.iv_item_list_video_pic), data.getCover_path());
        holder.getView(R.id.tv_item_list_video_size).setBackground(SelectorUtil.getShape(0xAA71726D, DensityUtils.dp2px(4)
                , 0, 0xFFDDDDDD));
        // While currentSelectedData is set, all rows show that video's author rather than their
        // own.
        holder.setText(R.id.tv_item_list_video_author, "讲师 : " + (currentSelectedData != null ?
                currentSelectedData.getAuthor_name() : data.getAuthor_name()))
                .setText(R.id.tv_item_list_video_time, DateUtil.formatToString(data.getCreate_time()));
        TextView tvVideoName = holder.getTextView(R.id.tv_item_list_video_title);
        holder.setText(R.id.tv_item_list_video_size, data.getVideo_length());
        AutoRelativeLayout rlRoot = (AutoRelativeLayout) holder.getView(R.id.rl_item_list_video_root);
        // Left padding is set to 40 auto-sized px, the top padding is kept, and right and bottom
        // are forced to zero on every bind.
        rlRoot.setPadding(DensityUtils.getAutoSizePx(40), rlRoot.getPaddingTop(), 0, 0);
        // Root and title both get the selected state so their selectors highlight the current
        // video; rows are rebound, so this is reset for every row.
        rlRoot.setSelected(selectedVideoId == data.getVideo_id());
        tvVideoName.setSelected(selectedVideoId == data.getVideo_id());
        tvVideoName.setText(data.getVideo_name());
        holder.setText(R.id.tv_item_list_video_price, MTUserInfoManager.getCourseSpanStr(null, data.getVideo_price()
                , 42, 36, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main), 0xFF020202));

        // The switch has only a default branch, so every clicked view id takes the same debounced
        // path.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    default:
                        // ignore repeated clicks within 300 ms
                        if (System.currentTimeMillis() - clickTime > 300) {
                            clickTime = System.currentTimeMillis();
                            EventBus.getDefault().post(new VideoClickEvent(data, ContextHelper.getRequiredActivity(v.getContext())));
                        }
                        break;
                }
            }
        };
        // The listener sits on the whole item view, so a tap anywhere on the row triggers it.
        holder.getConvertView().setOnClickListener(listener);
    }

    @Override
    protected void fillSpecialView(final FrameViewHolder holder, int position, int viewType) {
        // The header is only filled for view type TYPE_HEADER, and only when a current video is set.
        // Otherwise the view is left as it was.
        if (viewType == TYPE_HEADER && currentSelectedData != null) {
            holder.setText(R.id.tv_act_video_title, currentSelectedData.getVideo_name());
            final TextView tvDes = (TextView) holder.getView(R.id.tv_act_video_content);
            // The description stays invisible and its toggle gone until the posted runnable has
            // measured the lines, so the full text is not shown first and then collapsed.
            tvDes.setVisibility(View.INVISIBLE);
            holder.getView(R.id.rl_act_video_content_more).setVisibility(View.GONE);
            // Removes tag-like markup with a non-greedy pattern, e.g. "<p>Hi</p>" becomes "Hi"; a
            // null or empty intro gives an empty string.
            tvDes.setText(TextUtils.isEmpty(currentSelectedData.getVideo_intro()) ? "" :
                    currentSelectedData.getVideo_intro().replaceAll("<.*?>", ""));
            holder.setText(R.id.tv_item_video_header_title, "为您推荐");
            AuthorContentView authorView = (AuthorContentView) holder.getView(R.id.author_view_act_video_content);
            authorView.updateViewContent(currentSelectedData.getUser_id());

            // Resets to unellipsized multi-line text before measuring, because a recycled holder
            // may still be collapsed to two lines, which would make the line count wrong.
            tvDes.setEllipsize(null);
            tvDes.setSingleLine(false);
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        default:
                            break;
                        case R.id.tv_act_video_content:
                        case R.id.rl_act_video_content_more:
                            // The tag "close" means collapsed; a tap expands the text and turns
                            // the toggle by 180 degrees, and any other tag collapses it to two
                            // ellipsized lines with the toggle at 0 degrees.
                            if (tvDes.getTag().equals("close")) {
                                tvDes.setTag("open");
                                tvDes.setEllipsize(null);
                                tvDes.setSingleLine(false);
                                holder.getView(R.id.rl_act_video_content_more).setRotation(180f);
                            } else {
                                tvDes.setTag("close");
                                tvDes.setEllipsize(TextUtils.TruncateAt.END);
                                tvDes.setLines(2);
                                holder.getView(R.id.rl_act_video_content_more).setRotation(0f);
                            }
                            break;
                        case R.id.iv_item_video_header_root:
                            showVideoPopup(v);
                            break;
                    }
                }
            };

            // line count is only known after layout
            tvDes.post(new Runnable() {
                @Override
                public void run() {
                    tvDes.setVisibility(View.VISIBLE);
                    // Runs after layout: more than two lines collapses the text, tags it "close"
                    // and shows the toggle with the listener; otherwise the tag becomes "" and the
                    // toggle is hidden with no listener.
                    if (tvDes.getLineCount() > 2) {
                        tvDes.setTag("close");
                        tvDes.setLines(2);
                        holder.getView(R.id.rl_act_video_content_more).setVisibility(View.VISIBLE);
                        holder.getView(R.id.rl_act_video_content_more).setOnClickListener(listener);
                        holder.getView(R.id.rl_act_video_content_more).setRotation(0f);
                    } else {
                        tvDes.setTag("");
                        holder.getView(R.id.rl_act_video_content_more).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.rl_act_video_content_more).setOnClickListener(null);
                    }
                }
            });
            holder.getView(R.id.iv_item_video_header_tag).setVisibility(View.GONE);
            tvDes.setOnClickListener(listener);
        }
    }


    /**
     * The popup is created once, bound to the activity of the first view passed, and reused; each
     * call loads the adapter's current data before showing it.
     */
    public void showVideoPopup(View v) {
        if (videoPopup == null) {
            videoPopup = new VideoListPopup(getRequiredActivity(v));
        }
        videoPopup.updateViews(getDatas());
        videoPopup.showViews();
    }

    /**
     * Does nothing if the popup was never created.
     */
    public void hideVideoPopup() {
        if (videoPopup != null) {
            videoPopup.dismiss();
        }
    }

    public VideoListPopup getVideoPopup() {
        return videoPopup;
    }

    private UserDetailBean userDetail;

    /**
     * The panel is found by its "homeWorkTag" tag, so it is built and added to
     * rl_item_video_homework only once; later calls just make it visible again.
     */
    public void addHomeWorkView() {
        RelativeLayout rlRoot = (RelativeLayout) getmHeaderView().findViewById(R.id.rl_item_video_homework);
        View mHomeWorkView = rlRoot.findViewWithTag("homeWorkTag");
        if (mHomeWorkView == null) {
            mHomeWorkView = View.inflate(BaseApplication.getAppContext(), R.layout.layout_homework_detail_root, null);

            SpanUtils builder0 = new SpanUtils();
            appStringContent(builder0, R.string.string_homework_content_1, R.color.black_151515, 40);
            // Puts "3只" in the main colour between the two black string resources, at the same 40
            // size.
            builder0.append("3只").setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main))
                    .setFontSize(DensityUtils.getAutoSizePx(40));
            appStringContent(builder0, R.string.string_homework_content_2, R.color.black_151515, 40);
            ViewBindHelper.setText(mHomeWorkView, R.id.tv_detail_homework_content, builder0.create());

            SpanUtils span1 = new SpanUtils();
            appStringContent(span1, R.string.string_homework_des_1, 30);
            span1.appendSpace(DensityUtils.dp2px(5));
            // The clickable text opens UserMenuActivity with the int 5 stored under the key
            // "UserMenuActivity".
            span1.append("\"我的消息\"").setFontSize(DensityUtils.getAutoSizePx(36)).setClickSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("UserMenuActivity", 5);
                    getRequiredActivity(getmHeaderView()).startAct(UserMenuActivity.class, bundle);
                }
            });
            span1.appendSpace(DensityUtils.dp2px(5));
            appStringContent(span1, R.string.string_homework_des_2, 30);
            // A LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the
            // text is only drawn.
            ViewBindHelper.getTextView(mHomeWorkView, R.id.tv_homework_des_1).setMovementMethod(LinkMovementMethod.getInstance());
            ViewBindHelper.setText(mHomeWorkView, R.id.tv_homework_des_1, span1.create());
            ViewBindHelper.setText(mHomeWorkView, R.id.tv_homework_des_2, createStringContent(R.string.string_homework_des_3).create());

            SpanUtils builder2 = new SpanUtils();
            appStringContent(builder2, R.string.string_homework_des_4, 30);
            builder2.append("立即兑换").setFontSize(DensityUtils.getAutoSizePx(36))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(0xFFCC0F2F);
                            ds.setUnderlineText(true);
                        }

                        @Override
                        public void onClick(View widget) {
                            // Logged-in users go through OpenHelper.startToDbt; anyone else is
                            // sent to LoginActivity.
                            if (MTUserInfoManager.getInstance().isLogin()) {
                                OpenHelper.startToDbt(getRequiredActivity(getmHeaderView()));
                            } else {
                                getRequiredActivity(getmHeaderView()).startAct(LoginActivity.class);
                            }
                        }
                    });
            ViewBindHelper.getTextView(mHomeWorkView, R.id.tv_homework_des_3).setMovementMethod(LinkMovementMethod.getInstance());
            ViewBindHelper.setText(mHomeWorkView, R.id.tv_homework_des_3, builder2.create());
            ViewBindHelper.findViews(mHomeWorkView, R.id.tv_homework_go_action).setBackground(SelectorUtil.getShape(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main), DensityUtils.dp2px(3), 0, 0));
            ViewBindHelper.findViews(mHomeWorkView, R.id.tv_homework_go_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the logged-in user's id, the author id and video id of
                    // currentSelectedData, and 1; these are read when the button is tapped, so
                    // currentSelectedData must be set by then.
                    if (MTUserInfoManager.getInstance().isLogin()) {
                        HelperUtil.doStartApplicationWithPackageName(getRequiredActivity(getmHeaderView()), MTUserInfoManager.getInstance().getUserDetailInfo().getUser_id()
                                , currentSelectedData.getUser_id(), 1,
                                currentSelectedData.getVideo_id());
                    } else {
                        getRequiredActivity(getmHeaderView()).startAct(LoginActivity.class);
                    }
                }
            });
            // The tag set here is what the lookups in addHomeWorkView and hideHomeWorkView search
            // for.
            mHomeWorkView.setTag("homeWorkTag");
            rlRoot.addView(mHomeWorkView);
        } else {
            mHomeWorkView.setVisibility(View.VISIBLE);
        }
    }

    public void hideHomeWorkView() {
        // Searches the whole header rather than rl_item_video_homework, and uses GONE so the panel
        // is kept for the next addHomeWorkView call.
        View mHomeWorkView = getmHeaderView().findViewWithTag("homeWorkTag");
        if (mHomeWorkView != null) {
            mHomeWorkView.setVisibility(View.GONE);
        }

    }


    /**
     * Overload that uses the gray_99 colour.
     */
    private SpanUtils appStringContent(SpanUtils builder, int ids, int size) {
        return appStringContent(builder, ids, R.color.color_gray_99, size);
    }

    private SpanUtils appStringContent(SpanUtils builder, int ids, int colorsId, int size) {
        return builder.append(BaseApplication.getAppContext().getString(ids))
                .setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), colorsId))
                .setFontSize(DensityUtils.getAutoSizePx(size));
    }

    /**
     * Gives the same result as appStringContent at size 30 with gray_99, but on a new builder.
     */
    private SpanUtils createStringContent(int ids) {
        return new SpanUtils().append(BaseApplication.getAppContext().getString(ids))
                .setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_gray_99))
                .setFontSize(DensityUtils.getAutoSizePx(30));
    }
}
