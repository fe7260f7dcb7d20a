/*
 * Fetches the user's followed list with getMyCareList and shows each user as nickname plus uid.
 * Tapping a row opens that user's zone page. users keeps the entities in the same order as the
 * rows, so onItemClick maps a row position straight back to a uid.
 */
package com.ixnetor.community.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixnetor.community.entity.CareMeMemberEntity;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;

import org.androidannotations.annotations.EActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 宅信里的"我的关注"：我关注的主播，点开看他的空间
 */
@EActivity
public class ZhaixinMyAttentionActivity extends BaseSimpleListActivity {
    /**
     * Replaced as a whole on each answer, never appended to; row i of the list is users.get(i).
     */
    private List<CareMeMemberEntity.User> users = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return "我的关注";
    }

    @Override
    protected void loadData() {
        // Only page 1 with size 50 is requested, so at most that many followed users appear, and
        // no further pages are loaded.
        addRequest(ApiRequests.getMyCareList(1, 50, new CacheCallback<CareMeMemberEntity>() {
            @Override
            public void onData(CareMeMemberEntity bean) {
                // A null user list from the server becomes an empty list, so the loop builds no
                // rows.
                users = bean.getUsers() == null ? new ArrayList<CareMeMemberEntity.User>() : bean.getUsers();
                List<String> rows = new ArrayList<>();
                for (CareMeMemberEntity.User u : users) {
                    rows.add(u.nickname + "（宅号：" + u.uid + "）");
                }
                showRows(rows);
            }
        }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The uid is turned into a String by concatenation with "" for the uid extra.
        OtherZonePageFragmentActivity_.intent(this).uid(users.get(position).uid + "").start();
    }
}
