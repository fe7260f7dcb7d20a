/*
 * Shows a two-row menu for one friend, built in code without a layout file. The first row opens
 * ChangeSetActivity_ with the friend id as "extra_uid", and the second opens
 * ChangeAcquaintanceActivity_ with the id and the friend's current tag. Either tap finishes this
 * screen.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.ui.activity.ChangeAcquaintanceActivity_;
import com.ixnetor.community.utils.FriendDataManager;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 修改好友的分组或熟人标签：选一项进入对应的修改页
 */
@EActivity
public class EditAcquaintanceOrGroupActivity extends BaseActivity {
    @Extra
    String uid;
    @Extra
    String mUid;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes uid, or mUid when uid is absent; it is null if neither extra was passed.
        final String fid = uid != null ? uid : mUid;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] items = {"修改分组", "修改熟人标签"};
        for (int i = 0; i < items.length; i++) {
            // A final copy, so each listener keeps its own row: 0 for the group row, 1 for the tag
            // row.
            final int index = i;
            TextView item = new TextView(this);
            item.setText(items[i]);
            item.setPadding(48, 48, 48, 48);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == 0) {
                        startActivity(new Intent(EditAcquaintanceOrGroupActivity.this, ChangeSetActivity_.class).putExtra("extra_uid", fid));
                    } else {
                        // the screen loads only with the friend's current tag (acqId) besides the uid
                        String acqid = null;
                        // Scans every tag group's friends. If the friend is in more than one
                        // group, the last match wins; if it is in none, acqid stays null.
                        for (AcqFriend acq : FriendDataManager.getInstance().getAcqFriends())
                            for (Friend f : acq.friends) if (f.uid.equals(fid)) acqid = acq.acqBean.acqId;
                        ChangeAcquaintanceActivity_.intent(EditAcquaintanceOrGroupActivity.this).mFid(fid).mAcqid(acqid).start();
                    }
                    finish();
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
    }
}
