/*
 * Reuses the page-set adapter for the action panel. It passes the panel's grid views straight to
 * setPages as the pages.
 */
package com.ixnetor.community.ui.adapter;

import android.view.View;

import java.util.List;

/**
 * 动作面板的 ViewPager 适配器，每页是一个格子视图
 */
public class ActionPagerAdapter extends GiftPagerAdapter {

    public void setGridViewList(List<View> gridViewList) {
        setPages(gridViewList);
    }
}
