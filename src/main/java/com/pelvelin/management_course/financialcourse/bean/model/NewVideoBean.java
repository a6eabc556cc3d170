/*
 * Video record that Android can pass between components as a Parcelable, with plain getters and
 * setters over nine fields. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. That order is not
 * declaration order: video_video_length is written right after video_intro, before the two ints.
 */
package com.pelvelin.management_course.financialcourse.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频bean
 */

public class NewVideoBean implements  Parcelable{

    private long video_id;
    private String video_name;
    private String cover_path;
    private String video_intro;
    /**
     * An int, so it goes through writeInt and readInt, not the long calls used for the ids.
     */
    private int video_price;
    private int video_seq;
    private long create_time;
    private String video_video_length;
    private long author_id;

    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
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

    public int getVideo_price() {
        return video_price;
    }

    public void setVideo_price(int video_price) {
        this.video_price = video_price;
    }

    public int getVideo_seq() {
        return video_seq;
    }

    public void setVideo_seq(int video_seq) {
        this.video_seq = video_seq;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getVideo_video_length() {
        return video_video_length;
    }

    public void setVideo_video_length(String video_video_length) {
        this.video_video_length = video_video_length;
    }

    public long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(long author_id) {
        this.author_id = author_id;
    }



    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

            // Parcel data carries no field names, so this order must match the Parcel constructor
            // exactly; moving video_video_length in only one place would make every later read
            // pick up the wrong bytes.
            dest.writeLong(video_id);
            dest.writeString(video_name);
            dest.writeString(cover_path);
            dest.writeString(video_intro);
            dest.writeString(video_video_length);
            dest.writeInt(video_price);
            dest.writeInt(video_seq);
            dest.writeLong(create_time);
            dest.writeLong(author_id);

    }
    /**
     * Android looks this field up by name to rebuild instances, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<NewVideoBean> CREATOR = new Creator<NewVideoBean>() {

        @Override
        public NewVideoBean createFromParcel(Parcel source) {
            return new NewVideoBean(source);
        }

        @Override
        public NewVideoBean[] newArray(int size) {
            // Lets the framework allocate typed arrays; every element starts null.
            return new NewVideoBean[size];
        }

    };

    /**
     * Reads in the same order writeToParcel wrote: a long, four strings, two ints, then two longs.
     * Strings come back null if null was written.
     */
    protected NewVideoBean(Parcel in) {

            this.video_id = in.readLong();
            this.video_name = in.readString();
            this.cover_path = in.readString();
            this.video_intro = in.readString();
            this.video_video_length = in.readString();
            this.video_price = in.readInt();
            this.video_seq = in.readInt();
            this.create_time = in.readLong();
            this.author_id = in.readLong();
    }
    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one; every
     * field stays zero or null until the setters run.
     */
    public NewVideoBean() {

    }
}
