package com.ixnetor.community.entity.zone;

/**
 * 我的空间首页数据
 */
public class MyZoneHamePageDataEntity extends ZoneHomeDataEntity {
}
