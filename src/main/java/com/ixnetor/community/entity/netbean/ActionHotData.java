/*
 * Supplies a list of downloadable resource entries to HotDataUpdateHelper through the
 * HotDataInterface contract. Each entry reports reskey as its download address and md5 as its
 * checksum, and asks to be unzipped. The unzip folder is derived from the helper's file path for
 * the same md5 and is created on demand.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.helper.HotDataUpdateHelper;
import com.ixnetor.community.utils.FileUtil;

import java.io.File;
import java.util.List;

public class ActionHotData extends BaseBean implements HotDataUpdateHelper.HotDataInterface<ActionHotData.DataEntity> {


    public String actionMd5;
    public List<DataEntity> data;


    /**
     * Returns the data list itself rather than a copy; it is null until data is set.
     */
    @Override
    public List<DataEntity> getLoadResource() {
        return data;
    }

    public static class DataEntity extends HotDataUpdateHelper.HotDataInterface.ResourceData {
        public String acid;
        public String iconmd5;
        public String acname;
        public String md5;
        public String reskey;
        public int actype;
        public String modeList;
        public String appversion;
        public int sex;
        public String icon;


        @Override
        protected String getDownloadUrl() {
            return reskey;
        }

        @Override
        protected boolean isNeedUnzip() {
            return true;
        }

        @Override
        protected String getMd5() {
            return md5;
        }

        @Override
        public String getResourceUnzipPath() {
            // Puts the folder beside the file the helper names for this md5: if that path is /x/f
            // for md5 abc, the folder is /x/upzipabc. Returns null when
            // FileUtil.isNotExistCreateDir reports false.
            File file = new File(HotDataUpdateHelper.getInstance().getFileName("hot_data_action", md5));
            String resDir = file.getParentFile().getAbsolutePath() + "/upzip" + md5;
            File fileLocalDir = new File(resDir);
            if (!FileUtil.isNotExistCreateDir(fileLocalDir)) {
                return null;
            }
            return resDir;
        }
    }
}
