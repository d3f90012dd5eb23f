/*
 * Holds a college's high and low scores together with the province line, as fastjson reads them.
 * uni_name and province_line2 are mapped through JSONField, while high and low map by their own
 * names. Every value is stored as a string, so no number is parsed here.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A college's score line in the user's province.
 */
public class LineOfUni implements Serializable {

    @JSONField(name = "uni_name")
    private String uniName;
    private String high;
    private String low;
    @JSONField(name = "province_line2")
    private String provinceLine2;

    public String getUniName() {
        return uniName;
    }

    public void setUniName(String uniName) {
        this.uniName = uniName;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getProvinceLine2() {
        return provinceLine2;
    }

    public void setProvinceLine2(String provinceLine2) {
        this.provinceLine2 = provinceLine2;
    }
}
