/*
 * Supplies only its layout resource to BaseFragment; initView and initData do nothing, so the
 * screen shows only that layout's static content.
 */
package com.ixnetor.community.ui.fragment;

import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;

public class GroupZhaiyouJoinedFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_zhaiyou_joined;
    }

    @Override
    protected void initView(View root) {

    }

    @Override
    protected void initData() {

    }

}
