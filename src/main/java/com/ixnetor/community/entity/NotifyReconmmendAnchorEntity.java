/*
 * Response model holding an ArrayList of HomePageHouseDataBean.RecommendEntity. The accessors are
 * named anchorList though the field is list, and both pass the same list reference through.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.netbean.HomePageHouseDataBean;

import java.util.ArrayList;

public class NotifyReconmmendAnchorEntity extends BaseResponse {
    private ArrayList<HomePageHouseDataBean.RecommendEntity> list;

    public ArrayList<HomePageHouseDataBean.RecommendEntity> getAnchorList() {
        return list;
    }

    public void setAnchorList(ArrayList<HomePageHouseDataBean.RecommendEntity> list) {
        this.list = list;
    }
}
