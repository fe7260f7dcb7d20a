/*
 * Declares a list adapter that also exposes message type counts, types per position and message
 * views.
 */
package com.ixnetor.community.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface ChatMessageListAdapter extends ListAdapter {

  int getMessageTypeCount();

  int getMessageType(int position);

  View getMessageView(int position, View convertView, ViewGroup parent);

}
