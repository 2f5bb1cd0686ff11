/*
 * Combines one DoctorDetial and a favid string with DoctorHyVo entries held two ways: as a
 * key-sorted map of lists and as a flat list. It serializes under the fixed version ID 1. The map
 * and the list are set separately, so nothing keeps them in step.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.DoctorDetial;

import java.io.Serializable;
import java.util.List;
import java.util.TreeMap;

public class DoctorDetialVo implements Serializable {

    private static final long serialVersionUID = 1L;
    private DoctorDetial doctorDetial;
    /**
     * A TreeMap iterates its keys in String order unless it was built with a comparator, so key
     * "10" comes before "9".
     */
    private TreeMap<String, List<DoctorHyVo>> doctorHyVoDayMap;
    private List<DoctorHyVo> doctorHyVoDays;
    private String favid;

    public DoctorDetial getDoctorDetial() {
        return doctorDetial;
    }

    public void setDoctorDetial(DoctorDetial doctorDetial) {
        this.doctorDetial = doctorDetial;
    }

    public TreeMap<String, List<DoctorHyVo>> getDoctorHyVoDayMap() {
        return doctorHyVoDayMap;
    }

    public void setDoctorHyVoDayMap(TreeMap<String, List<DoctorHyVo>> doctorHyVoDayMap) {
        this.doctorHyVoDayMap = doctorHyVoDayMap;
    }

    public List<DoctorHyVo> getDoctorHyVoDays() {
        return doctorHyVoDays;
    }

    public void setDoctorHyVoDays(List<DoctorHyVo> doctorHyVoDays) {
        this.doctorHyVoDays = doctorHyVoDays;
    }

    public String getFavid() {
        return favid;
    }

    public void setFavid(String favid) {
        this.favid = favid;
    }
}
