/*
 * Public-field result of an int code, a download URL, an image name and an image source string.
 */
package com.ixnetor.community.entity;

public class UploadPhotoResult {
    public int code;
    public String downurl;
    public String imgname;
    public String imgsrc;
}
