/*
 * Contract for a one-to-one chat record model: actions subscribed under the KEY_ constants receive
 * what getMessageRecords and addMessage publish.
 */
package com.ixnetor.community.mvp.model.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

public interface ISingleChatMessageRecordModel extends Subscribable {

    String KEY_GET_MESSAGE = "get_message";

    String KEY_ADD_MESSAGE = "add_message";

    String KEY_SEND_HONGBAO = "send_hongbao";

    String KEY_GRAB_HONGBAO = "grab_hongbao";

    void getMessageRecords(String uid);

    void addMessage(BaseMessage singleMessageRecord);

}
