/*
 * Reply with three lists of bar entries: historyBar, mybar and likeBar.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class RoomHistoryResp extends BaseResponse {
    public List<BaseRoomHomeBean.BarEntity> historyBar;
    public List<BaseRoomHomeBean.BarEntity> mybar;
    public List<BaseRoomHomeBean.BarEntity> likeBar;

    /**
     * Prints only list sizes, never entries, and counts a null list as 0. For example, historyBar
     * null and mybar with 2 entries prints historyBar=0, mybar=2.
     */
    @Override
    public String toString() {
        return "RoomHistoryResp{" +
                "historyBar=" + (historyBar == null ? 0 : historyBar.size()) +
                ", mybar=" + (mybar == null ? 0 : mybar.size()) +
                ", likeBar=" + (likeBar != null ? likeBar.size() : 0) +
                '}';
    }
}
