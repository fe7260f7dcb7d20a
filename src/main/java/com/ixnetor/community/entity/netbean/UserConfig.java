/*
 * User configuration reply: cue carries content text with color and mark string lists, tips is a
 * plain string, and liveshare lists the share cards.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class UserConfig extends BaseResponse {

    /**
     * These match the stype codes of LiveshareEntity, so a share card can be picked by comparing
     * its stype with them.
     */
    public static final int ANCHOR_SHARE=1;
    public static final int VIEW_SHARE=2;

    public CueEntity cue;
    public String    tips;

    public List<LiveshareEntity> liveshare;

    public static class CueEntity {

        public String     content;
        public TipsEntity tips;


        public static class TipsEntity {
            public List<String> color;
            public List<String> mark;
        }
    }

    public static class LiveshareEntity {
        public String title;
        public String img;
        public String href;
        public String content;
        public int stype;//类型 1：主播的分享 2:观众的分享
    }

}
