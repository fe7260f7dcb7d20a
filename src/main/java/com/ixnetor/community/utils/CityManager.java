package com.ixnetor.community.utils;

import com.ixnetor.community.entity.CityEntity;

/**
 * City lookups by code for the room lists, from the app's city table.
 */
public class CityManager {

    public static CityEntity getCityById(int cityCode) {
        return PullCityParserService.getCityByCode(cityCode);
    }
}
