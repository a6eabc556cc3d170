package com.pelvelin.management_course.financialcourse.bean;

/**
 * Inner {list:[...]} object; list keeps the raw array text for FastJSONParser.getBeanList.
 */
public class BaseResponse {
    private String list;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
