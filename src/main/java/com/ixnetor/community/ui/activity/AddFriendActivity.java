/*
 * Entry screen for adding friends, where three taps open the search screen, the contacts screen
 * and the possible-known-people screen. Only the search is started for a result, under request
 * code 1000. When it returns with SearchAddFriendActivity.SEARCH_FRIEND_RESULT_CODE, the main
 * screen opens at index 0 and this screen closes.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.ui.view.YZTitleBar;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 添加宅友：按 ID/手机号搜索、手机通讯录、可能认识的人
 */
@EActivity(R.layout.activity_add_friend)
public class AddFriendActivity extends BaseActivity {

    @Click(R.id.tv_search_add_friend)
    void onSearchClick() {
        // Request code 1000 must match the check in onActivityResult, or the jump to the main
        // screen never happens.
        startActivityForResult(new Intent(this, SearchAddFriendActivity.class), 1000);
    }

    /** 搜索无结果时点“去首页逛逛”：回到主界面的包房标签 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == SearchAddFriendActivity.SEARCH_FRIEND_RESULT_CODE) {
            startActivity(new Intent(this, MainActivity_.class).setAction(MainActivity.ACTION_SWITCH_INDEX).putExtra("extra_index", 0));
            // Finishing here keeps this screen from staying under the main screen in the back
            // stack.
            finish();
        }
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
        if (id == YZTitleBar.CLICK_ID_LEFT) {
            finish();
        }
    }
}
