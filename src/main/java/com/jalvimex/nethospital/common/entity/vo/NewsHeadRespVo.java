/*
 * Pairs a NewsVo under the property list with BannerNew items under top. Here list is one NewsVo
 * object, which itself carries the item list.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.BannerNew;

import java.io.Serializable;
import java.util.List;

public class NewsHeadRespVo implements Serializable{

    private NewsVo list;

    private List<BannerNew> top;

    public NewsVo getList() {
        return list;
    }

    public void setList(NewsVo list) {
        this.list = list;
    }

    public List<BannerNew> getTop() {
        return top;
    }

    public void setTop(List<BannerNew> top) {
        this.top = top;
    }
}
