/*
 * Pairs cnt with a data_list of SearchHospital objects. The two are set separately, so cnt may
 * differ from the list size, and as an Integer it reads null, not 0, until set.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.SearchHospital;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索医院
 */
public class SearchHospitalVo implements Serializable {

    private Integer cnt;

    private List<SearchHospital> data_list;

    public Integer getCnt() {
        return cnt;
    }

    public void setCnt(Integer cnt) {
        this.cnt = cnt;
    }

    public List<SearchHospital> getData_list() {
        return data_list;
    }

    public void setData_list(List<SearchHospital> data_list) {
        this.data_list = data_list;
    }
}
