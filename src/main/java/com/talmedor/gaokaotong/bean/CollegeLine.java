/*
 * Holds one year's admission line of a college as fastjson reads it: year, the high and low
 * scores, the province line and the batch, all kept as strings. Only province_line2 needs a
 * JSONField name; the other keys match the field names.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A college's admission line for one year. The scores are text, as shown.
 */
public class CollegeLine implements Serializable {

    private String year;
    private String high;
    private String low;
    /**
     * Bound to the key province_line2 by name, so renaming the field does not change what is read.
     */
    @JSONField(name = "province_line2")
    private String provinceLine2;
    private String batch;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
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

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }
}
