/*
 * Holds one news item or article with its title, publish time and image array.
 */
package com.jalvimex.nethospital.common.entity;

/**
 * A media-focus news item or doctor article.
 */
public class MediaFocusNewsList {
    private String newsId;
    private String title;
    private String pubTime;
    private String[] imgs;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getPubTime() {
        return pubTime;
    }

    /**
     * Returns the array itself and not a copy, so changes to its elements change this item.
     */
    public String[] getImgs() {
        return imgs;
    }
}
