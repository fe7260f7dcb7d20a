/*
 * Reply to a red packet detail query, plus a converter that reshapes the packet into the
 * RedPacketDetail.RedPacketInfo model. The converter combines bouns with two sets of user data:
 * the current user's face, nickname, sex and uid from AccountInfoUtils, and the peer values passed
 * in. isSelf decides which user becomes the sender and which the grabbing member.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.im.zhaibarrsp.RedPacketDetail;
import com.ixnetor.community.utils.AccountInfoUtils;

import java.util.ArrayList;

public class HongbaoDetail extends BaseResponse {

    public BounsEntity bouns;

    public static class BounsEntity {

        public float  num;
        public String bid;
        public int    type;
        public int    state;
        public String content;
        public long uid;
        public int  fid;
        public String password;

        public long overtime;
    }

    /**
     * The single-chat packet as the room's detail screen shows it: isSelf means the current user
     * sent it to the peer (guid), otherwise the peer sent it; type 2 is a command packet.
     */
    public RedPacketDetail.RedPacketInfo toZhaibarRedPacketDetailInfo(boolean isSelf, String nickname, String guid, String face, int type, int sex) {
        // With isSelf true, the sender shown is the current user and the member is the peer. With
        // false they swap: the peer's face goes to info.face and the current user's to
        // member.face.
        RedPacketDetail.RedPacketInfo info = new RedPacketDetail.RedPacketInfo();
        RedPacketDetail.RedPacketInfo.MemberEntity member = new RedPacketDetail.RedPacketInfo.MemberEntity();
        String myFace = AccountInfoUtils.getCurrentUser().face, myName = AccountInfoUtils.getCurrentUser().nickname;
        int mySex = AccountInfoUtils.getCurrentUser().sex;
        info.face = isSelf ? myFace : face;
        info.nickname = isSelf ? myName : nickname;
        info.sex = isSelf ? mySex : sex;
        member.face = isSelf ? face : myFace;
        member.nickname = isSelf ? nickname : myName;
        member.sex = isSelf ? sex : mySex;
        member.guid = isSelf ? guid : AccountInfoUtils.getCurrentUid();
        // bouns must be non-null before this is called, since its fields are read directly.
        member.num = bouns.num;
        member.grabtime = "";
        info.id = bouns.bid;
        info.uid = (int) bouns.uid;
        info.msg = bouns.content;
        // Only type 2 maps to 1; any other value maps to 0.
        info.type = type == 2 ? 1 : 0;
        // A single-chat packet counts as one share. State 0 means not grabbed, and any other state
        // counts as grabbed once.
        info.num = 1;
        info.grabnum = bouns.state == 0 ? 0 : 1;
        info.list = new ArrayList<>();
        // The member is listed only when grabbed, so an unclaimed packet gives an empty, non-null
        // list.
        if (info.grabnum > 0) {
            info.list.add(member);
        }
        return info;
    }
}
