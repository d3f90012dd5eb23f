/*
 * Holds one node of a three-level tree read from JSON by fastjson, where each level sends its name
 * and children under different keys (name_1/son_1, name_2/son_2, name_3). The level-2 and level-3
 * setters also copy their values into the shared name and child fields, so getName and getChild
 * give the right data at any depth. The type field selects the row layout through getItemType, and
 * isExpand keeps the expanded state on the node itself.
 */
package com.talmedor.gaokaotong.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ProfessionMO implements MultiItemEntity,Serializable{

    public static final int TYPE_TREE1 = 1;
    public static final int TYPE_TREE2 = 2;
    public static final int TYPE_TREE3 = 3;

    private int id;
    @JSONField(name = "name_1")
    private String name;
    private String code;
    private int type;

    @JSONField(name = "son_1")
    private List<ProfessionMO> child;

    @JSONField(name = "name_2")
    private String name2;
    @JSONField(name = "son_2")
    private List<ProfessionMO> son2;

    @JSONField(name = "name_3")
    private String name3;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        // Keeps code as the decimal text of the id, e.g. id 42 gives code "42"; a later setCode
        // replaces it, but an earlier one is overwritten here.
        this.code = id + "";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ProfessionMO> getChild() {
        return child;
    }

    public void setChild(List<ProfessionMO> child) {
        this.child = child;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;

        // Overwrites name, so if both name_1 and name_2 arrive, whichever setter runs last wins.
        this.name = name2;
    }

    public List<ProfessionMO> getSon2() {
        return son2;
    }

    public void setSon2(List<ProfessionMO> son2) {
        this.son2 = son2;

        // child and son2 then refer to the same list object, so changes through either getter show
        // in both.
        this.child = son2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;

        // Same aliasing as setName2, which lets level-3 nodes be shown with getName.
        this.name = name3;
    }

    @Override
    public int getItemType() {
        // Any type other than 1 or 2, including the default 0 when type is never set, yields
        // TYPE_TREE3.
        if (this.type == TYPE_TREE1) return TYPE_TREE1;
        else if (this.type == TYPE_TREE2) return TYPE_TREE2;
        else return TYPE_TREE3;
    }

    /**
     * Has no JSON key, so it starts false and changes only through setExpand.
     */
    private boolean isExpand;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
