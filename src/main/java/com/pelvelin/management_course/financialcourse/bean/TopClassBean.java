/*
 * Carries one course item for a list adapter, adding a personal signature and a span size to the
 * video fields it inherits. Every instance reports the same item type, so the adapter never tells
 * these items apart by type. Parcelling runs in two linked halves. writeToParcel writes the
 * superclass part, then person_sign, then the inherited video fields. The Parcel constructor reads
 * them back in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.pelvelin.management_course.financialcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welvidor.framework.db.entity.VideoBean;

public class TopClassBean extends VideoBean implements MultiItemEntity {
    private String person_sign;
    /**
     * Starts at 1 and changes only through setSpanSize; nothing else in this class reads or writes
     * it, and it is not parcelled, so a rebuilt instance is back to 1.
     */
    private int SpanSize = 1;

    public TopClassBean() {
    }

    public String getPerson_sign() {
        return person_sign;
    }

    public int getSpanSize() {
        return SpanSize;
    }

    public void setSpanSize(int spanSize) {
        SpanSize = spanSize;
    }

    public void setPerson_sign(String person_sign) {
        this.person_sign = person_sign;
    }

    /**
     * The only item type this class hands out.
     */
    public static final int NORMAL = 0;

    /**
     * Always returns NORMAL (0), whatever the field values.
     */
    @Override
    public int getItemType() {
        return NORMAL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must run first, because the Parcel constructor calls super(in) before reading anything
        // of its own; dropping either call shifts every later read.
        super.writeToParcel(dest, flags);
        // Each write here pairs by position and type with a read in the Parcel constructor. For
        // example, loacl_id is the second int-sized value and is read back with readInt. Adding,
        // removing or reordering a field on one side only misaligns every value after it.
        dest.writeString(this.person_sign);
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
    }

    protected TopClassBean(Parcel in) {
        // Consumes the superclass's share of the parcel so the reads below start where person_sign
        // was written.
        super(in);
        this.person_sign = in.readString();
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
    }

    /**
     * Android uses this to rebuild instances from a parcel; newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Parcelable.Creator<TopClassBean> CREATOR = new Parcelable.Creator<TopClassBean>() {
        @Override
        public TopClassBean createFromParcel(Parcel source) {
            return new TopClassBean(source);
        }

        @Override
        public TopClassBean[] newArray(int size) {
            return new TopClassBean[size];
        }
    };
}
