/*
 * Room home page data: adds carousel banners, hot topic items and city bar entries to the fields
 * inherited from BaseRoomHomeBean.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.entity.room.BarTopicItemListEntity;

import java.util.List;

public class RoomHomepageResp extends BaseRoomHomeBean {
    public List<BarHomeBannerEntity> barHomeBannerList;//轮播图列表
    public List<BarTopicItemListEntity.TopicItemEntity> hotSportList;
    public List<BarEntity> cityBar;

    public static class BarHomeBannerEntity {

        public String faceUrl;//图片
        public int openType;
        public String url;
    }
}
