/*
 * Another user's zone home response; getResult is only another name for the inherited getData.
 */
package com.ixnetor.community.entity.zone;

/**
 * 他人空间首页数据
 */
public class OtherZoneHamePageDataEntity extends ZoneHomeDataEntity {

    public ZoneDataEntity getResult() {
        return getData();
    }
}
