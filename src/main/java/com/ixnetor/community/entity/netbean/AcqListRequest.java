/*
 * Plain data holder: a list of entries, each with two string fields and no behaviour.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

public class AcqListRequest extends BaseBean {


    public List<AcqsEntity> acqs;

    public static class AcqsEntity {

        public String acqid;
        public String acqname;

    }

}
