/*
 * Nests the next level of the tree through child, so a level-one node holds level-two nodes and
 * those hold level-three ones. major_name and major_code come in through JSONField, and num and
 * serial come in by their own names. The node's type lives in a plain int field with getter and
 * setter, separate from the parsed values.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the three-level major tree. SpeListResponse sets type from the node's depth, and
 * getItemType hands it to the adapter.
 */
public class SpecialtyMO implements MultiItemEntity, Serializable {

    public static final int TYPE_TREE1 = 1;
    public static final int TYPE_TREE2 = 2;
    public static final int TYPE_TREE3 = 3;

    @JSONField(name = "major_name")
    private String majorName;
    private String num;
    private int serial;
    @JSONField(name = "major_code")
    private String majorCode;
    /**
     * Nothing in this class creates the list, so it stays null unless the parser or setChild fills
     * it.
     */
    private List<SpecialtyMO> child;
    private int type;

    private boolean isExpand;

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public String getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public List<SpecialtyMO> getChild() {
        return child;
    }

    public void setChild(List<SpecialtyMO> child) {
        this.child = child;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Any type other than 1 or 2 gives TYPE_TREE3, so a node whose type was never set (0) is
        // drawn as a third-level row.
        if (this.type == TYPE_TREE1) return TYPE_TREE1;
        else if (this.type == TYPE_TREE2) return TYPE_TREE2;
        else return TYPE_TREE3;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
