/*
 * Serializable city record with a name, an integer city code and a pinyin string. The two-argument
 * constructor leaves pinyin null until setPinyin is called.
 */
package com.ixnetor.community.entity;

import java.io.Serializable;

/**
 * 城市：名称、城市编码、拼音（用于按首字母分组）
 */
public class CityEntity implements Serializable {
    private String name;
    /**
     * An int, so a city built with the empty constructor has code 0.
     */
    private int cityCode;
    private String pinyin;

    public CityEntity() {
    }

    public CityEntity(String name, int cityCode) {
        this.name = name;
        this.cityCode = cityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
