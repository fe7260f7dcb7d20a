/*
 * Builds the inner fragments and opens tab index 2 when its content is set up.
 */
package com.ixnetor.community.ui.fragment;

/**
 * 主要用于切换页面
 */
public class HomePageWorldHouseFragment extends HomePageHouseBaseFragment {
    private boolean firstLoad=true;
    @Override
    public void initContent() {
        createFragments();
        switchTab(2);
    }
}
