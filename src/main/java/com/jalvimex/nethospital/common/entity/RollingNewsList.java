package com.jalvimex.nethospital.common.entity;

/**
 * A home page carousel item; type is h5, hospital, disease or doctor.
 */
public class RollingNewsList {
    private String type;
    private String link;
    private String sourceId;
    private String img;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getImg() {
        return img;
    }
}
