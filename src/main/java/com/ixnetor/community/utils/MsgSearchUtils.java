/*
 * Searches locally stored friends, rooms and one-to-one chat history for a keyword, using plain
 * case-sensitive substring containment. Friends and rooms come from the data managers, and each
 * friend's chat records come from SingleMessageDaoHelper. Every query builds and returns a new
 * list in source order and skips null entries.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.db.SingleMessageDaoHelper;
import com.ixnetor.community.entity.SearchChatRecordBean;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleContentMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.ZhaiBarBean;

import java.util.ArrayList;
import java.util.List;

public class MsgSearchUtils {


    /**
     * 查找好友
     */
    public static List<Friend> queryFriendList(String keyWord) {
        List<Friend> listFriend = new ArrayList<>();
        List<Friend> allFriends = FriendDataManager.getInstance().getAllFriends();
        for (Friend f : allFriends) {
            if (f == null) {
                continue;
            }
            // Fields are joined with no separator, so a keyword can match across two fields:
            // nickname "ab" and remark "cd" give "abcd", which matches "bc".
            StringBuffer sb = new StringBuffer();
            append(sb, f.nickName);
            append(sb, f.remarkName);
            append(sb, f.uid);
            append(sb, f.acqName);
            if (sb.toString().contains(keyWord)) {
                listFriend.add(f);
            }
        }


        return listFriend;
    }

    /**
     * Appends content only when StringUtils.isNotEmpty accepts it, so missing fields add nothing
     * to the searched text.
     */
    private static void append(StringBuffer sb, String content) {
        if (StringUtils.isNotEmpty(content)) {
            sb.append(content);
        }
    }

    /**
     * (按房间名或成员昵称查找房间)
     */
    public static List<ZhaiBarBean> queryZhaiBarList(String keyWord) {
        List<ZhaiBarBean> listGroup = new ArrayList<>();
        List<ZhaiBarBean> allZhaiBar = ZhaiBarDataManager.getInstance().getAllZhaiBarFromDB();

        for (ZhaiBarBean zhaiBarBean : allZhaiBar) {
            if (zhaiBarBean == null) {
                continue;
            }
            // A room whose name matches is added once, and continue skips its member scan so it
            // cannot be added a second time.
            if (zhaiBarBean.barName.contains(keyWord)) {
                listGroup.add(zhaiBarBean);
                continue;
            }
            if (!CollectionsUtils.isEmpty(zhaiBarBean.zhaiBarMembers)) {
                for (ZhaiBarBean.ZhaiBarMemberBean member : zhaiBarBean.zhaiBarMembers) {
                    if (member == null) {
                        continue;
                    }
                    StringBuffer builder = new StringBuffer();
                    append(builder, member.nickName);
                    if (builder.toString().contains(keyWord)) {
                        listGroup.add(zhaiBarBean);
                        // Stops at the first matching member, so a room with several matching
                        // members still appears once.
                        break;
                    }
                }
            }
        }
        return listGroup;
    }

    /**
     * 聊天内容
     *
     * 暂时只查找单聊
     */
    public static List<SearchChatRecordBean> queryChatRecordContentList(String keyWord) {
        List<SearchChatRecordBean> listChatRecord = new ArrayList<>();
        List<Friend> allFriend = FriendDataManager.getInstance().getAllFriends();
        int searchSingleMsgNum;
        for (Friend friend : allFriend) {
            if (friend == null) {
                continue;
            }
            // Loads this friend's stored single-chat records filtered by message type 0; friends
            // with no records are skipped.
            List<BaseMessage> record = SingleMessageDaoHelper.getInstances().querySingleMessageRecordListByMessageType(friend.uid, 0);
            if (CollectionsUtils.isEmpty(record)) {
                continue;
            }
            // The counter is reset for each friend, so hits never carry over from one friend to
            // the next.
            searchSingleMsgNum = 0;
            for (BaseMessage msg : record) {
                if(msg!=null&&msg instanceof SingleContentMessage){
                    if(((SingleTextMessage)msg).getContent().contains(keyWord)){
                        searchSingleMsgNum++;
                    }
                }
            }
            // Only friends with at least one hit produce a result; three matching messages give
            // searchMsgNum 3.
            if(searchSingleMsgNum>0){
                SearchChatRecordBean bean=new SearchChatRecordBean();
                bean.uid=friend.uid;
                // The title prefers the remark name and falls back to the nickname when the remark
                // is empty.
                if(StringUtils.isNotEmpty(friend.remarkName)){
                    bean.title=friend.remarkName;
                }else {
                    bean.title=friend.nickName;
                }
                bean.face=friend.faceImg;
                bean.searchMsgNum=searchSingleMsgNum;
                bean.type=0;
                listChatRecord.add(bean);
            }
        }
        return listChatRecord;
    }

}
