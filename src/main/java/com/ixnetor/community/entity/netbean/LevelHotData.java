/*
 * Level table in which each entry pairs a level with its name and its required experience as a
 * long; md5 identifies the table's version.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseHotDataBean;

import java.util.List;

/**
 * 等级热数据：每一级所需经验和等级名称，md5 用于判断是否有更新
 */
public class LevelHotData extends BaseHotDataBean {
    public String md5;
    public List<DataEntity> data;

    public static class DataEntity {
        public int level;
        public String name;
        public long exp;
    }
}
