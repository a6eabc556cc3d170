/*
 * Wraps one page of consumption records. Paging data comes from ParentPageBean, and the entries
 * sit in list, which stays null until set.
 */
package com.pelvelin.management_course.financialcourse.bean;

import java.util.List;

/**
 * Description 用户消费记录，用户流水详情列表
 */
public class UserConsumptionPageBean extends ParentPageBean {
    private List<UserConsumptionBean> list;

    public List<UserConsumptionBean> getList() {
        return list;
    }

    public void setList(List<UserConsumptionBean> list) {
        this.list = list;
    }
}
