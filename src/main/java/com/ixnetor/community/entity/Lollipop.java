/*
 * Serializable item record whose five fields, the count and rank included, are all Strings with
 * plain getters and setters, so any numeric use needs parsing by the caller.
 */
package com.ixnetor.community.entity;

import java.io.Serializable;

public class Lollipop implements Serializable {
	/**
	 * Pinned so the serialized form's version id does not shift with the compiler-computed default
	 * when members change.
	 */
	private static final long serialVersionUID = 1L;

    private String use;
    private String num;
    private String propname;
    private String getway;
    private String rank;

    public String getGetway() {
        return getway;
    }

    public void setGetway(String getway) {
        this.getway = getway;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPropname() {
        return propname;
    }

    public void setPropname(String propname) {
        this.propname = propname;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

}
