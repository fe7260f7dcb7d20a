/*
 * One page of the users who follow this user, with totalPage for paging. It has the same shape as
 * PraiseListBean, and its entries are CareMeMemberEntity.User.
 */
package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.CareMeMemberEntity;

import java.util.List;

/**
 * 粉丝列表的返回：关注了这个用户的人和总页数
 */
public class ZoneGetFenSiListEntity extends BaseResponse {

    private int totalPage;
    private List<CareMeMemberEntity.User> data;

    public int getTotalPage() {
        return totalPage;
    }

    public List<CareMeMemberEntity.User> getData() {
        return data;
    }
}
