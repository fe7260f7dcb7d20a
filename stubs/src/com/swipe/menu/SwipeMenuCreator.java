// Stand-in for the SwipeMenuListView fork (com.swipe.menu, no served artifact): builds a row's menu; invokeIntGetView adjusts a built row.
package com.swipe.menu;

import android.view.View;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu, int position);

    void invokeIntGetView(View contentView, int position);
}
