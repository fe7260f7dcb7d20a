/*
 * Serializable value object for one gift type shown in a zone, built in code through one of two
 * constructors. total is the only field that can change after construction.
 */
package com.ixnetor.community.entity.zone;

import java.io.Serializable;

/**
 * 空间里展示的一种礼物：收到的数量、礼物 id、图片资源、名字、状态和价格
 */
public class GiftsEntity implements Serializable {
    private int total;
    private int gid;
    private String resource;
    private String giftName;
    private int status;
    private float price;

    /**
     * Leaves price at its default 0.0f, so gifts built this way report a zero price.
     */
    public GiftsEntity(int total, int gid, String resource, String giftName, int status) {
        this.total = total;
        this.gid = gid;
        this.resource = resource;
        this.giftName = giftName;
        this.status = status;
    }

    /**
     * Delegates the five shared fields to the other constructor, then sets price.
     */
    public GiftsEntity(int total, int gid, String resource, String giftName, int status, float price) {
        this(total, gid, resource, giftName, status);
        this.price = price;
    }

    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public int getGid() { return gid; }
    public String getResource() { return resource; }
    public String getGiftName() { return giftName; }
    public int getStatus() { return status; }
    public float getPrice() { return price; }
}
