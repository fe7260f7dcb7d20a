/*
 * Hot-data emoticon list: emoticonMd5 plus entries, each with a download url and md5, that
 * HotDataManager reads via getLoadResource. Unlike the other hot-data beans here, it extends
 * BaseResponse rather than BaseHotDataBean.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.helper.HotDataManager;

import java.util.List;

public class YanWenZiHotData extends BaseResponse implements HotDataManager.DownloadableResources<YanWenZiHotData.DataEntity> {


    public String           emoticonMd5;

    public List<DataEntity> data;


    public List<DataEntity> getLoadResource() {
        return data;
    }

    public static class DataEntity extends HotDataManager.DownloadableResources.DownloadResource {
        public String emodownurl;
        public String md5;

        /**
         * emodownurl is used as the download url, and md5 below as its checksum.
         */
        @Override
        protected String getDownloadUrl() {
            return emodownurl;
        }

        @Override
        protected String getMd5() {
            return md5;
        }
    }

}
