/*
 * Shows HomeTeacherBean entries in a RecyclerView ranking of teachers. fillData fills the avatar,
 * name, job title and certificate number, two two-colour count labels, and the name and date of
 * the first entry in the teacher's video list. It also hands the attention view a fresh UserBean
 * built from the bean. Tapping the row opens AuthorDetailActivity with another UserBean built from
 * the same bean and then records a statistics click.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.HomeTeacherBean;
import com.pelvelin.management_course.financialcourse.bean.HomeVideoBean;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.view.UserAttentionView;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.helper.DateFormatUtils;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;
import com.welvidor.framework.utils.util.advanced.SpanUtils;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

/**
 * 首页-榜单
 */

public class HomeTeacherRankAdapter extends MultiRecycleTypesAdapter<HomeTeacherBean> {

    @Override
    public int getTypeForPosition(int position) {
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_teacher_rank, parent, false), viewType);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, final HomeTeacherBean data, int viewType) {
        // The avatar is requested at 160 by 160.
        GlideProxy.loadUrlWithXlc(holder.getImageView(R.id.iv_item_home_teacher_rank_header), data.getAvatarPath(), 160, 160);
        holder.setText(R.id.tv_item_home_teacher_rank_name, data.getAnchorName());
        holder.setText(R.id.tv_item_home_teacher_rank_job, data.getJobTitle());
        holder.setText(R.id.tv_item_home_teacher_rank_num, data.getCertificateNo());
        // Each label is a span of two parts, each set to size 11: a gray prefix and a count in the
        // main colour. For example, a count of 12 reads "视频: 12". Concatenating with "" turns the
        // number into text.
        holder.setText(R.id.tv_item_home_teacher_rank_attentions, new SpanUtils().append("视频: ").setForegroundColor(ContextHelper.getColorsId(R.color.gray_divider_line999999)).setFontSize(11, true).append("" + data.getVideoCount()).setForegroundColor(ContextHelper.getColorsId(R.color.color_select_main)).setFontSize(11, true).create());
        holder.setText(R.id.tv_item_home_teacher_rank_fans, new SpanUtils().append("粉丝: ").setForegroundColor(ContextHelper.getColorsId(R.color.gray_divider_line999999)).setFontSize(11, true).append("" + data.getFansCount()).setForegroundColor(ContextHelper.getColorsId(R.color.color_select_main)).setFontSize(11, true).create());
        // Only the first video is shown. When the check fails, both course texts are cleared so
        // that a reused row does not show another teacher's course.
        if (EmptyUtils.isNotEmpty(data.getVideoList())) {
            // The element is cast to HomeVideoBean, so the video list must hold that type.
            HomeVideoBean itemVideo = (HomeVideoBean) data.getVideoList().get(0);
            holder.setText(R.id.iv_item_home_teacher_rank_course, itemVideo.getVideoName());
            // Only month and day are kept, for example "03-07".
            holder.setText(R.id.iv_item_home_teacher_rank_course_time, DateFormatUtils.getDataParseForStr(itemVideo.getCtime(), "MM-dd"));
        }else{
            holder.setText(R.id.iv_item_home_teacher_rank_course, "");
            holder.setText(R.id.iv_item_home_teacher_rank_course_time, "");
        }
        UserAttentionView attentionView = (UserAttentionView) holder.getView(R.id.rl_item_home_teacher_rank_attention);
        // The attention view is refreshed and given its own UserBean on every bind, because rows
        // are reused.
        attentionView.updateViewBg();
        attentionView.setUserBean(new UserBean(data));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    default:
                        Bundle mBundle = new Bundle();
                        // The UserBean is built when the row is clicked, from the bean this bind
                        // captured.
                        UserBean mUser = new UserBean(data);
                        mBundle.putParcelable("userInfo",mUser);
                        getRequiredActivity(v).startAct(AuthorDetailActivity.class, mBundle);
                        DataHelper.doStatisticsClickEvent(getRequiredActivity(v), EnumHelper.ClickType.teacherRemitBtn);
                        break;
                }
            }
        };
        // The listener is set on the whole row, so a tap anywhere on it opens the author page.
        holder.getConvertView().setOnClickListener(listener);
    }
}
