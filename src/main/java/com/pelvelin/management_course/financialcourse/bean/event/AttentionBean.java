/*
 * Carries a follow or unfollow change for one author and applies it to beans that are already
 * loaded. Each static helper matches the event's userId, against one AuthorBean or against each
 * HomeTeacherBean's first video author, and updates the concern flag and fan count in place.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

import com.pelvelin.management_course.financialcourse.bean.AuthorBean;
import com.pelvelin.management_course.financialcourse.bean.HomeTeacherBean;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;

import java.util.List;

public class AttentionBean {
    public long userId;//视频作者id
    public int attentionTag;//1 表示关注  2表示取消关注


    public AttentionBean(long userId, int attentionTag) {
        this.userId = userId;
        this.attentionTag = attentionTag;
    }


    public static void checkAttentionUser(AuthorBean bean, AttentionBean attentionEvent) {
        if (bean.getAuthor_id() == attentionEvent.userId) {
            bean.setConcern(attentionEvent.attentionTag == 2);
        }
    }

    public static void checkAttentionUser(List<HomeTeacherBean> data, AttentionBean tag) {
        // Null or empty lists are left untouched.
        if (!EmptyUtils.isEmpty(data)) {
            for (HomeTeacherBean bean : data) {
                // Only the first video's author identifies a teacher; teachers with no videos are
                // skipped.
                if (EmptyUtils.isNotEmpty(bean.getVideoList()) && bean.getVideoList().get(0).getAuthorId() == tag.userId) {
                    // Tag 1 sets the flag to 1 and adds one fan; any other tag sets it to 0 and
                    // subtracts one, e.g. 5 fans become 4.
                    if (tag.attentionTag == 1) {
                        bean.setIsConcerned(1);
                        bean.setFansCount(bean.getFansCount() + 1);
                    } else {
                        bean.setIsConcerned(0);
                        bean.setFansCount(bean.getFansCount() - 1);
                    }

                }
            }
        }
    }
}
