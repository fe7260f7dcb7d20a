/*
 * View contract: takes a list adapter once, then refreshes the list after the adapter's data
 * changes.
 */
package com.ixnetor.community.mvp.view.zhaibai;

import android.widget.BaseAdapter;

/**
 * 单聊消息view
 */
public interface ISingleChatMessageRecordView {
    void setMessageRecords(BaseAdapter adapter);

    void updateMessageRecordListView();
}
