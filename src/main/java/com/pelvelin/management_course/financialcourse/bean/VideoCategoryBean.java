/*
 * Describes one video entry in a category as an id, a numeric type, a position and a file id. Each
 * has a plain getter and setter, and the class checks no values.
 */
package com.pelvelin.management_course.financialcourse.bean;

public class VideoCategoryBean {
    private long video_id; //视频id
    private int video_type; //视频参训
    /**
     * Kept as text with no parsing, unlike the numeric id and type.
     */
    private String video_position;
    private String file_id; //文件id 用于腾讯云播放

    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    public int getVideo_type() {
        return video_type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }

    public String getVideo_position() {
        return video_position;
    }

    public void setVideo_position(String video_position) {
        this.video_position = video_position;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }
}
