/*
 * Shows the loading state, then calls loadHouseList with 1.
 */
package com.ixnetor.community.ui.fragment;

public class HomePageCityHouseFragment extends HomePageHouseTypeBaseFragment {

    @Override
    public void loadData() {
        showLoading();
        loadHouseList(1);
    }

}
