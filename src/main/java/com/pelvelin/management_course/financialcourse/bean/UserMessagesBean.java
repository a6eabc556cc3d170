/*
 * Holds one user message (id, text, time text, read flag and content_id) for a multi-type list
 * adapter, which asks each row for its item type to choose a layout.
 */
package com.pelvelin.management_course.financialcourse.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * User message row; item type 1 of DooMessageMultiAdapter.
 */
public class UserMessagesBean implements MultiItemEntity {
    private long id;
    private String msg;
    private String ctime;
    private int is_read; // 0 未读
    private long content_id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public long getContent_id() {
        return content_id;
    }

    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    @Override
    public int getItemType() {
        // The type is a constant, so every instance maps to the same view type. Another row kind
        // in the same adapter needs a different number.
        return 1;
    }
}
