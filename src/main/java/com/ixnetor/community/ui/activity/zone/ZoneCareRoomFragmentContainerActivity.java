/*
 * Hosts CareRoomListFragment for the uid passed as an extra, placed in the layout's fragment
 * container.
 */
package com.ixnetor.community.ui.activity.zone;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.ui.fragment.CareRoomListFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 某人关注的房间：承载关注房间列表
 */
@EActivity(R.layout.activity_zone_care_room)
public class ZoneCareRoomFragmentContainerActivity extends BaseActivity {
    @Extra
    String uid;

    @AfterViews
    void initViews() {
        // The fragment is added only when the container is empty, so recreation keeps the restored
        // instance instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, CareRoomListFragment.newInstance(uid)).commit();
        }
    }
}
