package com.ixnetor.community.util;

import android.widget.ListView;

/**
 * Small ListView settings shared by the lists.
 */
public class ListViewUtil {

    public static void removeDividers(ListView listView) {
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }
}
