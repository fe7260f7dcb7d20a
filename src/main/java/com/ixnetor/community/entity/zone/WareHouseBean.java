/*
 * Response listing the owned mounts. Each DataEntity gives a mount's id, name, resource, kind and
 * status, read through getters.
 */
package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 座驾仓库：拥有的座驾（车、船、飞机），status 为 1 的是正在使用的
 */
public class WareHouseBean extends BaseResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int mid;
        private String name;
        private String resource;
        /**
         * 座驾种类：1 车，2 船，3 飞机
         */
        private int type;
        /**
         * status 1 marks the mount in use; type has its own 1 to 3 scale for the kind of mount, so
         * the two fields must not be mixed up.
         */
        private int status;

        public int getMid() {
            return mid;
        }

        public String getName() {
            return name;
        }

        public String getResource() {
            return resource;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }
}
