package com.ixnetor.community.base.BaseEntity;

/**
 * 服务器返回的结果一般包含 code 和 msg 字段
 */
public class BaseRoomResponse {

    public int code;
    public String msg;

    /**
     * extra holds a nullable Integer, so a missing value stays null and does not read as 0;
     * toString leaves extra out.
     */
    public BaseRoomResponseExt.IntegerValue extra;
    /** Changed values pushed with the answer; a is the new diamond count. */
    public Cv cv;

    public static class Cv {
        public Integer a;
    }

    @Override
    public String toString() {
        return "BaseRoomResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
