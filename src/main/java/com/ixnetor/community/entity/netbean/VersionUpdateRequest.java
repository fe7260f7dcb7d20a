/*
 * Version check reply: result holds versionName, the int version code, a title, download url, text
 * and an enforce flag. Both classes are Serializable, so a reply can be stored in a Bundle as a
 * Serializable.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.io.Serializable;

//检查版本
public class VersionUpdateRequest extends BaseResponse implements Serializable{

    public ResultEntity result;

    public static class ResultEntity implements Serializable {

        public String versionName;
        public int    version;
        public String title;
        public String downurl;
        public String text;
        public int    enforce;
    }
}
