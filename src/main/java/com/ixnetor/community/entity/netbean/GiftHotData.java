/*
 * Hot-data gift catalogue: data lists gifts with price, currency, level and a downloadable
 * resource, and HotDataManager reads the list through getLoadResource. findGiftDataByGid looks a
 * gift up by id. Each DataEntity turns its currency code into an icon for display.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseHotDataBean;
import com.ixnetor.community.helper.HotDataManager;

import java.util.List;

public class GiftHotData extends BaseHotDataBean implements HotDataManager.DownloadableResources<GiftHotData.DataEntity> {
    public String           giftMd5;
    public List<DataEntity> data;

    /**
     * Scans data in list order and returns the first entry whose gid matches. A null or empty
     * list, or no match, gives null, so callers must check the result.
     */
    public DataEntity findGiftDataByGid(int gid) {
        if (data != null && !data.isEmpty()) {
            for (DataEntity entity : data) {
                if (entity.gid == gid) {
                    return entity;
                }
            }
        }
        return null;
    }


    public List<DataEntity> getLoadResource() {
        return data;
    }

    public static class DataEntity extends HotDataManager.DownloadableResources.DownloadResource {
        //货币类型
        public static final int CURRENCY_DIAMOND = 3;//钻石
        public static final int CURRENCY_ZHAIBI  = 2;//摘币
        /**
         * Fixed gid values for particular gifts, for comparison with the gid field.
         */
        public static final int GIFT_ID_GLASS_SHOES = 20018;
        public static final int GIFT_ID_CUPID       = 20020;
        public static final int GIFT_ID_RING        = 20019;
        public static final int GIFT_ID_LOBSTER     = 20008;
        public static final int GIFT_ID_PIG         = 20009;
        public static final int GIFT_ID_RED_WINE    = 20010;
        public int    gid;
        public String name;
        public String charm;
        public String subimg;
        public String darkRes;
        public String darkMd5;
        public String timelimit;

        public float  price;//价格
        public int    currency;//货币类型
        public int    level;
        public String resource;

        public String md5;
        public int    status;

        public int giveprice;
        public int givecurrency;


        /**
         * The resource field serves as the download url, and md5 below is its checksum.
         */
        @Override
        protected String getDownloadUrl() {
            return resource;
        }

        @Override
        protected String getMd5() {
            return md5;
        }

        /**
         * Maps currency to a mipmap icon: 2 gives the coin icon and 3 the diamond icon. Any other
         * code falls through to -1, so callers must test for -1 before using the result as a
         * drawable.
         */
        public int currencyDrawable() {
            switch (currency) {
                case CURRENCY_ZHAIBI:
                    return R.mipmap.icon_currency_coin;
                case CURRENCY_DIAMOND:
                    return R.mipmap.icon_currency_diamond;
            }
            return -1;
        }
    }


}
