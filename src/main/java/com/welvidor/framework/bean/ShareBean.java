/*
 * Mutable holder for one share request's title, text, image, target link, thumbnail bytes and two
 * integer type codes; setters store values without checks.
 */
package com.welvidor.framework.bean;

/**
 * 分享内容
 */
public class ShareBean {

    private String title;
    private String content;
    /** 可为逗号分隔的多张图片 */
    private String imageUrl;
    private String tagUrl;
    private byte[] thumb;
    private int imageUrlType;
    private int typeShare;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public byte[] getThumb() {
        return thumb;
    }

    /**
     * The array is kept by reference, so later changes to it by the caller show up through
     * getThumb.
     */
    public void setThumb(byte[] thumb) {
        this.thumb = thumb;
    }

    public void setImageUrlType(int imageUrlType) {
        this.imageUrlType = imageUrlType;
    }

    public void setTypeShare(int typeShare) {
        this.typeShare = typeShare;
    }
}
