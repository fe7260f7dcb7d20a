/*
 * Lists role resource packs. The public result list holds one ResultEntity per pack, and each
 * entry keeps its md5 and version together with the pack's url.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

import java.util.List;

/**
 * 角色资源包列表：每项为角色 id、名称、包地址、md5 与版本。
 */
public class SourcePackEntity extends BaseBean {
    /**
     * Public and assignable, unlike the getter-only lists in nearby response beans; null until a
     * list is set.
     */
    public List<ResultEntity> result;

    /**
     * A plain mutable bean with a getter and setter for each field, so an entry can be built or
     * edited by hand as well as received in a response.
     */
    public static class ResultEntity {
        private int rid;
        private String rname;
        private String url;
        private String md5;
        private int version;

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public String getRname() {
            return rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
