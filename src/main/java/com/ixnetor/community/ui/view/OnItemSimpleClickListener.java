package com.ixnetor.community.ui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that passes a click on once: a second click within half a second is
 * dropped.
 */
public abstract class OnItemSimpleClickListener implements AdapterView.OnItemClickListener {
    private long lastClick;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = System.currentTimeMillis();
        if (now - lastClick > 500) {
            lastClick = now;
            onItemSimpleClick(parent, view, position, id);
        }
    }

    public abstract void onItemSimpleClick(AdapterView<?> parent, View view, int position, long id);

    public abstract void onItemSimpleClickAt(AdapterView<?> parent, View view, int scrollState, int totalItemCount, long offset);
}
