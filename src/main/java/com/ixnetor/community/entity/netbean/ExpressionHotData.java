/*
 * Hot data bean for expressions that plugs into HotDataManager's download mechanism:
 * getLoadResource hands over the data list, and each DataEntity returns reskey as its download URL
 * and md5 as its checksum. expressionMd5 sits beside the list as a separate string.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseHotDataBean;
import com.ixnetor.community.helper.HotDataManager;

import java.util.List;

/**
 * @description 表情的hot数据
 */
public class ExpressionHotData extends BaseHotDataBean implements HotDataManager.DownloadableResources<ExpressionHotData.DataEntity> {
    public String expressionMd5;
    public List<DataEntity> data;

    /**
     * Returns the field itself rather than a copy, so changes made by the caller affect this bean;
     * it is null if data was never set.
     */
    public List<ExpressionHotData.DataEntity> getLoadResource() {
        return data;
    }

    public static class DataEntity extends HotDataManager.DownloadableResources.DownloadResource {
        public int epid;
        public String epname;
        public String reskey;
        public String md5;

        @Override
        protected String getDownloadUrl() {
            return reskey;
        }

        @Override
        protected String getMd5() {
            return md5;
        }
    }
}
