/*
 * Pairs a province code with its name; JSONField maps the JSON keys id and name onto locationID
 * and locationName. The no-argument constructor lets the parser build an instance, and the
 * two-argument one builds an entry directly from a code and a name.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A province: its code and name, read from the keys "id" and "name". toString gives the name.
 */
public class CustLocation implements Serializable {

    @JSONField(name = "id")
    private int locationID;
    @JSONField(name = "name")
    private String locationName;

    public CustLocation() {
    }

    public CustLocation(int locationID, String locationName) {
        this.locationID = locationID;
        this.locationName = locationName;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    @Override
    public String toString() {
        return locationName;
    }
}
