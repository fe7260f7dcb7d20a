/*
 * Response of a zone photo upload; path can only be read, through getPath.
 */
package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * 空间照片上传的返回；path 为图片在下载服务器上的路径
 */
public class ZoneUpLoadPicEntity extends BaseResponse {

    private String path;

    public String getPath() {
        return path;
    }
}
