package com.ixnetor.community.base.BaseEntity;

/**
 * 连接校验等回包：{"code":int,"msg":string}
 */
public class BaseResponse2 extends BaseResponse {
}
