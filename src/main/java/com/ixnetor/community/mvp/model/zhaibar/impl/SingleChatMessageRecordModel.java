/*
 * Serves one-to-one chat records from the local database through SingleMessageDaoHelper and hands
 * results to subscribers on the main thread via SubscribeBase.
 */
package com.ixnetor.community.mvp.model.zhaibar.impl;

import com.ixnetor.community.db.SingleMessageDaoHelper;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.mvp.model.zhaibar.ISingleChatMessageRecordModel;
import com.ixnetor.community.mvp.model.zhaibar.SubscribeBase;

import java.util.List;

public class SingleChatMessageRecordModel extends SubscribeBase implements ISingleChatMessageRecordModel {

    private SingleMessageDaoHelper singleMessageDaoHelper;

    private String uid;

    public SingleChatMessageRecordModel(String uid) {
        this.uid = uid;
        singleMessageDaoHelper = SingleMessageDaoHelper.getInstances();
    }

    @Override
    public void getMessageRecords(String uid) {
        // Queries by the uid argument; a null result publishes nothing, while an empty list is
        // still delivered.
        List<BaseMessage> messages = singleMessageDaoHelper.queryRecentMessageRecordList(uid);
        if (null != messages) {
            publishMainThread(KEY_GET_MESSAGE, messages);
        }
    }

    @Override
    public void addMessage(BaseMessage singleMessageRecord) {
        // Passes the message straight to the KEY_ADD_MESSAGE action on the main thread without
        // touching the database.
        publishMainThread(KEY_ADD_MESSAGE, singleMessageRecord);
    }

}
