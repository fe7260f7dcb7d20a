/*
 * Response listing countryBar entries; each BarEntity holds a bar and camp name and ids, a hot
 * value with a color level, and an image, plus a numeric address code.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.CityEntity;
import com.ixnetor.community.utils.CityManager;

import java.util.List;

public class BaseRoomHomeBean extends BaseResponse {

    public List<BarEntity> countryBar;

    public static class BarEntity {
        public int address;
        public String barName;
        public int barId;
        //颜色等级
        public int hotColor;
        public String campName;
        public int campId;
        public int hot;
        public String faceimg;

        /**
         * Resolves the address code through CityManager; an unknown code yields the fixed fallback
         * string "未知" instead of null, so callers never need a null check.
         */
        public String getCityName() {
            CityEntity entity = CityManager.getCityById(address);
            return entity == null ? "未知" : entity.getName();
        }
    }
}
