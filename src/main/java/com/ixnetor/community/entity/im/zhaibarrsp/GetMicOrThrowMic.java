/*
 * Response with a uid kept as a String, a face, a nickname and an int slot index idx.
 */
package com.ixnetor.community.entity.im.zhaibarrsp;

import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;

public class GetMicOrThrowMic extends BaseZhaiBarImResponse{

    /**
     * uid : 123
     * face : abc
     * idx : 1
     */
    public String uid;
    public String face;
    public String nickname;
    public int    idx;

    @Override
    public String toString() {
        // Leaves out nickname, so log lines show only uid, face and idx.
        return "GetMicOrThrowMic{" +
                "uid='" + uid + '\'' +
                ", face='" + face + '\'' +
                ", idx=" + idx +
                '}';
    }
}
