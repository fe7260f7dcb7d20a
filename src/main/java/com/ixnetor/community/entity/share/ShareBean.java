/*
 * Describes one share target by display name, drawable resource id and share type number, all
 * public and mutable.
 */
package com.ixnetor.community.entity.share;

/**
 * 分享面板中的一个平台：名称、图标、分享类型
 */
public class ShareBean {
    public String name;
    public int resId;
    public int shareType;

    public ShareBean(String name, int resId, int shareType) {
        this.name = name;
        this.resId = resId;
        this.shareType = shareType;
    }
}
