/*
 * Bean that fastjson fills from five int keys: gaokao_year, gaokao_days, bao_count, chong_count
 * and wen_count. Each key maps to its camelCase field, and a missing key leaves the field at 0.
 * The accessors just store and return.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class HomeInfo {
    @JSONField(name = "gaokao_year")
    private int gaokaoYear;
    @JSONField(name = "gaokao_days")
    private int gaokaoDays;
    //用户的冲稳保率
    @JSONField(name = "bao_count")
    private int baoCount;
    @JSONField(name = "chong_count")
    private int chongCount;
    @JSONField(name = "wen_count")
    private int wenCount;

    /**
     * Getters appear in a different order from the fields; the JSON mapping depends on names, not
     * on declaration order.
     */
    public int getWenCount() {
        return wenCount;
    }

    public void setWenCount(int wenCount) {
        this.wenCount = wenCount;
    }

    public int getChongCount() {
        return chongCount;
    }

    public void setChongCount(int chongCount) {
        this.chongCount = chongCount;
    }

    public int getBaoCount() {
        return baoCount;
    }

    public void setBaoCount(int baoCount) {
        this.baoCount = baoCount;
    }

    public int getGaokaoYear() {
        return gaokaoYear;
    }

    public void setGaokaoYear(int gaokaoYear) {
        this.gaokaoYear = gaokaoYear;
    }

    public int getGaokaoDays() {
        return gaokaoDays;
    }

    public void setGaokaoDays(int gaokaoDays) {
        this.gaokaoDays = gaokaoDays;
    }
}
