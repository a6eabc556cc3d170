package com.pelvelin.management_course.financialcourse.bean;

/**
 * Paging fields shared by the page beans.
 */
public class ParentPageBean {
    private boolean hasNextPage;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
