/*
 * One no-argument callback that a list calls to start a refresh.
 */
package com.ixnetor.community.ui.view;

/**
 * CustomListView 被下拉刷新时回调
 */
public interface RefreshListener {
    void onRefresh();
}
