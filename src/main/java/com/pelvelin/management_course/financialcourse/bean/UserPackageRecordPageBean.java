/*
 * Wraps one page of package records. Paging data comes from ParentPageBean, and list stays null
 * until set.
 */
package com.pelvelin.management_course.financialcourse.bean;

import java.util.List;

public class UserPackageRecordPageBean extends ParentPageBean {
    private List<UserPackageRecordBean> list;

    public List<UserPackageRecordBean> getList() {
        return list;
    }

    public void setList(List<UserPackageRecordBean> list) {
        this.list = list;
    }
}
