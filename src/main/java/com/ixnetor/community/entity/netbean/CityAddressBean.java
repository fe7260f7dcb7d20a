/*
 * Response bean pairing a numeric cityCode with a city name string.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * @description 城市的地址
 */
public class CityAddressBean extends BaseResponse {
    public int cityCode;
    public String city;
}
