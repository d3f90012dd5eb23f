/*
 * Holds a user's profile as fastjson reads it from JSON: contact details, photo, province, subject
 * choice, predicted score and rank, entrance year and user type. Snake_case keys map to camelCase
 * fields through JSONField names, and the remaining fields are bound by their own names. Each
 * setter only stores its value, with no checks.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class User {

    /**
     * Two fixed int values, 0 and 1.
     */
    public static final int TYPE_GUEST = 0;
    public static final int TYPE_VIP = 1;

    /**
     * subType is a numeric code and subName the text that goes with it, sent as separate keys.
     */
    @JSONField(name = "sub_type")
    private int subType;

    @JSONField(name = "sub_name")
    private String subName;
    private String cellphone;
    private String photo;
    @JSONField(name = "prov_name")
    private String provName;
    /**
     * An int, so a province code with leading zeros loses them and a missing key leaves 0.
     */
    @JSONField(name = "prov_code")
    private int provCode;
    /**
     * Defaults to 0 when the key is absent, so 0 cannot be told apart from a missing score.
     */
    @JSONField(name = "predict_score")
    private int predictScore;
    private String nickname;

    /**
     * Like predictScore, 0 when predict_rank is not sent.
     */
    @JSONField(name = "predict_rank")
    private int predictRank;

    /**
     * Held as an int year, unlike the String years in the condition beans.
     */
    @JSONField(name = "entrance_year")
    private int entranceYear;

    /**
     * Has no JSONField, so it binds to the key "userType" in camelCase, unlike the snake_case keys
     * above, and is 0 when absent.
     */
    private int userType;

    public int getEntranceYear() {
        return entranceYear;
    }

    public void setEntranceYear(int entranceYear) {
        this.entranceYear = entranceYear;
    }

    public int getPredictRank() {
        return predictRank;
    }

    public void setPredictRank(int predictRank) {
        this.predictRank = predictRank;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public String getProvName() {
        return provName;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSubName() {
        return subName;
    }

    public void setPredictScore(int predictScore) {
        this.predictScore = predictScore;
    }

    public int getPredictScore() {
        return predictScore;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getProvCode() {
        return provCode;
    }

    public void setProvCode(int provCode) {
        this.provCode = provCode;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
