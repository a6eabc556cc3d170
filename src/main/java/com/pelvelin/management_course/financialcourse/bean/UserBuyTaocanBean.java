/*
 * Adds one page of UserBuyProductBean rows to the hasNextPage flag inherited from ParentPageBean.
 */
package com.pelvelin.management_course.financialcourse.bean;

import java.util.List;

/**
 * One page of bought packages.
 */
public class UserBuyTaocanBean extends ParentPageBean {
    private List<UserBuyProductBean> list;

    public List<UserBuyProductBean> getList() {
        return list;
    }

    public void setList(List<UserBuyProductBean> list) {
        this.list = list;
    }
}
