/*
 * Holds the mount in use. Its name, id and resource are set once in the constructor and afterwards
 * only read through getters.
 */
package com.ixnetor.community.entity.zone;

/**
 * 正在使用的座驾：名字、座驾 id 和资源
 */
public class MtrsEntity {
    private String mname;
    private int mid;
    private String resource;

    public MtrsEntity(String mname, int mid, String resource) {
        this.mname = mname;
        this.mid = mid;
        this.resource = resource;
    }

    public String getMname() { return mname; }
    public int getMid() { return mid; }
    public String getResource() { return resource; }
}
