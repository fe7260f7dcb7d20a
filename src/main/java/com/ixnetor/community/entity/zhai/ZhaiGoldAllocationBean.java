/*
 * Lists the users that camp gold can be allocated to; bossList is private and reached only through
 * its getter.
 */
package com.ixnetor.community.entity.zhai;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

/**
 * 寨金可分配的对象：当家（isCampBoss，bossLevel 区分寨主、二当家、三当家）和各吧吧主（post）
 */
public class ZhaiGoldAllocationBean extends BaseBean {

    private List<BossOrBarBossEntity> bossList;

    public List<BossOrBarBossEntity> getBossList() {
        return bossList;
    }

    public static class BossOrBarBossEntity {
        /**
         * uid is a long here, while JoinedZhaiBean keeps boss uids as strings.
         */
        public long uid;
        public String nickName;
        public String faceimg;
        public String barName;
        public boolean isCampBoss;
        public int bossLevel;
        public int post;
    }
}
