/*
 * List-row variant of CollegeInfo that shadows unid and cityName with its own fields, taking unid
 * from key id and the city name from prov_name. Its overridden accessors read these fields, so the
 * inherited equals and hashCode follow the id. It adds website, uni_prop_2 and a selected flag.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CollegeListInfo extends CollegeInfo{

    @JSONField(name = "prov_name")
    private String cityName;
    private String website;
    @JSONField(name = "uni_prop_2")
    private String uniProp2;
    @JSONField(name = "uni_prop_4")
    private int uniProp4;
    private boolean isSelected;
    @JSONField(name = "id")
    private int unid;

    /**
     * fastjson gives key "id" to one setter only, this one or setUnid; either way unid gets the
     * id.
     */
    @Override
    public void setId(int id) {
        this.id = id;
        this.unid = id;
    }

    @Override
    public int getUnid() {
        return unid;
    }

    @Override
    public void setUnid(int unid) {
        this.unid = unid;
    }

    public int getUniProp4() {
        // Reads the inherited uniNature, so getUniProp4 and getUniNature return the same value.
        return uniNature;
    }

    public void setUniProp4(int uniProp4) {
        this.uniNature = uniProp4;
    }

    public String getUniProp2() {
        return uniProp2;
    }

    public void setUniProp2(String uniProp2) {
        this.uniProp2 = uniProp2;
    }

    @Override
    public String getCityName() {
        // Returns the prov_name value; these accessors leave the inherited cityName field
        // untouched.
        return cityName;
    }

    @Override
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
