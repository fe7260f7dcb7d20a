/*
 * Drives a ScrollToRefreshListView of chat messages. setAdapter must come first, because the other
 * two methods use the stored adapter. A loaded batch is added at the top while the rows the user
 * was viewing stay in place. Single messages are appended at the end.
 */
package com.ixnetor.community.mvp.view.chat;

import android.view.ViewTreeObserver;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.mvp.view.MessageListController;
import com.ixnetor.community.ui.adapter.ChatMessageAdapter;
import com.ixnetor.community.ui.view.scrolltorefresh.ScrollToRefreshListView;

import java.util.List;

public class ChatListViewImpl implements MessageListController {
    private ChatMessageAdapter adapter;
    private ScrollToRefreshListView listView;

    public ChatListViewImpl(ScrollToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void setAdapter(ChatMessageAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public void setMessages(List<BaseMessage> messages) {
        final int index = listView.getFirstVisiblePosition();

        adapter.prependMessages(messages);

        listView.setAdapter(adapter);
        // Moving the old first visible position down by the batch size keeps the same row on top;
        // with row 2 visible and 30 messages prepended, row 32 is selected.
        listView.setSelection(index + messages.size());
        listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the refresh ends once, on the first draw after
                // the new selection, and not on every later draw.
                listView.getViewTreeObserver().removeOnPreDrawListener(this);
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
                return true;
            }
        });
    }


    @Override
    public void addMessage(BaseMessage baseMessage) {
        adapter.addMessage(baseMessage);
        adapter.notifyDataSetChanged();
    }
}
