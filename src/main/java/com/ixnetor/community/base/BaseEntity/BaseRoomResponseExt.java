package com.ixnetor.community.base.BaseEntity;

/**
 * 服务器返回的结果一般包含 code 和 msg 和 extra 字段
 */
public class BaseRoomResponseExt extends BaseRoomResponse {

    /**
     * The boxed Integer lets an absent value stay distinct from 0.
     */
    public static class IntegerValue {
        public Integer value;
    }
}
