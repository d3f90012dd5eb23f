/*
 * Bean that fastjson fills for a college comparison. Each @JSONField maps a snake_case key to its
 * camelCase property, while id, slogo, profess and rank use their own names as keys. is211, is985
 * and the have/inst attributes are ints, but keyDisciplinespNum, rank and createYear are Strings.
 * CollegeInfo keeps rank and keyDisciplinespNum as ints, so values moved between the two types
 * need converting.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CollegeCompare {
    /**
     * Unannotated, so the JSON key is id.
     */
    private int id;
    @JSONField(name = "uni_name")
    private String uniName;
    @JSONField(name = "uni_type_name")
    private String uniTypeName;
    @JSONField(name = "is_211")
    private int is211;
    @JSONField(name = "is_985")
    private int is985;
    @JSONField(name = "is_self_enroll")
    private int isSelfEnroll;
    @JSONField(name = "have_graduate_school")
    private int haveGraduateSchool;
    @JSONField(name = "have_excell_plan")
    private int haveExcellPlan;
    @JSONField(name = "have_nat_def_stu")
    private int haveNatDefStu;
    @JSONField(name = "master_inst")
    private int masterInst;
    @JSONField(name = "doctor_inst")
    private int doctorInst;
    /**
     * A String here, although CollegeInfo holds the same key as an int.
     */
    @JSONField(name = "key_disciplinesp_num")
    private String keyDisciplinespNum;
    @JSONField(name = "wu_book")
    private int wuBook;
    @JSONField(name = "net_big")
    private int netBig;
    @JSONField(name = "sch_man")
    private int schMan;
    /**
     * slogo, profess and rank have no annotation, so their keys match the field names.
     */
    private String slogo;
    private String profess;
    /**
     * A String here, whereas CollegeInfo.rank is an int.
     */
    private String rank;
    /**
     * A String, the same type CollegeDetail.CollegeBase uses for create_year.
     */
    @JSONField(name = "create_year")
    private String createYear;

    /**
     * Accessors just store and return, with no checks or defaults, so a missing key leaves an int
     * at 0 and a String at null.
     */
    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUniName() {
        return uniName;
    }

    public void setUniName(String uniName) {
        this.uniName = uniName;
    }

    public String getUniTypeName() {
        return uniTypeName;
    }

    public void setUniTypeName(String uniTypeName) {
        this.uniTypeName = uniTypeName;
    }

    /**
     * Returns the raw int read from is_211; nothing in this class limits its range.
     */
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

    public int getMasterInst() {
        return masterInst;
    }

    public void setMasterInst(int masterInst) {
        this.masterInst = masterInst;
    }

    public int getDoctorInst() {
        return doctorInst;
    }

    public void setDoctorInst(int doctorInst) {
        this.doctorInst = doctorInst;
    }

    public String getKeyDisciplinespNum() {
        return keyDisciplinespNum;
    }

    public void setKeyDisciplinespNum(String keyDisciplinespNum) {
        this.keyDisciplinespNum = keyDisciplinespNum;
    }

    public int getWuBook() {
        return wuBook;
    }

    public void setWuBook(int wuBook) {
        this.wuBook = wuBook;
    }

    public int getNetBig() {
        return netBig;
    }

    public void setNetBig(int netBig) {
        this.netBig = netBig;
    }

    public int getSchMan() {
        return schMan;
    }

    public void setSchMan(int schMan) {
        this.schMan = schMan;
    }

    public String getProfess() {
        return profess;
    }

    public void setProfess(String profess) {
        this.profess = profess;
    }

    public String getSlogo() {
        return slogo;
    }

    public void setSlogo(String slogo) {
        this.slogo = slogo;
    }

    public String getCreateYear() {
        return createYear;
    }

    public void setCreateYear(String createYear) {
        this.createYear = createYear;
    }
}
