/*
 * Homework entry that a multi-type RecyclerView adapter can show alongside other kinds of item,
 * since MultiItemEntity lets the adapter ask each item for its view type. Every instance reports
 * type 2 from getItemType, so the adapter picks the homework layout whatever the field values are.
 * The rest is getters and setters for the assignment, the stock it concerns, the teacher, and the
 * reply and read states.
 */
package com.pelvelin.management_course.financialcourse.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeWorkBean implements MultiItemEntity {

    private long id; // id

    /**
     * Held as a String while id and author_user_id are longs, so comparing it with numeric user
     * ids needs a conversion first.
     */
    private String user_id;

    private String user_name;
    private int content_type; // 作业所属模块
    private int content_id;
    private String stock_code;

    /**
     * Nothing in this class limits which int values are valid.
     */
    private int market_type;//  市场类型
    private String stock_name;
    /**
     * Stored as free text with no parsing, as are gold_eye, gold_line, indexes and conditions
     * below.
     */
    private String gold_hole;
    private String gold_eye;
    private String gold_line;
    private String indexes;
    private String conditions;
    private long author_user_id; // 老师的id
    /**
     * Both status fields are plain ints with no checks, and they start at 0 until set.
     */
    private int reply_status;// 状态
    private int read_status;// 状态
    private String ctime; // 作业发布时间
    private String homework_title; // 标题
    private String author_name; // 老师名字

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public int getMarket_type() {
        return market_type;
    }

    public void setMarket_type(int market_type) {
        this.market_type = market_type;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getGold_hole() {
        return gold_hole;
    }

    public void setGold_hole(String gold_hole) {
        this.gold_hole = gold_hole;
    }

    public String getGold_eye() {
        return gold_eye;
    }

    public void setGold_eye(String gold_eye) {
        this.gold_eye = gold_eye;
    }

    public String getGold_line() {
        return gold_line;
    }

    public void setGold_line(String gold_line) {
        this.gold_line = gold_line;
    }

    public String getIndexes() {
        return indexes;
    }

    public void setIndexes(String indexes) {
        this.indexes = indexes;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public long getAuthor_user_id() {
        return author_user_id;
    }

    public void setAuthor_user_id(long author_user_id) {
        this.author_user_id = author_user_id;
    }

    public int getReply_status() {
        return reply_status;
    }

    public void setReply_status(int reply_status) {
        this.reply_status = reply_status;
    }

    public int getRead_status() {
        return read_status;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getHomework_title() {
        return homework_title;
    }

    public void setHomework_title(String homework_title) {
        this.homework_title = homework_title;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }


    /**
     * 课程作业
     */
    public static final int HOME_WORK_BEAN = 2;

    /**
     * Returns the constant 2 for every instance. The adapter must register a layout for type 2,
     * and other item types in the same list need different numbers or they will be drawn with this
     * layout.
     */
    @Override
    public int getItemType() {
        return HOME_WORK_BEAN;
    }
}
