/*
 * Pairs a count with a list of SearchDoctor entries.
 */
package com.jalvimex.nethospital.common.entity;

import java.util.List;

public class ZBSearDoctorListData {

    /**
     * Set separately from data_list, so it need not equal data_list.size(); as an int it defaults
     * to 0.
     */
    private int cnt;
    private List<SearchDoctor> data_list;

    public int getCnt() {
        return cnt;
    }

    public List<SearchDoctor> getData_list() {
        return data_list;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setData_list(List<SearchDoctor> data_list) {
        this.data_list = data_list;
    }
}
