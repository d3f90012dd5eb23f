/*
 * Holds a province's control line for one batch as fastjson reads it; fraction_line maps to
 * fractionLine and batch maps by name, both kept as text.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A province's control line for one batch.
 */
public class LineOfCity implements Serializable {

    private String batch;
    @JSONField(name = "fraction_line")
    private String fractionLine;

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getFractionLine() {
        return fractionLine;
    }

    public void setFractionLine(String fractionLine) {
        this.fractionLine = fractionLine;
    }
}
