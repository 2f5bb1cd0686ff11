/*
 * Gathers five independent lists, of NoticeList, DepartmentList, DiseaseList, RollingNewsList and
 * MediaFocusNewsList objects, with each field declared right before its getter and setter. No
 * accessor touches another field, so the lists can be filled in any order, and a list left unset
 * reads as null.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.DepartmentList;
import com.jalvimex.nethospital.common.entity.DiseaseList;
import com.jalvimex.nethospital.common.entity.MediaFocusNewsList;
import com.jalvimex.nethospital.common.entity.NoticeList;
import com.jalvimex.nethospital.common.entity.RollingNewsList;

import java.util.List;

public class HomedataVo {
    /*
      公告
     */
    private List<NoticeList> notice;

    /**
     * Returns the stored reference directly, so changes made to the returned list show up in this
     * object.
     */
    public List<NoticeList> getNotice() {
        return notice;
    }

    /**
     * Keeps the caller's list rather than copying it, so later edits by the caller also show up
     * here.
     */
    public void setNotice(List<NoticeList> notice) {
        this.notice = notice;
    }

    /*
      所属科室
     */
    private List<DepartmentList> departmentList;

    public List<DepartmentList> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<DepartmentList> departmentList) {
        this.departmentList = departmentList;
    }

    /*
        疾病列表
     */
    private List<DiseaseList> diseaseList;

    public List<DiseaseList> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<DiseaseList> diseaseList) {
        this.diseaseList = diseaseList;
    }

    /*
        滚动新闻
     */
    private List<RollingNewsList> rollingNewsList;

    public List<RollingNewsList> getRollingNewsList() {
        return rollingNewsList;
    }

    public void setRollingNewsList(List<RollingNewsList> rollingNewsList) {
        this.rollingNewsList = rollingNewsList;
    }

    /*
        媒体关注
     */
    private List<MediaFocusNewsList> mediaFocusNewsList;

    public List<MediaFocusNewsList> getMediaFocusNewsList() {
        return mediaFocusNewsList;
    }

    public void setMediaFocusNewsList(List<MediaFocusNewsList> mediaFocusNewsList) {
        this.mediaFocusNewsList = mediaFocusNewsList;
    }

}
