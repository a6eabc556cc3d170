/*
 * WeChat event whose int type picks the action; code starts empty and is filled after
 * construction.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

/**
 * 微信的Event
 */
public class WechatEvent {
    public static final int WX_LOGIN_CODE = 0;//微信登录Code
    public int type = 0;//执行方法类型
    public String code = "";//微信返回的code

    public WechatEvent(int type) {
        // Calls Object's constructor, which adds nothing; the field initializers still run first.
        super();
        this.type = type;
    }

}
