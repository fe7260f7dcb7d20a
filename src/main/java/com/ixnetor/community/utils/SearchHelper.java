/*
 * Matches a keyword against the friend list, the room list and each friend's stored messages, and
 * returns a new list of matches on every call. Each search walks its source in order and skips
 * null entries. Matching is a case-sensitive substring test with String.contains, so an empty
 * keyword matches every entry and a null keyword throws. Friends come from FriendDataManager and
 * rooms from RoomListManager. Chat-record search loads each friend's messages from
 * MessageDbManager and builds one summary bean per friend with at least one hit. No state is kept
 * between calls.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.entity.SearchChatRecordBean;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleContentMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.RoomBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHelper {

    /**
     * 搜索好友
     * @param keywords  搜索关键缓
     * @return keywords相匹配的所有好友
     */
    public static List<Friend> searchFriends(String keywords) {
        List<Friend> rtn = new ArrayList<Friend>();
        List<Friend> friends = FriendDataManager.getInstance().getFriends();
        for (Friend item : friends) {
            if (null != item) {
                // Nick name, remark name and uid are joined with spaces into one string, so a
                // keyword can match across a boundary: "Ann", "Bo" and "42" give "Ann Bo 42",
                // which contains "n B".
                StringBuffer sb = new StringBuffer();
                appendIfValid(sb ,item.nickName+" ");
                appendIfValid(sb ,item.remarkName+" ");
                appendIfValid(sb ,item.uid);

                if (sb.toString().contains(keywords)) {
                    rtn.add(item);

                }
            }
        }

        return rtn;
    }


    private static void appendIfValid(StringBuffer sb, String str){
        if (TextUtil.isNotBlank(str)) {
            sb.append(str);
        }
    }

    /**
     * 搜索房间
     * @param keywords
     * @return keywords相匹配的所有房间
     */
    public static List<RoomBean> searchRooms(String keywords) {
        List<RoomBean> rtn = new ArrayList<RoomBean>();
        List<RoomBean> roomBeans = RoomListManager.getInstance().getRoomBeans();

        for (RoomBean item : roomBeans) {
            if (null != item) {
                // A room is added once if either its bar name or its content contains the keyword.
                if (item.barName.contains(keywords) || item.content.contains(keywords)) {
                    rtn.add(item);

                }
            }
        }

        return rtn;
    }


    /**
     * 搜索聊天记录
     * @param keywords
     * @return keywords相匹配的所有搜索记录
     */
    public static List<SearchChatRecordBean> searchChatRecords(String keywords) {
        List<SearchChatRecordBean> rtn = new ArrayList<SearchChatRecordBean>();

        List<Friend> friends = FriendDataManager.getInstance().getFriends();
        for (Friend item : friends) {
            if (null != item) {
                List<BaseMessage> baseMessages = MessageDbManager.getInstance().getMessages(item.uid, 1);
                if (!ListUtils.isListEmpty(baseMessages)) {
                    // cnt counts matching messages, not occurrences, so a message holding the
                    // keyword twice adds one.
                    int cnt = 0;
                    for (BaseMessage baseMessage : baseMessages) {
                        if (null != baseMessage && baseMessage instanceof SingleContentMessage) {
                            if (((SingleTextMessage)baseMessage).getContent().contains(keywords)) {
                                cnt++;
                            }
                        }
                    }

                    // Friends with no matching message get no bean, so the result holds only
                    // friends with at least one hit.
                    if (cnt>0) {
                        SearchChatRecordBean chatRecordBean = new SearchChatRecordBean();
                        chatRecordBean.uid = item.uid;
                        // The title uses the remark name when it is not blank and falls back to
                        // the nick name otherwise.
                        if (TextUtil.isNotBlank(item.remarkName)) {
                            chatRecordBean.title = item.remarkName;
                        } else {
                            chatRecordBean.title = item.nickName;
                        }
                        chatRecordBean.face = item.faceImg;
                        chatRecordBean.searchMsgNum = cnt;
                        chatRecordBean.type = 0;

                        rtn.add(chatRecordBean);
                    }


                }

            }
        }

        return rtn;
    }
}
