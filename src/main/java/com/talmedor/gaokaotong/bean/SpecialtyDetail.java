/*
 * Holds the descriptive text of one major as fastjson reads it from JSON. Snake_case keys map to
 * camelCase fields through JSONField names. degree, description and type have no annotation and
 * are bound by their own field names. Every text field is a String, null when its key is missing,
 * and each setter just stores its value.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SpecialtyDetail {

    /**
     * Kept as a String, so leading zeros in a code survive, which an int would drop.
     */
    @JSONField(name = "major_code")
    private String majorCode;
    @JSONField(name = "major_name")
    private String majorName;
    /**
     * No JSONField, so the JSON key must be exactly "degree".
     */
    private String degree;
    /**
     * Stored as text, so a length of study is not parsed into a number here.
     */
    @JSONField(name = "study_time")
    private String studyTime;
    /**
     * One String rather than a list; any splitting into single courses is left to whoever shows
     * it.
     */
    @JSONField(name = "main_courses")
    private String mainCourses;
    /**
     * Bound by its field name "description", as it has no annotation.
     */
    private String description;
    @JSONField(name = "main_subjects")
    private String mainSubjects;
    @JSONField(name = "practice_teaching")
    private String practiceTeaching;
    @JSONField(name = "training_purpose")
    private String trainingPurpose;
    @JSONField(name = "training_skill")
    private String trainingSkill;
    @JSONField(name = "training_ability")
    private String trainingAbility;
    /**
     * Related majors arrive as one String, not as a list of codes or objects.
     */
    @JSONField(name = "related_major")
    private String relatedMajor;
    /**
     * Unannotated int; when "type" is missing it stays 0.
     */
    private int type;

    public String getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public String getMainCourses() {
        return mainCourses;
    }

    public void setMainCourses(String mainCourses) {
        this.mainCourses = mainCourses;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMainSubjects() {
        return mainSubjects;
    }

    public void setMainSubjects(String mainSubjects) {
        this.mainSubjects = mainSubjects;
    }

    public String getPracticeTeaching() {
        return practiceTeaching;
    }

    public void setPracticeTeaching(String practiceTeaching) {
        this.practiceTeaching = practiceTeaching;
    }

    public String getTrainingPurpose() {
        return trainingPurpose;
    }

    public void setTrainingPurpose(String trainingPurpose) {
        this.trainingPurpose = trainingPurpose;
    }

    public String getTrainingSkill() {
        return trainingSkill;
    }

    public void setTrainingSkill(String trainingSkill) {
        this.trainingSkill = trainingSkill;
    }

    public String getTrainingAbility() {
        return trainingAbility;
    }

    public void setTrainingAbility(String trainingAbility) {
        this.trainingAbility = trainingAbility;
    }

    public String getRelatedMajor() {
        return relatedMajor;
    }

    public void setRelatedMajor(String relatedMajor) {
        this.relatedMajor = relatedMajor;
    }
}
