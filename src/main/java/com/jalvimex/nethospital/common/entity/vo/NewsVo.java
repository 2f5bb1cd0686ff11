/*
 * Describes one batch of NormalNew items with a hasMore flag and an Integer cursor, mapped by
 * xUtils annotations to the NewsVo table keyed by newsVoId.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.jalvimex.nethospital.common.entity.NormalNew;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻
 */
@Table(name = "NewsVo")
public class NewsVo implements Serializable{

    /**
     * A boxed Long, so it stays null until it is assigned or loaded.
     */
    @Id(column = "newsVoId")
    private Long newsVoId;

    private boolean hasMore;
    private Integer cursor;

    /**
     * Links to NormalNew rows whose newsVoId column equals this row's newsVoId, so both sides must
     * hold the same key value.
     */
    @Finder(targetColumn = "newsVoId", valueColumn = "newsVoId")
    private List<NormalNew> items;

    public Long getNewsVoId() {
        return newsVoId;
    }

    public void setNewsVoId(Long newsVoId) {
        this.newsVoId = newsVoId;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public Integer getCursor() {
        return cursor;
    }

    public void setCursor(Integer cursor) {
        this.cursor = cursor;
    }

    public List<NormalNew> getItems() {
        return items;
    }

    public void setItems(List<NormalNew> items) {
        this.items = items;
    }
}
