/*
 * View contract: takes a list adapter once, then refreshes the list after the adapter's data
 * changes.
 */
package com.ixnetor.community.mvp.view.zhaibai;

import android.widget.BaseAdapter;

/**
 * 摘摆消息view
 */
public interface IZhaiBarMessageRecordView {
    void setMessageRecrods(BaseAdapter adapter);

    void updateMessageRecordListView();
}
