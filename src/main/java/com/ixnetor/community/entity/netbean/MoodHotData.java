/*
 * Feeds a list of resource entries to HotDataUpdateHelper via HotDataInterface; each entry gives
 * reskey as its download address and md5 as its checksum.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.helper.HotDataUpdateHelper;

import java.util.List;

public class MoodHotData extends BaseBean implements HotDataUpdateHelper.HotDataInterface<MoodHotData.DataEntity> {


    public String moodMd5;
    public List<DataEntity> data;


    @Override
    public List<DataEntity> getLoadResource() {
        return data;
    }

    /**
     * Overrides neither isNeedUnzip nor getResourceUnzipPath, so both come from ResourceData;
     * darkreskey and darkmd5 are not passed to the helper by any override here.
     */
    public static class DataEntity extends HotDataUpdateHelper.HotDataInterface.ResourceData {

        public String moid;
        public String darkreskey;
        public String darkmd5;
        public String reskey;
        public String moodname;
        public String md5;
        public String appversion;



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
