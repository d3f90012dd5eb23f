/*
 * Holds one home banner as fastjson reads it. The JSONField names map the snake_case keys
 * banner_url, is_url and news_id onto the fields, while url maps by its own name. The getters and
 * setters only store and return the values.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One home banner. isUrl: 0 opens nothing, 2 opens the news page of newsId, any other value
 * opens url.
 */
public class BannerInfo implements Serializable {

    @JSONField(name = "banner_url")
    private String bannerUrl;
    /**
     * Read as an int, so a reply without is_url leaves it at 0, the no-link case.
     */
    @JSONField(name = "is_url")
    private int isUrl;
    @JSONField(name = "news_id")
    private String newsId;
    private String url;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getIsUrl() {
        return isUrl;
    }

    public void setIsUrl(int isUrl) {
        this.isUrl = isUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
