/*
 * Bundles four lists for one response: DiseaseInfo entries, doctor and hospital search items, and
 * doctorArticleList. Each list has its own getter and setter, they share no state, and a list left
 * unset reads as null.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.DiseaseInfo;
import com.jalvimex.nethospital.common.entity.MediaFocusNewsList;
import com.jalvimex.nethospital.common.entity.SearchDoctorItemInfo;
import com.jalvimex.nethospital.common.entity.SearchHospitalItem;

import java.util.List;

public class DiseaseHomeDataVo {
    private List<DiseaseInfo> diseaseInfo;
    private List<SearchDoctorItemInfo> doctorList;
    private List<SearchHospitalItem> hospitalList;
    /**
     * Despite the name, the elements are MediaFocusNewsList objects, so code that reads articles
     * must use that type's accessors.
     */
    private List<MediaFocusNewsList> doctorArticleList;

    public List<SearchDoctorItemInfo> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<SearchDoctorItemInfo> doctorList) {
        this.doctorList = doctorList;
    }

    public List<DiseaseInfo> getDiseaseInfo() {
        return diseaseInfo;
    }

    public void setDiseaseInfo(List<DiseaseInfo> diseaseInfo) {
        this.diseaseInfo = diseaseInfo;
    }

    public List<MediaFocusNewsList> getDoctorArticleList() {
        return doctorArticleList;
    }

    public void setDoctorArticleList(List<MediaFocusNewsList> doctorArticleList) {
        this.doctorArticleList = doctorArticleList;
    }

    public List<SearchHospitalItem> getHospitalList() {
        return hospitalList;
    }

    public void setHospitalList(List<SearchHospitalItem> hospitalList) {
        this.hospitalList = hospitalList;
    }
}
