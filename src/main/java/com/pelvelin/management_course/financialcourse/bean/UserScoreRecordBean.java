/*
 * Holds one score change: the time text, the name of the operation that caused it, and the score
 * as an int. It has plain getters and setters.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Score record row (camelCase JSON).
 */
public class UserScoreRecordBean {
    private String ctime;
    private String operationName;
    private int score;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
