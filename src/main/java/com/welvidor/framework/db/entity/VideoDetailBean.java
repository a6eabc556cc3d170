/*
 * One playable stream, made of a URL and a width; the width alone chooses the quality label.
 */
package com.welvidor.framework.db.entity;

/**
 * 一路可播放的视频流：地址与宽度（640/1280/1920）
 */
public class VideoDetailBean {

    private String url;
    private int vwidth;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVwidth() {
        return vwidth;
    }

    public void setVwidth(int vwidth) {
        this.vwidth = vwidth;
    }

    /** 清晰度名称，由宽度得出 */
    public String getResolutionStr() {
        // The thresholds are lower bounds: 1920 or wider gets the first label, 1280 to 1919 the
        // second, and anything narrower, 0 included, the last.
        if (vwidth >= 1920) {
            return "超清";
        } else if (vwidth >= 1280) {
            return "高清";
        }
        return "流畅";
    }
}
