/*
 * Adds one page's author list to the hasNextPage flag inherited from ParentPageBean.
 */
package com.pelvelin.management_course.financialcourse.bean;

import java.util.List;

/**
 * One page of authors.
 */
public class PageAuhtorData extends ParentPageBean {
    private List<AuthorBean> list;

    public List<AuthorBean> getList() {
        return list;
    }

    public void setList(List<AuthorBean> list) {
        this.list = list;
    }
}
