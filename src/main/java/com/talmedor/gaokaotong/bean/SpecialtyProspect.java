/*
 * Holds job-prospect data for a major as fastjson reads it from JSON: prospect text, salary-level
 * text and an end date. Each getter returns the stored value as it is.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class SpecialtyProspect {

    @JSONField(name = "job_prospects")
    private String jobProspects;
    /**
     * No annotation, so it is read from the JSON key "jp" by field name.
     */
    private String jp;
    @JSONField(name = "salary_stair")
    private String salaryStair;
    /**
     * A java.util.Date, so fastjson must turn the end_date value into a date when it reads it.
     */
    @JSONField(name = "end_date")
    private Date endDate;

    public String getJobProspects() {
        return jobProspects;
    }

    public void setJobProspects(String jobProspects) {
        this.jobProspects = jobProspects;
    }

    public String getJp() {
        return jp;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getSalaryStair() {
        return salaryStair;
    }

    public void setSalaryStair(String salaryStair) {
        this.salaryStair = salaryStair;
    }
}
