/*
 * Serializable public-field result of a code, file key, format and message.
 */
package com.ixnetor.community.entity;

import java.io.Serializable;

public class UploadImgResult implements Serializable {
    public int code;
    public String filekey;
    public String format;
    public String msg;
}
