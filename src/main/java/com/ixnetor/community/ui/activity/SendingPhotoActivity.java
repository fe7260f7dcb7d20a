/*
 * Supplies the send-photo layout to the base activity and leaves its view, data and event hooks
 * empty.
 */
package com.ixnetor.community.ui.activity;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;

public class SendingPhotoActivity extends BaseFragmentActivity {



    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_photo;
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
