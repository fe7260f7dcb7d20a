/*
 * One page of users who praised a zone, with totalPage for paging. Entries use
 * CareMeMemberEntity.User, the same type the fan list uses.
 */
package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.CareMeMemberEntity;

import java.util.List;

/**
 * 空间赏识列表的返回：赞过的人（新的在前）和总页数
 */
public class PraiseListBean extends BaseResponse {

    private int totalPage;
    private List<CareMeMemberEntity.User> data;

    public int getTotalPage() {
        return totalPage;
    }

    public List<CareMeMemberEntity.User> getData() {
        return data;
    }
}
