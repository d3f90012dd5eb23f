/*
 * Serializable bean for one university record as fastjson decodes it. Annotated fields take
 * snake_case keys, and the rest (id, unid, slogo, rank, batch, low, year) use their own names.
 * equals and hashCode both go through getUnid, so hash-based collections keep one entry per unid.
 * CollegeListInfo replaces unid and cityName with its own fields and redirects setId and
 * setUniProp4, so base methods that call overridable getters see the subclass values.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A university entry. Its fields are protected so CollegeListInfo can read and write them directly.
 */
public class CollegeInfo implements Serializable {
    protected int id;
    @JSONField(name = "cond_id")
    protected int condId;
    protected int unid;
    @JSONField(name = "pass_rate")
    protected int passRate;
    @JSONField(name = "uni_name")
    protected String uniName;
    @JSONField(name = "en_name")
    protected String enName;
    protected String slogo;
    @JSONField(name = "city_code")
    protected int cityCode;
    @JSONField(name = "city_name")
    protected String cityName;
    @JSONField(name = "uni_nature")
    protected int uniNature;
    @JSONField(name = "uni_type")
    protected int uniType;
    @JSONField(name = "uni_type_name")
    protected String uniTypeName;
    /**
     * An int here, while CollegeCompare keeps rank as a String.
     */
    protected int rank;
    protected String batch;
    //所属部门
    @JSONField(name = "belongs_to")
    protected String belongsTo;
    /**
     * An int here, while CollegeCompare and CollegeDetail.CollegeBase hold this key as a String.
     */
    @JSONField(name = "key_disciplinesp_num")
    protected int keyDisciplinespNum;
    @JSONField(name = "is_211")
    protected int is211;
    @JSONField(name = "is_985")
    protected int is985;
    @JSONField(name = "is_self_enroll")
    protected int isSelfEnroll;
    @JSONField(name = "have_graduate_school")
    protected int haveGraduateSchool;
    @JSONField(name = "have_excell_plan")
    protected int haveExcellPlan;
    @JSONField(name = "have_nat_def_stu")
    protected int haveNatDefStu;
    protected int low;
    protected String year;

    /**
     * Equality and the hash code depend on getUnid() alone, so entries with the same unid are equal
     * even when id, year or name differ. Because getUnid is overridable, a CollegeListInfo compares
     * using its own unid field.
     */
    @Override
    public boolean equals(Object obj) {
        // Example: a CollegeInfo whose unid field is 5 equals a CollegeListInfo parsed from id 5,
        // in both directions, because each side calls its own getUnid. instanceof also accepts
        // subclasses, so the check does not require the same exact class.
        return obj != null && obj instanceof CollegeInfo && ((CollegeInfo) obj).getUnid() == getUnid();
    }

    @Override
    public int hashCode() {
        // Matches equals, so entries with the same unid share a hash. Changing unid while an
        // object sits in a HashSet, or serves as a HashMap key, leaves it stored under its old
        // hash.
        return getUnid();
    }

    public int getId() {
        return id;
    }

    /**
     * CollegeListInfo overrides this to copy the id into its own unid as well.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getCondId() {
        return condId;
    }

    public void setCondId(int condId) {
        this.condId = condId;
    }

    /**
     * CollegeListInfo overrides this, so on such objects this protected unid field is not the
     * value equals compares.
     */
    public int getUnid() {
        return unid;
    }

    public void setUnid(int unid) {
        this.unid = unid;
    }

    public int getPassRate() {
        return passRate;
    }

    public void setPassRate(int passRate) {
        this.passRate = passRate;
    }

    public String getUniName() {
        return uniName;
    }

    public void setUniName(String uniName) {
        this.uniName = uniName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getSlogo() {
        return slogo;
    }

    public void setSlogo(String slogo) {
        this.slogo = slogo;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * CollegeListInfo overrides this to return its prov_name field instead of this city_name one.
     */
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * CollegeListInfo.setUniProp4 also writes this field, so on those objects it holds the
     * uni_prop_4 value.
     */
    public int getUniNature() {
        return uniNature;
    }

    public void setUniNature(int uniNature) {
        this.uniNature = uniNature;
    }

    public int getUniType() {
        return uniType;
    }

    public void setUniType(int uniType) {
        this.uniType = uniType;
    }

    public String getUniTypeName() {
        return uniTypeName;
    }

    public void setUniTypeName(String uniTypeName) {
        this.uniTypeName = uniTypeName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getBelongsTo() {
        return belongsTo;
    }

    public void setBelongsTo(String belongsTo) {
        this.belongsTo = belongsTo;
    }

    public int getKeyDisciplinespNum() {
        return keyDisciplinespNum;
    }

    public void setKeyDisciplinespNum(int keyDisciplinespNum) {
        this.keyDisciplinespNum = keyDisciplinespNum;
    }

    public int getIs211() {
        return is211;
    }

    public void setIs211(int is211) {
        this.is211 = is211;
    }

    public int getIs985() {
        return is985;
    }

    public void setIs985(int is985) {
        this.is985 = is985;
    }

    public int getIsSelfEnroll() {
        return isSelfEnroll;
    }

    public void setIsSelfEnroll(int isSelfEnroll) {
        this.isSelfEnroll = isSelfEnroll;
    }

    public int getHaveGraduateSchool() {
        return haveGraduateSchool;
    }

    public void setHaveGraduateSchool(int haveGraduateSchool) {
        this.haveGraduateSchool = haveGraduateSchool;
    }

    public int getHaveExcellPlan() {
        return haveExcellPlan;
    }

    public void setHaveExcellPlan(int haveExcellPlan) {
        this.haveExcellPlan = haveExcellPlan;
    }

    public int getHaveNatDefStu() {
        return haveNatDefStu;
    }

    public void setHaveNatDefStu(int haveNatDefStu) {
        this.haveNatDefStu = haveNatDefStu;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
