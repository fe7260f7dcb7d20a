/*
 * Plain public holder of an acquaintance tag's id and name strings.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 熟人标签：id、名称
 */
public class AcqBean {
    public String acqId;
    public String acqName;
}
