/*
 * Loads the server's recommended anchors, shows each as one text row, and opens the tapped
 * anchor's zone page. Rows are built from anchors in the same order, so a row's position indexes
 * straight into anchors. Leaving the screen clears its bubble in the recent-chat list.
 */
package com.ixnetor.community.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixnetor.community.entity.GetReconmmendAnchorList;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.utils.RecentChatManager;

import org.androidannotations.annotations.EActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 宅信里的推荐主播：服务器推荐的主播，点开看他的空间
 */
@EActivity
public class ReconmmendAnchorActivity extends BaseSimpleListActivity {
    /**
     * Kept in step with the shown rows and replaced as a whole on each load.
     */
    private List<GetReconmmendAnchorList.AnchorEntity> anchors = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return "推荐主播";
    }

    @Override
    protected void loadData() {
        addRequest(ApiRequests.getRecommendAnchorList(new CacheCallback<GetReconmmendAnchorList>() {
            @Override
            public void onData(GetReconmmendAnchorList bean) {
                // A null list from the server becomes an empty one, so the loop below and later
                // clicks never see null.
                anchors = bean.getList() == null ? new ArrayList<GetReconmmendAnchorList.AnchorEntity>() : bean.getList();
                List<String> rows = new ArrayList<>();
                for (GetReconmmendAnchorList.AnchorEntity a : anchors) {
                    // Row text is the nickname, two spaces, then the address, or nothing after the
                    // spaces when the address is null.
                    rows.add(a.getNickname() + "  " + (a.getAddr() == null ? "" : a.getAddr()));
                }
                showRows(rows);
            }
        }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The numeric uid is turned into a string for the zone page's extra.
        OtherZonePageFragmentActivity_.intent(this).uid(anchors.get(position).getUid() + "").start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开时清掉宅信里"主播推荐"的气泡
        RecentChatManager.getInstance().clearBubble(22, null);
    }
}
