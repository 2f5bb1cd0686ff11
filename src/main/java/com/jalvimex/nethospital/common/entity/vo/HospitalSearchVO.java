/*
 * Wraps a single list of SearchHospitalItem objects as data_list, with no count; the list is null
 * until set.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.SearchHospitalItem;

import java.util.List;

public class HospitalSearchVO {
    private List<SearchHospitalItem> data_list;

    public List<SearchHospitalItem> getData_list() {
        return data_list;
    }

    public void setData_list(List<SearchHospitalItem> data_list) {
        this.data_list = data_list;
    }
}
