/*
 * Wraps one page of score records on top of ParentPageBean's paging data; list is null until set.
 */
package com.pelvelin.management_course.financialcourse.bean;

import java.util.List;

public class UserScoreRecordPageBean extends ParentPageBean {
    private List<UserScoreRecordBean> list;

    public List<UserScoreRecordBean> getList() {
        return list;
    }

    public void setList(List<UserScoreRecordBean> list) {
        this.list = list;
    }
}
