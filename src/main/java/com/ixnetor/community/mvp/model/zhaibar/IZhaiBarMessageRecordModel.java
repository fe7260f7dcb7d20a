/*
 * Contract for the group chat record model: actions register under the four keys,
 * getMessageRecords takes no id so the implementation must already know its chat, and
 * addMessageRecord dispatches an outgoing message.
 */
package com.ixnetor.community.mvp.model.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;

import rx.functions.Action1;

public interface IZhaiBarMessageRecordModel extends Subscribable {

    String KEY_GET_MESSAGE = "get_message";

    String KEY_ADD_MESSAGE = "add_message";

    String KEY_SEND_HONGBAO = "send_hongbao";

    String KEY_GRAB_HONGBAO = "grab_hongbao";

    @Override
    public void subscribe(String key, Action1<?> action);

    @Override
    public void unsubscribe(String key);

    public void getMessageRecords();

    public void addMessageRecord(ZhaiBarBaseMessage message);

}
