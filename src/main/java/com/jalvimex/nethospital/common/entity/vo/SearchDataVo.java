/*
 * Groups four independent result lists, each with its own getter and setter: hospitals, doctors,
 * DiseaseSearchList entries and media news items. It mirrors DepartmentItemDataVo except that its
 * disease list holds DiseaseSearchList rather than DiseaseList objects, so the two classes are not
 * interchangeable.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.DiseaseSearchList;
import com.jalvimex.nethospital.common.entity.MediaFocusNewsList;
import com.jalvimex.nethospital.common.entity.SearchDoctorItemInfo;
import com.jalvimex.nethospital.common.entity.SearchHospitalItem;

import java.util.List;

public class SearchDataVo {

    private List<SearchHospitalItem> hospitalList;
    private List<SearchDoctorItemInfo> doctorList;
    private List<DiseaseSearchList> diseaseList;
    private List<MediaFocusNewsList> mediaFocusNewsList;

    /**
     * Returns the stored list itself, which is null if never set, so iterating it without a check
     * throws NullPointerException.
     */
    public List<DiseaseSearchList> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<DiseaseSearchList> diseaseList) {
        this.diseaseList = diseaseList;
    }


    public List<SearchDoctorItemInfo> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<SearchDoctorItemInfo> doctorList) {
        this.doctorList = doctorList;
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
