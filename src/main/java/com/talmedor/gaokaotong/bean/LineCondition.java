/*
 * Bean for the option lists fastjson decodes from stu_area, sub_type, stu_batch and year, plus two
 * int constants, TYPE_CITY 1 and TYPE_UNI 2.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LineCondition {
    public static final int TYPE_CITY = 1;
    public static final int TYPE_UNI = 2;

    /**
     * Field names differ from their keys: cityCode holds stu_area.
     */
    @JSONField(name = "stu_area")
    private List<CustLocation> cityCode;
    /**
     * subType and stuBatch share the CommonType element type; a missing key leaves its list null
     * rather than empty.
     */
    @JSONField(name = "sub_type")
    private List<CommonType> subType;
    @JSONField(name = "stu_batch")
    private List<CommonType> stuBatch;
    /**
     * Unannotated, so the key is year; its entries are kept as Strings.
     */
    private List<String> year;


    public List<CustLocation> getCityCode() {
        return cityCode;
    }

    public void setCityCode(List<CustLocation> cityCode) {
        this.cityCode = cityCode;
    }

    public List<CommonType> getSubType() {
        return subType;
    }

    public void setSubType(List<CommonType> subType) {
        this.subType = subType;
    }

    public List<CommonType> getStuBatch() {
        return stuBatch;
    }

    public void setStuBatch(List<CommonType> stuBatch) {
        this.stuBatch = stuBatch;
    }

    public List<String> getYear() {
        return year;
    }

    public void setYear(List<String> year) {
        this.year = year;
    }
}
