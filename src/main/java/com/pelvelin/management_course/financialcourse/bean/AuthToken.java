/*
 * Setter-only holder whose only output is the string built in toString, so all four setters should
 * be called before it is read.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * The four parts of a transport token; toString() joins them as time1+tokenPosition1+time2+tokenPosition2.
 */
public class AuthToken {
    private String tokenPosition1;
    private String time1;
    private String tokenPosition2;
    private String time2;

    public void setTokenPosition1(String tokenPosition1) {
        this.tokenPosition1 = tokenPosition1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public void setTokenPosition2(String tokenPosition2) {
        this.tokenPosition2 = tokenPosition2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    @Override
    public String toString() {
        // A part that was never set is written as the four letters null by string concatenation,
        // without failing, so the result still has the shape of a full token.
        return time1 + tokenPosition1 + time2 + tokenPosition2;
    }
}
