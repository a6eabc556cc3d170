/*
 * Describes one gift entry: id, type, price, name, icon URL, description, gif path and audio path,
 * each behind a plain getter and setter. Equality is redefined so that two instances match when
 * their gift ids are equal, whatever their other fields hold. List lookups such as contains or
 * indexOf can therefore find a gift by id alone.
 */
package com.pelvelin.management_course.financialcourse.bean;

public class LiveGiftBean {

    /**
     * gift_id : 礼物id
     * gift_type : 礼物类型
     * gift_price : 礼物价格
     * gift_name : 礼物名称
     * gift_icon_url : 礼物图标地址
     * gift_desc : 礼物描述
     * gift_gif_path : gif礼物
     * audio_path : 礼物音效
     */

    private int gift_id;
    private int gift_type;
    /**
     * The price is a bare int; no currency unit or scaling is applied in this class.
     */
    private int gift_price;
    private String gift_name;
    private String gift_icon_url;
    private String gift_desc;
    private String gift_gif_path;
    private String audio_path;

    public String getAudio_path() {
        return audio_path;
    }

    public void setAudio_path(String audio_path) {
        this.audio_path = audio_path;
    }

    public String getGift_gif_path() {
        return gift_gif_path;
    }

    public void setGift_gif_path(String gift_gif_path) {
        this.gift_gif_path = gift_gif_path;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public int getGift_type() {
        return gift_type;
    }

    public void setGift_type(int gift_type) {
        this.gift_type = gift_type;
    }

    public int getGift_price() {
        return gift_price;
    }

    public void setGift_price(int gift_price) {
        this.gift_price = gift_price;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_icon_url() {
        return gift_icon_url;
    }

    public void setGift_icon_url(String gift_icon_url) {
        this.gift_icon_url = gift_icon_url;
    }

    public String getGift_desc() {
        return gift_desc;
    }

    public void setGift_desc(String gift_desc) {
        this.gift_desc = gift_desc;
    }

    /**
     * Returns false for null or for any object that is not a LiveGiftBean, because instanceof is
     * false for null. Otherwise it compares only gift_id, so two gifts with id 7 and different
     * names are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LiveGiftBean){
            return  ((LiveGiftBean)obj).getGift_id() == getGift_id();
        }
        return false;
    }
}
