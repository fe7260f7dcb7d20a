/*
 * Callback reporting a click on an item's view and its position.
 */
package com.ixnetor.community.ui.view;

import android.view.View;

public interface OnItemClickListener
{
    void onItemClick(View view, int position);
}
