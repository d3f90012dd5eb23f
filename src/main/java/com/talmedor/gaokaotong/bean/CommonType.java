package com.talmedor.gaokaotong.bean;

import java.io.Serializable;

/**
 * An id/name option of the filter and picker lists. toString gives the name, which is what the
 * grids and tabs show.
 */
public class CommonType implements Serializable {

    private String id;
    private String name;

    public CommonType() {
    }

    public CommonType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
