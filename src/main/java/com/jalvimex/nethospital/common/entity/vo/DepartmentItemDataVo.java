/*
 * Groups four independent result lists into one object: hospitals, doctors, diseases and media
 * news items, each with its own getter and setter. No method reads another's field, so the lists
 * may be filled in any order, and a list that is never set stays null.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.DiseaseList;
import com.jalvimex.nethospital.common.entity.MediaFocusNewsList;
import com.jalvimex.nethospital.common.entity.SearchDoctorItemInfo;
import com.jalvimex.nethospital.common.entity.SearchHospitalItem;

import java.util.List;

public class DepartmentItemDataVo {

    private List<SearchHospitalItem> hospitalList;
    private List<SearchDoctorItemInfo> doctorList;
    private List<DiseaseList> diseaseList;
    private List<MediaFocusNewsList> mediaFocusNewsList;

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this
     * object's contents.
     */
    public List<SearchDoctorItemInfo> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<SearchDoctorItemInfo> doctorList) {
        this.doctorList = doctorList;
    }

    public List<DiseaseList> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<DiseaseList> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public List<MediaFocusNewsList> getMediaFocusNewsList() {
        return mediaFocusNewsList;
    }

    public void setMediaFocusNewsList(List<MediaFocusNewsList> mediaFocusNewsList) {
        this.mediaFocusNewsList = mediaFocusNewsList;
    }

    public List<SearchHospitalItem> getHospitalList() {
        return hospitalList;
    }

    public void setHospitalList(List<SearchHospitalItem> hospitalList) {
        this.hospitalList = hospitalList;
    }
}
