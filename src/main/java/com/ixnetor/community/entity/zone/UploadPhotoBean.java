package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * 上传头像照片的返回
 */
public class UploadPhotoBean extends BaseResponse {
}
