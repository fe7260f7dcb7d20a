/*
 * Plain data holder: a list of entries, each carrying two strings plus a list of friend strings,
 * with no logic.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

public class AcqRequest extends BaseBean {


    public List<Acq> results;

    public static class Acq {


        public String acqid;
        public String acqname;
        public List<String> friends;

    }

}
