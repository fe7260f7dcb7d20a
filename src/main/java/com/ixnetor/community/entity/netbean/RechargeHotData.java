/*
 * Hot-data recharge options: rechargeMd5 plus a list of entries, each with id, diamond, amount,
 * addnum, freenum, sale and isdouble stored as ints.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseHotDataBean;

import java.util.List;

public class RechargeHotData extends BaseHotDataBean {

    public String rechargeMd5;

    public List<DataEntity> data;

    public static class DataEntity {
        public int id;
        public int diamond;
        public int addnum;
        public int amount;
        public int freenum;
        public int sale;
        public int isdouble;
    }

}
