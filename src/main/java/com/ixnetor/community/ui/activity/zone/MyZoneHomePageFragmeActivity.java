/*
 * Hosts MyZoneHomePageFragment in a container built in code, and refreshes the current user's
 * received gifts through refreshGift on every resume.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.fragment.MyZoneHomePageFragment_;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.EActivity;

/**
 * 我的空间（从侧边菜单、排行榜等处打开）：承载我的空间主页，收到的礼物显示在主页里
 */
@EActivity
public class MyZoneHomePageFragmeActivity extends MyZoneGiftsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container gets the id fl_fragment_container, so both the add below and the lookup in
        // onActivityResult can find it.
        container.setId(R.id.fl_fragment_container);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, new MyZoneHomePageFragment_()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshGift(UserSession.getUserId());
    }

    /** 主页以本界面开拍照，结果交给它 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes the fragment is already in the container.
        getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container).onActivityResult(requestCode, resultCode, data);
    }
}
