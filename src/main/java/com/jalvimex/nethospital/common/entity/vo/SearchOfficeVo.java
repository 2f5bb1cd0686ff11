/*
 * Holds cnt and a data_list of SearchOffice objects with no link between them. The count is
 * whatever the caller stored, or null if never set, not a size computed from the list.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.SearchOffice;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索科室
 */
public class SearchOfficeVo implements Serializable {

    private Integer cnt;

    private List<SearchOffice> data_list;



    public Integer getCnt() {
        return cnt;
    }

    public void setCnt(Integer cnt) {
        this.cnt = cnt;
    }

    public List<SearchOffice> getData_list() {
        return data_list;
    }

    public void setData_list(List<SearchOffice> data_list) {
        this.data_list = data_list;
    }
}
