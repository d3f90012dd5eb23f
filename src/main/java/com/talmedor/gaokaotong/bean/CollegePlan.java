/*
 * Carries one enrolment plan row as four strings that a JSON parser fills by property name. No key
 * is renamed, and the planned count stays text, so no number is parsed here.
 */
package com.talmedor.gaokaotong.bean;

import java.io.Serializable;

/**
 * One row of a college's enrolment plan: major, type, level and the planned count.
 */
public class CollegePlan implements Serializable {

    private String profess;
    private String type;
    private String level;
    private String plan;

    public String getProfess() {
        return profess;
    }

    public void setProfess(String profess) {
        this.profess = profess;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
