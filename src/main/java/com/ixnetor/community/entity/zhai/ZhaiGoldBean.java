/*
 * One page of camp gold records, with totalpage for paging. Each record's timestamp sits one level
 * deeper, in createTime.time.
 */
package com.ixnetor.community.entity.zhai;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

/**
 * 寨金收支记录（分页）
 */
public class ZhaiGoldBean extends BaseBean {

    public int totalpage;
    public List<ZhaiGoldEntity> result;

    public static class ZhaiGoldEntity {
        public CreateTimeEntity createTime;
        public int countVal;
        public String remark;
    }

    public static class CreateTimeEntity {
        public long time;
    }
}
