/*
 * Pairs a list of Hospitaldata entries with an int recordCount. The count defaults to 0 and is set
 * apart from the list, so it need not equal the list's size.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.Hospitaldata;

import java.util.List;

public class HospitalSearch {


    public List<Hospitaldata> getData_list() {
        return data_list;
    }

    public void setData_list(List<Hospitaldata> data_list) {
        this.data_list = data_list;
    }
    private List<Hospitaldata> data_list;

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    private int recordCount;
}
