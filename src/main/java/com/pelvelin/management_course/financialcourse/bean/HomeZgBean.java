/*
 * Plain data holder for one question-and-answer record: an id, the question and answer text, two
 * long timestamps, a status code, a payment-status code, a refusal reason, a ticket count and two
 * user ids. Every field is private, with a getter and a setter that only read or assign it. The
 * class applies no validation and ties no field to any other.
 */
package com.pelvelin.management_course.financialcourse.bean;

public class HomeZgBean {
    private int qa_id;
    private String question;//问题
    private String answer;//回答
    /**
     * The status code is stored exactly as given and the class gives its values no meaning; a new
     * instance starts at 0, like every other int field.
     */
    private int status;
    /**
     * Both time fields are plain longs with no unit conversion here, and an unset time reads as 0.
     */
    private long question_time;
    private long answer_time;
    private int pay_status;
    private int author_user_id;

    private String refusal_reason;//退回理由
    private int qaticket_num;//问题券个数
    private int user_id;

    public int getQa_id() {
        return qa_id;
    }

    public void setQa_id(int qa_id) {
        this.qa_id = qa_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getRefusal_reason() {
        return refusal_reason;
    }

    public void setRefusal_reason(String refusal_reason) {
        this.refusal_reason = refusal_reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getQuestion_time() {
        return question_time;
    }

    public void setQuestion_time(long question_time) {
        this.question_time = question_time;
    }

    public long getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(long answer_time) {
        this.answer_time = answer_time;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getAuthor_user_id() {
        return author_user_id;
    }

    public void setAuthor_user_id(int author_user_id) {
        this.author_user_id = author_user_id;
    }

    public int getQaticket_num() {
        return qaticket_num;
    }

    public void setQaticket_num(int qaticket_num) {
        this.qaticket_num = qaticket_num;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
