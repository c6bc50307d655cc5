/*
 * Holds one news list entry with its text fields, counters, picture lists and display flags.
 * FavoriteDao stores a whole instance as Gson JSON in the info column and rebuilds it with
 * fromJson, so every instance field here is saved and restored by its field name. The class is
 * Serializable, which also requires its Image elements to be Serializable.
 */
package com.oa.eastfirst.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of a news list (an article, a video or an ad), as the server gives it.
 */
public class TopNewsInfo implements Serializable {
    /**
     * Fixed, so that Java-serialized instances stay compatible when fields are added.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Renaming any field changes its JSON key, so favorites already saved would no longer fill
     * that field when read back.
     */
    private String topic;
    private String url;
    private String source;
    private String date;
    private String ts;
    private String type;
    private String recommendtype;
    private String rowkey;
    private String video_link;
    private String videoalltime;
    private int comment_count;
    private int ispicnews;
    private int videonews;
    private int isadv;
    /**
     * Kept apart from miniimg and set on its own; nothing here keeps it equal to miniimg.size().
     */
    private int miniimg_size;
    /**
     * Both picture lists start empty rather than null, but their setters accept any list,
     * including null.
     */
    private List<Image> miniimg = new ArrayList<Image>();
    private List<Image> lbimg = new ArrayList<Image>();
    private boolean tuiguang;
    private boolean jian;
    private boolean re;
    private boolean vedio;
    private boolean zhuanti;
    private boolean nuan;
    private boolean tu;
    /**
     * This is the only flag here with a setter. Each of the other flags stays false unless it is
     * filled by deserialization, as when FavoriteDao reads a favorite back.
     */
    private boolean fav;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTs() {
        return ts;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRecommendtype() {
        return recommendtype;
    }

    public String getRowkey() {
        return rowkey;
    }

    public String getVideo_link() {
        return video_link;
    }

    public String getVideoalltime() {
        return videoalltime;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getIspicnews() {
        return ispicnews;
    }

    public void setIspicnews(int ispicnews) {
        this.ispicnews = ispicnews;
    }

    public int getVideonews() {
        return videonews;
    }

    /**
     * True only when videonews is exactly 1. For example, 1 gives true, while 0, 2 or any other
     * value gives false.
     */
    public boolean isVedioNews() {
        return videonews == 1;
    }

    public void setIsadv(int isadv) {
        this.isadv = isadv;
    }

    public int getMiniimg_size() {
        return miniimg_size;
    }

    public void setMiniimg_size(int miniimg_size) {
        this.miniimg_size = miniimg_size;
    }

    public List<Image> getMiniimg() {
        return miniimg;
    }

    public void setMiniimg(List<Image> miniimg) {
        this.miniimg = miniimg;
    }

    public List<Image> getLbimg() {
        return lbimg;
    }

    public void setLbimg(List<Image> lbimg) {
        this.lbimg = lbimg;
    }

    public boolean isTuiguang() {
        return tuiguang;
    }

    public boolean isJian() {
        return jian;
    }

    public boolean isRe() {
        return re;
    }

    public boolean isVedio() {
        return vedio;
    }

    public boolean isZhuanti() {
        return zhuanti;
    }

    public boolean isNuan() {
        return nuan;
    }

    public boolean isTu() {
        return tu;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
