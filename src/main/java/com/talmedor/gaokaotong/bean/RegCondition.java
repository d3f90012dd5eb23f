/*
 * Holds the option lists for a registration form, read from JSON by fastjson: the current year
 * plus lists of areas, student types, insert tags and academic times. It stores data only; each
 * getter returns the stored list itself, which is null when its key was absent.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RegCondition implements Serializable {

    /**
     * Kept as a String, so the year is not checked or parsed here.
     */
    @JSONField(name = "current_year")
    private String currentYear;
    @JSONField(name = "stu_area")
    private List<CustLocation> stuArea;
    @JSONField(name = "stu_type")
    private List<CommonType> stuType;
    /**
     * Uses the same CommonType element as stuType, so both lists can be shown with the same option
     * handling.
     */
    @JSONField(name = "insert_tag")
    private List<CommonType> insertTag;

    /**
     * Plain strings, unlike the other lists, which carry CommonType or CustLocation objects.
     */
    @JSONField(name = "academic_time")
    private List<String> academicTime;

    public List<CommonType> getStuType() {
        return stuType;
    }

    public void setStuType(List<CommonType> stuType) {
        this.stuType = stuType;
    }

    public List<CustLocation> getStuArea() {
        return stuArea;
    }

    public void setStuArea(List<CustLocation> stuArea) {
        this.stuArea = stuArea;
    }

    public String getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(String currentYear) {
        this.currentYear = currentYear;
    }

    public List<String> getAcademicTime() {
        return academicTime;
    }

    public void setAcademicTime(List<String> academicTime) {
        this.academicTime = academicTime;
    }

    public List<CommonType> getInsertTag() {
        return insertTag;
    }

    public void setInsertTag(List<CommonType> insertTag) {
        this.insertTag = insertTag;
    }

}
