/*
 * Opens TuCameraFragment as a modal navigation activity through TuSdkHelperComponent as soon as
 * initView runs. This activity has no layout of its own, since getLayoutId returns -1, and it sets
 * up no data or events.
 */
package com.ixnetor.community.ui.activity;

import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.ui.fragment.TuCameraFragment;

import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class TakeTuPhotoActivity extends BaseFragmentActivity {
    private TuSdkHelperComponent component;
    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initView() {
        // 组件初始化
        this.component = new TuSdkHelperComponent(this);
        component.presentModalNavigationActivity(new TuCameraFragment(),true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }
}
