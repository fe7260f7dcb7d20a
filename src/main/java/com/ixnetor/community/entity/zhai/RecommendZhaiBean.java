/*
 * Carries the recommended camps as a list; each entry gives a camp's id, name, picture, boss's
 * name, bar count and member count.
 */
package com.ixnetor.community.entity.zhai;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

/**
 * 推荐的寨
 */
public class RecommendZhaiBean extends BaseBean {

    public List<CampListEntity> campList;

    public static class CampListEntity {
        public int campId;
        public String campName;
        public String faceimg;
        public String bossName;
        public int barCount;
        public int campUserCount;
    }
}
