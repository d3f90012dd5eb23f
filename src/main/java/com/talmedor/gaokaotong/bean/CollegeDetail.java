/*
 * Bean for a college detail response: fastjson fills source with StuSource entries, sex_ratio with
 * a String and detail with a CollegeBase. CollegeBase and StuSource are inner, non-static classes,
 * so each instance belongs to an enclosing CollegeDetail, and outside code must create them
 * through one. StuSource implements Comparable so that a source list can be sorted by percent.
 */
package com.talmedor.gaokaotong.bean;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CollegeDetail {
    public class CollegeBase {
        private String address;
        @JSONField(name = "admis_tel")
        private String admisTel;
        @JSONField(name = "admis_website")
        private String admisWebsite;
        @JSONField(name = "city_name")
        private String cityName;
        @JSONField(name = "create_year")
        private String createYear;
        @JSONField(name = "doctor_inst")
        private int doctorInst;
        /**
         * A String here, while CollegeInfo keeps key_disciplinesp_num as an int.
         */
        @JSONField(name = "key_disciplinesp_num")
        private String keyDisciplinespNum;
        private String lgt;
        @JSONField(name = "master_inst")
        private int masterInst;
        @JSONField(name = "school_intro")
        private String schoolIntro;
        /**
         * Held as a single String rather than a list.
         */
        @JSONField(name = "scenery_pics")
        private String sceneryPics;
        @JSONField(name = "stu_num")
        private String stuNum;
        @JSONField(name = "uni_type_name")
        private String uniTypeName;
        @JSONField(name = "uni_email")
        private String uniEmail;
        private String website;

        public String getSceneryPics() {
            return sceneryPics;
        }

        public void setSceneryPics(String sceneryPics) {
            this.sceneryPics = sceneryPics;
        }

        public String getCreateYear() {
            return createYear;
        }

        public void setCreateYear(String createYear) {
            this.createYear = createYear;
        }

        public String getUniTypeName() {
            return uniTypeName;
        }

        public void setUniTypeName(String uniTypeName) {
            this.uniTypeName = uniTypeName;
        }

        public String getStuNum() {
            return stuNum;
        }

        public void setStuNum(String stuNum) {
            this.stuNum = stuNum;
        }
        /**
         * 学科评估总数
         * */

        public String getKeyDisciplinespNum() {
            return keyDisciplinespNum;
        }

        public void setKeyDisciplinespNum(String keyDisciplinespNum) {
            this.keyDisciplinespNum = keyDisciplinespNum;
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

        public String getAdmisTel() {
            return admisTel;
        }

        public void setAdmisTel(String admisTel) {
            this.admisTel = admisTel;
        }

        public String getUniEmail() {
            return uniEmail;
        }

        public void setUniEmail(String uniEmail) {
            this.uniEmail = uniEmail;
        }



        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSchoolIntro() {
            return schoolIntro;
        }

        public void setSchoolIntro(String schoolIntro) {
            this.schoolIntro = schoolIntro;
        }

        public String getLgt() {
            return lgt;
        }

        public void setLgt(String lgt) {
            this.lgt = lgt;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public void setAdmisWebsite(String admisWebsite) {
            this.admisWebsite = admisWebsite;
        }

        public String getAdmisWebsite() {
            return admisWebsite;
        }
    }
    /**
     * Top-level keys are source, sex_ratio and detail; a missing key leaves its field null.
     */
    private List<StuSource> source;
    @JSONField(name = "sex_ratio")
    private String sexRatio;
    private CollegeBase detail;

    public CollegeBase getDetail() {
        return detail;
    }

    public void setDetail(CollegeBase detail) {
        this.detail = detail;
    }

    public List<StuSource> getSource() {
        return source;
    }

    public void setSource(List<StuSource> source) {
        this.source = source;
    }

    public String getSexRatio() {
        return sexRatio;
    }

    public void setSexRatio(String sexRatio) {
        this.sexRatio = sexRatio;
    }
    /**
     * 生源
     * */
    public class StuSource implements Comparable{
        /**
         * compareTo reads this only when two percents are equal, so it must be non-null in that
         * case.
         */
        private String area;
        //用于比例
        private float percent;
        /**
         * Mapped by its own name, like area and percent; compareTo ignores it.
         */
        private int color;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        /**
         * Raw Comparable, so the argument is cast to StuSource and any other type throws
         * ClassCastException. The order is ascending by percent; on a tie the longer area sorts
         * first, because the result is the other entry's length minus this one's. Example: with
         * equal percents, areas AB and ABCD give 4 - 2 = 2 for AB, so ABCD comes before AB.
         * Percents 0.4 and 0.3 give 1 for the 0.4 entry.
         */
        @Override
        public int compareTo(@NonNull Object o) {
            CollegeDetail.StuSource source = (CollegeDetail.StuSource) o;
            // Compared with > and ==, so a NaN percent is neither greater nor equal and falls
            // through to -1.
            if (percent > source.getPercent()){
                return 1;
            }else if (percent == source.getPercent()){
                // Areas of equal length return 0, so a stable sort such as Collections.sort keeps
                // them in input order.
                return source.getArea().length()-getArea().length();
            }else {
                return -1;
            }
        }
    }
}
