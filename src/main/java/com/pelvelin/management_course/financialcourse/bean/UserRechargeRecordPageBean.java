/*
 * Wraps one page of recharge records on top of ParentPageBean's paging data; list stays null until
 * set.
 */
package com.pelvelin.management_course.financialcourse.bean;

import java.util.List;

/**
 * 类描述:充值记录
 */
public class UserRechargeRecordPageBean extends ParentPageBean {
    private List<UserRechargeRecordBean> list;

    public List<UserRechargeRecordBean> getList() {
        return list;
    }

    public void setList(List<UserRechargeRecordBean> list) {
        this.list = list;
    }
}
