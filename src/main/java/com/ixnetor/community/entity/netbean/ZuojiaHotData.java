/*
 * Hot-data catalogue keyed by mid: motringMd5 plus entries with price, limitprice, status, effect,
 * currency and a resource path. HotDataManager reads the entries via getLoadResource.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseHotDataBean;
import com.ixnetor.community.helper.HotDataManager;

import java.util.List;

public class ZuojiaHotData extends BaseHotDataBean implements HotDataManager.DownloadableResources<ZuojiaHotData.DataEntity> {

    public String motringMd5;

    public List<DataEntity> data;

    public List<DataEntity> getLoadResource() {
        return data;
    }

    public static class DataEntity extends HotDataManager.DownloadableResources.DownloadResource{
        public int mid;
        /**
         * price and limitprice are doubles, while currency is an int code.
         */
        public double price;
        public int timelimit;
        public String name;
        public double limitprice;
        public int status;
        public int approach;
        public String descript;
        public int mtype;
        public int currency;
        public int effect;
        public String resource;
        public int charm;
        public String md5;
        @Override
        protected String getDownloadUrl() {
            return "http://cdn.example" + resource;
        }

        @Override
        protected String getMd5() {
            return md5;
        }
    }
}
