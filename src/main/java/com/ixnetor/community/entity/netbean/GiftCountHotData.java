/*
 * Hot-data list of gift count options, each a num with a desc, which HotDataManager reads through
 * getLoadResource.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseHotDataBean;
import com.ixnetor.community.helper.HotDataManager;

import java.util.List;

public class GiftCountHotData extends BaseHotDataBean implements HotDataManager.DownloadableResources<GiftCountHotData.DataEntity> {
    public String              md5;
    public List<DataEntity>    data;


    /**
     * Returns the list itself, so it is null if the reply had no data.
     */
    public List<DataEntity> getLoadResource() {
        return data;
    }

    public static class DataEntity extends HotDataManager.DownloadableResources.DownloadResource {
        public String desc;
        public int    num;


        /**
         * Both overrides return null, so these entries give HotDataManager no download url and no
         * md5.
         */
        @Override
        protected String getDownloadUrl() {
            return null;
        }

        @Override
        protected String getMd5() {
            return null;
        }
    }
}
