/*
 * Holds the filter option lists for a university list, read from JSON by fastjson: university
 * type, arrangement, nature, specialty, batch and two location lists. Two location fields carry
 * names that do not match their keys, so the JSON key behind each list is set only by the
 * annotations.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class UniListCondition {

    @JSONField(name = "uni_type")
    private List<CommonType> uniType;
    /**
     * arrange and nature have no annotation and are matched by their own names.
     */
    private List<CommonType> arrange;
    private List<CommonType> nature;
    @JSONField(name = "uni_spe")
    private List<CommonType> uniSpe;
    @JSONField(name = "stu_batch")
    private List<CommonType> stuBatch;
    /**
     * Field names and keys are crossed here: loca holds city_code and cityCode holds stu_area, so
     * renaming a field or moving an annotation switches which list each getter returns.
     */
    @JSONField(name = "city_code")
    private List<CustLocation> loca;
    @JSONField(name = "stu_area")
    private List<CustLocation> cityCode;

    /**
     * Returns the list bound to stu_area.
     */
    public List<CustLocation> getCityCode() {
        return cityCode;
    }

    /**
     * Stores the list bound to stu_area, not the one under city_code.
     */
    public void setCityCode(List<CustLocation> cityCode) {
        this.cityCode = cityCode;
    }

    public List<CommonType> getUniType() {
        return uniType;
    }

    public void setUniType(List<CommonType> uniType) {
        this.uniType = uniType;
    }

    public List<CommonType> getArrange() {
        return arrange;
    }

    public void setArrange(List<CommonType> arrange) {
        this.arrange = arrange;
    }

    public List<CommonType> getNature() {
        return nature;
    }

    public void setNature(List<CommonType> nature) {
        this.nature = nature;
    }

    public List<CommonType> getUniSpe() {
        return uniSpe;
    }

    public void setUniSpe(List<CommonType> uniSpe) {
        this.uniSpe = uniSpe;
    }

    /**
     * Batch options share the CommonType shape with the other non-location filters.
     */
    public List<CommonType> getStuBatch() {
        return stuBatch;
    }

    public void setStuBatch(List<CommonType> stuBatch) {
        this.stuBatch = stuBatch;
    }

    // loca accessors read and write the list bound to city_code
    public List<CustLocation> getLoca() {
        return loca;
    }

    public void setLoca(List<CustLocation> loca) {
        this.loca = loca;
    }


}
