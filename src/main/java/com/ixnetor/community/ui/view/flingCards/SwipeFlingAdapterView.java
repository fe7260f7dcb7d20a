/*
 * The view shows at most one child: the adapter's view for position 0. It is rebuilt whenever the
 * adapter reports a change. acceptCard and rejectCard both go through exit. exit reads the first
 * item, asks the listener to remove it, reports the exit direction with that item, and then
 * reports how many items remain. The next card appears only once the adapter notifies its observer
 * after the removal.
 */
package com.ixnetor.community.ui.view.flingCards;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows an adapter's first item as a card; accepting flings it right, rejecting flings it left, and
 * the listener removes it from the adapter, which brings up the next one.
 */
public class SwipeFlingAdapterView extends FrameLayout {
    private Adapter adapter;
    private onFlingListener flingListener;
    private final FlingCardListener topCardListener = new FlingCardListener();
    /**
     * Only onChanged is handled, so a notifyDataSetInvalidated call does not redraw the card.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showTopCard();
        }
    };

    public interface onFlingListener {
        /**
         * Expected to drop item 0 from the data and notify the adapter, which makes the next card
         * show.
         */
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        /**
         * Receives the count after removal. For example, 3 items become 2.
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);
    }

    public class FlingCardListener {
        public void rejectCard() {
            exit(false);
        }

        public void acceptCard() {
            exit(true);
        }
    }

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        // Detaches from the previous adapter so that its changes no longer replace the card. The
        // new adapter must not be null.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        showTopCard();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setFlingListener(onFlingListener listener) {
        flingListener = listener;
    }

    public FlingCardListener getTopCardListener() {
        return topCardListener;
    }

    private void showTopCard() {
        // The old card is handed back to getView as the view to reuse.
        View old = getChildCount() > 0 ? getChildAt(0) : null;
        removeAllViews();
        if (adapter != null && adapter.getCount() > 0) addView(adapter.getView(0, old, this));
    }

    private void exit(boolean right) {
        // Nothing happens when there is no adapter, no items, or no listener.
        if (adapter == null || adapter.getCount() == 0 || flingListener == null) return;
        // The item is read before removal, because afterwards position 0 holds the next item.
        Object item = adapter.getItem(0);
        flingListener.removeFirstObjectInAdapter();
        if (right) flingListener.onRightCardExit(item);
        else flingListener.onLeftCardExit(item);
        flingListener.onAdapterAboutToEmpty(adapter.getCount());
    }
}
