/*
 * Pairs a time string with the message text; ctime stays text, so no date parsing happens here.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * One "7x24" word-live news line.
 */
public class LiveMsg {
    private String ctime;
    private String content;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
