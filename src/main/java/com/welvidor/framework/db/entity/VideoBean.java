/*
 * Holds one video's data as sent by the server and as a row of the local watch history, and moves
 * it between Android components as a Parcelable. writeToParcel and the Parcel constructor handle
 * the same 33 fields in the same order and with the same types, because a Parcel is read back by
 * position, not by name. The platform rebuilds instances through CREATOR. urlMaps is in neither
 * method, so a copy rebuilt from a Parcel has a null urlMaps, and getGetCurrentUrl returns null on
 * it until setUrlMaps is called again. The int flags is_buy, is_collected and is_concerned are
 * read as booleans by getBuy, getCollect and getConcern.
 */
package com.welvidor.framework.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * 视频信息：服务端数据，也是未登录时本地观看记录的一行（见 VideoInfoBusiness）
 */
public class VideoBean implements Parcelable {
    protected int loacl_id;
    protected long id;
    protected long video_id;
    protected long author_id;
    protected long user_id;
    protected String author_name;
    protected String author_cover_path;
    protected String job_title;
    protected String video_name;
    protected long video_hits;
    protected String cover_path;
    protected String video_intro;
    protected String video_length;
    protected int video_size;
    protected String file_id;
    protected long create_time;
    protected long course_id;
    protected int author_type;
    protected int video_price;
    protected String video_path;
    protected String course_name;
    protected String category_1;
    protected String category_2;
    protected String watchDeadline;
    /**
     * Flag read by getCollect, where only the value 1 counts as collected; 0 and any other value
     * read as false.
     */
    protected int is_collected;
    /**
     * Flag read by getBuy, where only the value 1 counts as bought.
     */
    protected int is_buy;
    protected String product_ids;
    protected String person_sign;
    protected int video_level;
    protected String etime;
    protected int is_evaluated;
    protected int homework;
    /**
     * Flag read by getConcern, where only the value 1 counts as true.
     */
    protected int is_concerned;
    /** 各清晰度的播放地址，以宽度为键；不存库也不写入 Parcel */
    private transient Map<Integer, VideoDetailBean> urlMaps;

    /**
     * Leaves every numeric field at 0 and every String and urlMaps null; the only other
     * constructor is the protected one that reads a Parcel.
     */
    public VideoBean() {
    }

    public int getLoacl_id() {
        return loacl_id;
    }

