/*
 * Notice built for pushed type 6; the constructor fixes its list style at 4.
 */
package com.ixnetor.community.entity.im.chat.core.notify;

/**
 * 通知：守护（重要帮手）变更
 */
public class ImportantHelperReplaceMessage extends NotifyMessage {

    public ImportantHelperReplaceMessage(BaseBuilder builder) {
        super(builder);
        setMsg_type(4);
    }
}
