/*
 * User zone header data: data holds showUrl, uid, cons, nickname, age, level, sex and charm, plus
 * a rides string list and dynamic text.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class ZoneBaseUserBean extends BaseResponse {

    public DataEntity data;

    public static class DataEntity {
        public String showUrl;
        public int uid;
        public String cons;
        public List<String> rides;
        public String nickname;
        public int age;
        public int level;
        public String dynamic;
        public int sex;
        public int charm;

    }
}