    public void setLoacl_id(int loacl_id) {
        this.loacl_id = loacl_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    public long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(long author_id) {
        this.author_id = author_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_cover_path() {
        return author_cover_path;
    }

    public void setAuthor_cover_path(String author_cover_path) {
        this.author_cover_path = author_cover_path;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public long getVideo_hits() {
        return video_hits;
    }

    public void setVideo_hits(long video_hits) {
        this.video_hits = video_hits;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getVideo_intro() {
        return video_intro;
    }

    public void setVideo_intro(String video_intro) {
        this.video_intro = video_intro;
    }

    public String getVideo_length() {
        return video_length;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public int getVideo_size() {
        return video_size;
    }

    public void setVideo_size(int video_size) {
        this.video_size = video_size;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public int getAuthor_type() {
        return author_type;
    }

    public void setAuthor_type(int author_type) {
        this.author_type = author_type;
    }

    public int getVideo_price() {
        return video_price;
    }

    public void setVideo_price(int video_price) {
        this.video_price = video_price;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCategory_1() {
        return category_1;
    }

    public void setCategory_1(String category_1) {
        this.category_1 = category_1;
    }

    public String getCategory_2() {
        return category_2;
    }

    public void setCategory_2(String category_2) {
        this.category_2 = category_2;
    }

    public String getWatchDeadline() {
        return watchDeadline;
    }

    public void setWatchDeadline(String watchDeadline) {
        this.watchDeadline = watchDeadline;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }

    public String getPerson_sign() {
        return person_sign;
    }

    public void setPerson_sign(String person_sign) {
        this.person_sign = person_sign;
    }

    public int getVideo_level() {
        return video_level;
    }

    public void setVideo_level(int video_level) {
        this.video_level = video_level;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public int getIs_evaluated() {
        return is_evaluated;
    }

    public void setIs_evaluated(int is_evaluated) {
        this.is_evaluated = is_evaluated;
    }

    public int getHomework() {
        return homework;
    }

    public void setHomework(int homework) {
        this.homework = homework;
    }

    public int getIs_concerned() {
        return is_concerned;
    }

    public void setIs_concerned(int is_concerned) {
        this.is_concerned = is_concerned;
    }

    /**
     * True only when is_buy is exactly 1, so 0, 2 and -1 all give false.
     */
    public boolean getBuy() {
        return is_buy == 1;
    }

    /**
     * Same rule as getBuy, applied to is_collected.
     */
    public boolean getCollect() {
        return is_collected == 1;
    }

    /**
     * Same rule as getBuy, applied to is_concerned.
     */
    public boolean getConcern() {
        return is_concerned == 1;
    }

    /**
     * Returns the stored map itself, so entries a caller adds or removes are seen by later
     * getGetCurrentUrl calls.
     */
    public Map<Integer, VideoDetailBean> getUrlMaps() {
        return urlMaps;
    }

    /**
     * Keeps the reference as given; passing null makes every getGetCurrentUrl call return null.
     */
    public void setUrlMaps(Map<Integer, VideoDetailBean> urlMaps) {
        this.urlMaps = urlMaps;
    }

    /** 0 流畅(640)，1 高清(1280)，2 超清(1920)；没有地址时为 null */
    public VideoDetailBean getGetCurrentUrl(int index) {
        if (urlMaps == null) {
            return null;
        }
        // Only 1 and 2 pick the wider keys, and any other index, negative or large, falls back to
        // 640. For example, index 2 looks up 1920 and index 5 looks up 640. If the map lacks that
        // width, get returns null as well.
        return urlMaps.get(index == 2 ? 1920 : index == 1 ? 1280 : 640);
    }

    @Override
    public int describeContents() {
        // 0 says the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must match the reads in VideoBean(Parcel) one for one. Adding, removing or
        // reordering a field on one side only shifts every later value, so that, for example, a
        // String gets read where an int was written. writeString takes null, and the matching
        // readString gives null back.
        dest.writeInt(this.loacl_id);
        dest.writeLong(this.id);
        dest.writeLong(this.video_id);
        dest.writeLong(this.author_id);
        dest.writeLong(this.user_id);
        dest.writeString(this.author_name);
        dest.writeString(this.author_cover_path);
        dest.writeString(this.job_title);
        dest.writeString(this.video_name);
        dest.writeLong(this.video_hits);
        dest.writeString(this.cover_path);
        dest.writeString(this.video_intro);
        dest.writeString(this.video_length);
        dest.writeInt(this.video_size);
        dest.writeString(this.file_id);
        dest.writeLong(this.create_time);
        dest.writeLong(this.course_id);
        dest.writeInt(this.author_type);
        dest.writeInt(this.video_price);
        dest.writeString(this.video_path);
        dest.writeString(this.course_name);
        dest.writeString(this.category_1);
        dest.writeString(this.category_2);
        dest.writeString(this.watchDeadline);
        dest.writeInt(this.is_collected);
        dest.writeInt(this.is_buy);
        dest.writeString(this.product_ids);
        dest.writeString(this.person_sign);
        dest.writeInt(this.video_level);
        dest.writeString(this.etime);
        dest.writeInt(this.is_evaluated);
        dest.writeInt(this.homework);
        dest.writeInt(this.is_concerned);
    }

    /**
     * Protected, so CREATOR and subclasses are the ones that build from a Parcel. A subclass that
     * parcels extra fields must write them after super.writeToParcel and read them after calling
     * this constructor, because this constructor consumes the first 33 values.
     */
    protected VideoBean(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. urlMaps is not read here, so it stays
        // null.
        this.loacl_id = in.readInt();
        this.id = in.readLong();
        this.video_id = in.readLong();
        this.author_id = in.readLong();
        this.user_id = in.readLong();
        this.author_name = in.readString();
        this.author_cover_path = in.readString();
        this.job_title = in.readString();
        this.video_name = in.readString();
        this.video_hits = in.readLong();
        this.cover_path = in.readString();
        this.video_intro = in.readString();
        this.video_length = in.readString();
        this.video_size = in.readInt();
        this.file_id = in.readString();
        this.create_time = in.readLong();
        this.course_id = in.readLong();
        this.author_type = in.readInt();
        this.video_price = in.readInt();
        this.video_path = in.readString();
        this.course_name = in.readString();
        this.category_1 = in.readString();
        this.category_2 = in.readString();
        this.watchDeadline = in.readString();
        this.is_collected = in.readInt();
        this.is_buy = in.readInt();
        this.product_ids = in.readString();
        this.person_sign = in.readString();
        this.video_level = in.readInt();
        this.etime = in.readString();
        this.is_evaluated = in.readInt();
        this.homework = in.readInt();
        this.is_concerned = in.readInt();
    }

    /**
     * Parcelable needs a public static field with exactly this name. createFromParcel hands the
     * Parcel to the protected constructor, and newArray returns an array of nulls for the platform
     * to fill.
     */
    public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
