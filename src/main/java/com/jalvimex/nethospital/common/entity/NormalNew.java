/*
 * Holds one news item; the number of images a screen shows follows the type field.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A news item; type 1 is text only, 2 one picture, else three pictures.
 */
public class NormalNew implements Serializable {
    private static final long serialVersionUID = 1L;

    private String newsId;
    /**
     * Picks the layout: 1 means text only, 2 means one picture, and any other value means three
     * pictures.
     */
    private int type;
    private String title;
    private String pubTime;
    private List<String> imgs;

    public String getNewsId() {
        return newsId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPubTime() {
        return pubTime;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
