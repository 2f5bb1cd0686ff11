/*
 * Pairs a doctor count with a list of DoctorInfo entries, serializable under the fixed version ID
 * 1.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.DoctorInfo;

import java.io.Serializable;
import java.util.List;

public class DepartmentPageVo implements Serializable {
    private static final long serialVersionUID = 1L;
    //总数
    private int doc_cnt;

    //医生列表
    private List<DoctorInfo> doc_info;

    public int getDoc_cnt() {
        return doc_cnt;
    }

    /**
     * Stored apart from doc_info, so the count need not match the list size; if never set, it
     * reads 0.
     */
    public void setDoc_cnt(int doc_cnt) {
        this.doc_cnt = doc_cnt;
    }

    public List<DoctorInfo> getDoc_info() {
        return doc_info;
    }

    public void setDoc_info(List<DoctorInfo> doc_info) {
        this.doc_info = doc_info;
    }
}
