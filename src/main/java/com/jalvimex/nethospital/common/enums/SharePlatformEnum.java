/*
 * Lists five sharing platforms, each pairing a display name with a code string, read through
 * getName and getCode.
 */
package com.jalvimex.nethospital.common.enums;

/**
 * 分享平台枚举类
 */
public enum SharePlatformEnum {
    QQ("QQ", "QQ"),
    WECHATMOMENTS("微信好友", "WechatMoments"),
    WECHAT("微信朋友圈", "Wechat"),
    SINAWEIBO("新浪微博", "SinaWeibo"),
    QZONE("QQ空间", "QZone");

    private String name = null;
    private String code = null;

    /**
     * Takes the name first and the code second.
     */
    SharePlatformEnum(String name, String code) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
