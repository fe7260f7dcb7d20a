package com.ixnetor.community.ui.activity;

import android.content.Intent;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 添加宅友：按 ID/手机号搜索、手机通讯录、可能认识的人
 */
@EActivity(R.layout.activity_add_friend)
public class AddFriendActivity extends BaseActivity {

    @Click(R.id.tv_search_add_friend)
    void onSearchClick() {
        startActivity(new Intent(this, SearchAddFriendActivity.class));
    }

    @Click(R.id.tv_add_from_contacts)
    void onContactsClick() {
        ContactsActivity_.intent(this).start();
    }

    @Click(R.id.tv_add_from_possible_known)
    void onPossibleKnownClick() {
        startActivity(PossibleKnownPersonUI.class);
    }

    @Override
    public void titleBarClick(int id) {
        if (id == 0) {
            finish();
        }
    }
}
