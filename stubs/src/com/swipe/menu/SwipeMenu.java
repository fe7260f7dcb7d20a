// Stand-in for the SwipeMenuListView fork (com.swipe.menu, no served artifact): the items of one row's menu.
package com.swipe.menu;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
