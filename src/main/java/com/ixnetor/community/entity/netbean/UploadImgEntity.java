/*
 * Result of an image upload, kept in private fields behind getters and setters: the image key, its
 * format, the download url and the md5.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class UploadImgEntity extends BaseResponse {

    private String imgkey;//图片key
    private String format;
    private String imgdownurl;//图片的下载路径
    private String md5;

    public void setImgkey(String imgkey) {
        this.imgkey = imgkey;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setImgdownurl(String imgdownurl) {
        this.imgdownurl = imgdownurl;
    }

    public String getImgkey() {
        return imgkey;
    }

    public String getFormat() {
        return format;
    }

    public String getImgdownurl() {
        return imgdownurl;
    }

    /**
     * Like the other accessors, these only read and write the field, with no checks or conversion.
     */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
