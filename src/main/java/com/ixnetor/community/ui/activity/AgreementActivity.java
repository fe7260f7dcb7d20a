/*
 * Agreement screen that only supplies its layout to BaseFragmentActivity and leaves view, data and
 * event setup empty.
 */
package com.ixnetor.community.ui.activity;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;

public class AgreementActivity extends BaseFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }
}
