/*
 * Carries a room's current topic text and its hot topic list, each topic with a numeric id and
 * text. Every field is read-only through getters.
 */
package com.ixnetor.community.entity.room;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 包房热门话题列表；content 为当前话题
 */
public class BarTopicItemListEntity extends BaseResponse {

    private String content;
    private List<TopicItemEntity> hotSportList;

    public String getContent() {
        return content;
    }

    /**
     * Returns the list itself, not a copy, so caller edits change this entity; null if no list was
     * set.
     */
    public List<TopicItemEntity> getHotSportList() {
        return hotSportList;
    }

    public static class TopicItemEntity {
        private int hotSpotId;
        private String content;

        public int getHotSpotId() {
            return hotSpotId;
        }

        public String getContent() {
            return content;
        }
    }
}
