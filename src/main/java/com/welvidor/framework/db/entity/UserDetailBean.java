/*
 * Mutable profile bean whose instance fields double as the columns of FrameDBHelper's user table:
 * each long and int field becomes an INTEGER column, balance a REAL column and each String a TEXT
 * column, with user_id as the primary key. Getters and setters copy values without checks, and
 * getCompleteState derives one flag from four of the fields.
 */
package com.welvidor.framework.db.entity;

import android.text.TextUtils;

/**
 * 用户资料：当前登录用户（存库，见 UserDetailInfoBusiness），也用于作者、主播资料
 */
public class UserDetailBean {

    /**
     * Primary key of the stored table and the value saved as the current user id by
     * UserDetailInfoBusiness; 0 until set.
     */
    private long user_id;
    private long author_id;
    /**
     * String fields may be null; a null is written to the row as SQL NULL and read back as null.
     */
    private String nickname;
    /**
     * Counts as unfilled for getCompleteState when null or empty.
     */
    private String realname;
    private String avatar_path;
    private String level_icon;
    private String author_level_icon;
    private String author_level_name;
    private String cover_path;
    private String introduction;
    private String job_title;
    private String qualify;
    private String type;
    /**
     * int fields that were never set, or read from a row without a matching column, stay 0.
     */
    private int is_concerned;
    private int fans_count;
    private int room_id;
    /**
     * The only float field, so the only REAL column; the value carries float precision of about
     * seven significant digits.
     */
    private float balance;
    /**
     * long fields are written through longValue and read back with getLong, so the full 64-bit
     * range survives the round trip.
     */
    private long score;
    private long qaticket_num;
    private int gender;
    /**
     * getCompleteState needs this above 0, so the default 0 counts as missing.
     */
    private int age;
    private int education;
    private int monthly_income;
    /**
     * Like realname and location, empty or null counts as missing in getCompleteState.
     */
    private String job;
    private String location;
    private long qq;
    private String email;
    private int invest_type;
    private int risk_assess_score;

    /**
     * FrameDBHelper.query creates one bean per row through this no-arg constructor before filling
     * the fields.
     */
    public UserDetailBean() {
    }

    public long getUser_id() {
        return user_id;
    }

    /**
     * Setting a new id and saving creates a new row instead of replacing the old one, since rows
     * are replaced by primary key.
     */
    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(long author_id) {
        this.author_id = author_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public String getAuthor_level_icon() {
        return author_level_icon;
    }

    public void setAuthor_level_icon(String author_level_icon) {
        this.author_level_icon = author_level_icon;
    }

    public String getAuthor_level_name() {
        return author_level_name;
    }

    public void setAuthor_level_name(String author_level_name) {
        this.author_level_name = author_level_name;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getQualify() {
        return qualify;
    }

    public void setQualify(String qualify) {
        this.qualify = qualify;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIs_concerned() {
        return is_concerned;
    }

    public void setIs_concerned(int is_concerned) {
        this.is_concerned = is_concerned;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public long getQaticket_num() {
        return qaticket_num;
    }

    public void setQaticket_num(long qaticket_num) {
        this.qaticket_num = qaticket_num;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getMonthly_income() {
        return monthly_income;
    }

    public void setMonthly_income(int monthly_income) {
        this.monthly_income = monthly_income;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getQq() {
        return qq;
    }

    public void setQq(long qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getInvest_type() {
        return invest_type;
    }

    public void setInvest_type(int invest_type) {
        this.invest_type = invest_type;
    }

    public int getRisk_assess_score() {
        return risk_assess_score;
    }

    public void setRisk_assess_score(int risk_assess_score) {
        this.risk_assess_score = risk_assess_score;
    }

    /** 资料是否完整：真实姓名、年龄、所在地、职业均已填写（与资料页的必填项一致） */
    public boolean getCompleteState() {
        // Not a field, so it is never stored; e.g. realname "a", age 30, location "b" and job ""
        // give false because the empty job fails, and age 0 alone also makes it false.
        return !TextUtils.isEmpty(realname) && age > 0 && !TextUtils.isEmpty(location) && !TextUtils.isEmpty(job);
    }
}
