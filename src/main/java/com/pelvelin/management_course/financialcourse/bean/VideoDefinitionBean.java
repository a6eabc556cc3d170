/*
 * Pairs one numeric definition level with the URL that plays the video at that level. It can be
 * built filled through the two-argument constructor or empty and then set field by field.
 */
package com.pelvelin.management_course.financialcourse.bean;

public class VideoDefinitionBean {
    private int definition;
    private String play_url;

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    /**
     * Stores both values as given, with no check on the level or the URL.
     */
    public VideoDefinitionBean(int definition, String playUrl) {
        this.definition = definition;
        this.play_url = playUrl;
    }

    /**
     * Leaves definition at 0 and play_url null until the setters run.
     */
    public VideoDefinitionBean() {
    }
}
