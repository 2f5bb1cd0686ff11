/*
 * Pairs a boxed count cnt, null until set, with a data_list of SearchDoctor objects. The count is
 * set on its own, so it need not equal the list size.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.SearchDoctor;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索医生
 */
public class SearchDoctorVo implements Serializable {

    private Integer cnt;

    private List<SearchDoctor> data_list;


    public Integer getCnt() {
        return cnt;
    }

    public void setCnt(Integer cnt) {
        this.cnt = cnt;
    }

    public List<SearchDoctor> getData_list() {
        return data_list;
    }

    public void setData_list(List<SearchDoctor> data_list) {
        this.data_list = data_list;
    }
}
