/*
 * BaseBean subclass holding an image's key, download URL and format as Strings behind plain
 * accessors.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseBean;

public class UpLoadMsgPicBean extends BaseBean {

    public String getImgkey() {
        return imgkey;
    }

    public void setImgkey(String imgkey) {
        this.imgkey = imgkey;
    }

    public String getImgdownurl() {
        return imgdownurl;
    }

    public void setImgdownurl(String imgdownurl) {
        this.imgdownurl = imgdownurl;
    }



    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    private String imgkey;

    private String imgdownurl;

    /**
     * format is free text; nothing here checks it against the URL.
     */
    private String format;

}
