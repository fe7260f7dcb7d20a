/*
 * Treats each child as a toggle and keeps the one selected view in a single field. A click on a
 * new child marks it, unmarks the old one and reports the old one's deselection before the new
 * one's selection. A click on the current child, or a call to cancelSelected, clears the
 * selection.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of buttons of which at most one is selected: a click selects a button (deselecting the
 * previous one) or, on the selected button, deselects it; the listener hears every change.
 */
public class SelectableLayout extends LinearLayout implements View.OnClickListener {
    private View selected;
    private OnSelectedListener listener;

    public interface OnSelectedListener {
        void onSelected(View view, boolean selected);
    }

    public SelectableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present when inflation ends are wired; children added later get no click
        // listener.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == selected) {
            cancelSelected();
            return;
        }
        // For a switch from A to B, the listener hears (A, false) and then (B, true).
        View old = selected;
        selected = v;
        v.setSelected(true);
        if (old != null) {
            old.setSelected(false);
            notify(old, false);
        }
        notify(v, true);
    }

    public void cancelSelected() {
        View old = selected;
        if (old != null) {
            selected = null;
            old.setSelected(false);
            notify(old, false);
        }
    }

    public void clearSelection() {
        cancelSelected();
    }

    /**
     * Does nothing when no view is selected or when the selected view has another id.
     */
    public void cancelSelectedIfSelecting(int id) {
        if (selected != null && selected.getId() == id) {
            cancelSelected();
        }
    }

    public View getSelectedView() {
        return selected;
    }

    /**
     * Without a listener, changes show only through each view's selected state.
     */
    private void notify(View v, boolean isSelected) {
        if (listener != null) {
            listener.onSelected(v, isSelected);
        }
    }
}
