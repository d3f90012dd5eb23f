/*
 * Holds the filter options for a university enrolment plan, read from JSON by fastjson: the latest
 * year, student areas, plan years and subject types. Each getter returns the stored value, null
 * when its key was missing.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class UniPlanCondition {

    /**
     * A String, so the year is not parsed or checked here.
     */
    @JSONField(name = "max_year")
    private String maxYear;
    @JSONField(name = "stu_area")
    private List<CustLocation> stuArea;
    /**
     * Unannotated, so it binds to the JSON key "getplanyear" by its field name; the accessors
     * therefore read getGetplanyear and setGetplanyear.
     */
    private List<String> getplanyear;
    @JSONField(name = "sub_type")
    private List<CommonType> subType;

    public List<CommonType> getSubType() {
        return subType;
    }

    public void setSubType(List<CommonType> subType) {
        this.subType = subType;
    }

    public List<CustLocation> getStuArea() {
        return stuArea;
    }

    public void setStuArea(List<CustLocation> stuArea) {
        this.stuArea = stuArea;
    }

    public List<String> getGetplanyear() {
        return getplanyear;
    }

    public void setGetplanyear(List<String> getplanyear) {
        this.getplanyear = getplanyear;
    }

    public String getMaxYear() {
        return maxYear;
    }

    public void setMaxYear(String maxYear) {
        this.maxYear = maxYear;
    }

}
