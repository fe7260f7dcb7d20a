/*
 * Response for packet details. Besides the raw bouns entity, it converts a one-to-one packet into
 * a HongbaoDetail.HongbaoInfo with exactly one member entry. The current session user is paired
 * with the other party as either sender or grabber, and the friend list may override that party's
 * nickname.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.im.room.HongbaoDetail;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 获取红包详情接口返回的数据
 */
public class GetHongbaoDetailResult extends BaseResponse {

    public BounsEntity bouns;


    public static class BounsEntity {
        public float num;
        public int fid;
        public long overtime;
        public String bid;
        public int type;
        public int state;
        public long uid;
        public String password;
        public String content;
    }


    /**
     * Needs bouns to be set. When isSelf is true, the session user fills the header and the passed
     * party becomes the single member; when false, the roles swap.
     */
    public com.ixnetor.community.entity.im.room.HongbaoDetail.HongbaoInfo toRoomRedPacketDetailInfo(boolean isSelf, String nickname,
                                                                                                   String guid, String face, int type, int sex,
                                                                                                   long time) {
        // A matching friend's display name replaces the passed nickname, whichever branch later
        // uses it.
        Friend friend = FriendDataManager.getInstance().findFriend(guid);
        if (friend != null) {
            nickname = friend.getDisplayName();
        }
        HongbaoDetail.HongbaoInfo hongbaoInfo = new HongbaoDetail.HongbaoInfo();
        HongbaoDetail.HongbaoInfo.MemberEntity memberEntity = new HongbaoDetail.HongbaoInfo.MemberEntity();
        if (isSelf) {
            hongbaoInfo.face = UserSession.getCurrentUser().face;
            hongbaoInfo.nickname = UserSession.getCurrentUser().nickname;
            memberEntity.face = face;
            memberEntity.nickname = nickname;
            memberEntity.guid = guid;
            memberEntity.sex = sex;
        } else {
            hongbaoInfo.face = face;
            hongbaoInfo.nickname = nickname;
            memberEntity.face = UserSession.getCurrentUser().face;
            memberEntity.nickname = UserSession.getCurrentUser().nickname;
            memberEntity.guid = UserSession.getUserIdString();
            memberEntity.sex = UserSession.getCurrentUser().sex;

        }
        // time is taken as epoch milliseconds and formatted "yy-MM-dd HH:mm:ss" in the device's
        // default time zone.
        memberEntity.grabtime = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(time);
        memberEntity.num = bouns.num;
        // The packet count, grab count and from are fixed at 1, because this path only ever
        // describes a single packet grabbed once.
        hongbaoInfo.from = 1;
        hongbaoInfo.grabnum = 1;
        hongbaoInfo.num = 1;
        hongbaoInfo.id = bouns.bid;

        hongbaoInfo.list = new ArrayList<>();
        hongbaoInfo.list.add(memberEntity);
        // Maps the input type to a two-value code: 2 becomes 1, and any other value becomes 0.
        if (type == 2) {
            hongbaoInfo.type = 1;
        } else {
            hongbaoInfo.type = 0;
        }
        hongbaoInfo.msg = bouns.content;
        return hongbaoInfo;
    }
}
