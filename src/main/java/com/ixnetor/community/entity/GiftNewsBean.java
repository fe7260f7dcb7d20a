/*
 * Paged list of received-gift records. Each entry can build a one-line description from its send
 * type and the gift's reward settings, which it looks up in HotDataManager's cached gift data each
 * time.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.helper.HotDataManager;

import java.util.List;

public class GiftNewsBean extends BaseResponse {

    private static GiftHotData giftHotData;
    public int totalPage;
    public int page;
    public int pageSize;
    public List<ListEntity> list;

    public static class ListEntity {
        public int uid;
        public String nickname;
        public String face;
        public int sex;
        public int age;
        public String constellation;
        public int level;
        public int sendType;
        public String roomName;
        public int gid;
        public int num;
        public String giftName;
        public String sendTime;
        public int logid;

        /**
         * sendType 1 to 3 produce "送您[name x num]", e.g. giftName A with num 2 gives "送您[Ax2]";
         * any other type leaves the text empty.
         */
        public String getSubTitleText() {
            String text = "";
            switch (sendType) {
                case 1:
                case 2:
                case 3:
                    text = "送您[" + giftName + "x" + num + "]";
                    break;
            }

            // Writes the shared static field, so every entry and every bean instance sees the most
            // recent lookup.
            giftHotData = HotDataManager.getInstance().getGiftHotData();
            String giveCurrency = "，您获得[";
            if (giftHotData != null) {
                GiftHotData.DataEntity giftEntity = giftHotData.findGiftDataByGid(gid);
                if (giftEntity != null) {
                    switch (giftEntity.givecurrency) {
                        case 2:
                            // The reward is the per-gift price times the count, e.g. giveprice 5
                            // with num 3 appends "，您获得[寨币+15]".
                            giveCurrency = "，您获得[寨币+" + giftEntity.giveprice * num + "]";
                            break;
                        case 4:
                            giveCurrency = "，您获得[寨券+" + giftEntity.giveprice * num + "]";
                            break;
                        // Currency 0, an unknown gid or missing hot data all append nothing.
                        case 0:
                            giveCurrency = "";
                            break;
                    }
                } else {
                    giveCurrency = "";
                }
            } else {
                giveCurrency = "";
            }
            return text + giveCurrency;
        }
    }
}
