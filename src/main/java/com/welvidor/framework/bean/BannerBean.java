/*
 * Mutable bean of four fields, each read and written through a matching getter and setter with no
 * checks; fields hold Java defaults (0 or null) until set.
 */
package com.welvidor.framework.bean;

/**
 * 推广 banner：图片地址、标题与点击跳转地址
 */
public class BannerBean {

    private long id;
    private String title;
    private String image_path;
    private String link_url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
