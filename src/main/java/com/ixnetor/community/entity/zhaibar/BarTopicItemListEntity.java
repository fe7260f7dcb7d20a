/*
 * Response giving a bar's current topic text and its hot topic list, both read only through
 * getters.
 */
package com.ixnetor.community.entity.zhaibar;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

/**
 * 寨吧热门话题列表；content 为当前话题
 */
public class BarTopicItemListEntity extends BaseBean {

    private String content;
    private List<TopicItemEntity> hotSportList;

    public String getContent() {
        return content;
    }

    public List<TopicItemEntity> getHotSportList() {
        return hotSportList;
    }

    /**
     * Each hot topic pairs its id with its text; this content is separate from the outer content,
     * which holds the current topic.
     */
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
