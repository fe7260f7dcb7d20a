/*
 * Base data holder listing bar entries; each entry can turn its numeric address code into a city
 * name.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.CityEntity;
import com.ixnetor.community.utils.PullCityParserService;

import java.util.List;

/**
 * 寨吧首页请求的数据基类
 */

public class BaseZhaiBarHomeBean extends BaseBean{
    public List<BarEntity> countryBar;


    public static class BarEntity {
        public int campId;
        public int address;
        public String faceimg;
        public int hotColor;
        public int hot;//人气值
        public String barName;
        public int barId;

        /**
         * Looks the address code up through PullCityParserService and falls back to the fixed text
         * 未知 when no city matches.
         */
        public String getCityName(){
            CityEntity cityByCode = PullCityParserService.getCityByCode(address);
            return cityByCode == null? "未知":cityByCode.getName();
        }
    }

}
