/*
 * Extends the base bar list with a hot topic list, banner entries and a second bar list.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.entity.zhaibar.BarTopicItemListEntity;

import java.util.List;

public class ZhaibarHomepageResp extends BaseZhaiBarHomeBean{

    public List<BarTopicItemListEntity.TopicItemEntity> hotSportList;
    public List<BarHomeBannerEntity> barHomeBannerList;
    public List<BaseZhaiBarHomeBean.BarEntity> cityBar;

    public static class BarHomeBannerEntity{

        /**
         * openType is only stored here; nothing in this class branches on its codes.
         */
        public int openType;//打开类型 0.例如10006跳转群详情 1.	跳链接 2.	运营活动 3.	寨吧/园地动态 4.无跳转,但是需要重新获取banner列表 5.直接打开降落页
        public String faceUrl;
    }




}
