/*
 * Lists the accounts on the account management screen, reading the activity's accounts list
 * directly on each call. Each row is a TextView built in code showing nickname and uid, with "当前"
 * appended to the row whose uid equals the current uid.
 */
package com.ixnetor.community.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.Account;
import com.ixnetor.community.util.AccountManager;
import com.ixnetor.community.utils.DensityUtils;

/**
 * 帐号管理里的帐号列表：昵称和宅号，当前登录的帐号标出"当前"
 */
class AccountAdapter extends BaseAdapter {
    private final AccountManageActivity activity;

    AccountAdapter(AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return activity.accounts == null ? 0 : activity.accounts.size();
    }

    @Override
    public Account getItem(int position) {
        return activity.accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are only created as TextViews below, so a recycled view can be cast directly.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(DensityUtils.dpToPx(activity, 16), 0, DensityUtils.dpToPx(activity, 16), 0);
            // Each row is 56dp tall, with 16dp padding on both sides.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(activity, 56)));
            row.setTextColor(activity.getResources().getColor(R.color.black_text));
        }
        Account account = getItem(position);
        // An account without user data shows an empty nickname.
        String name = account.getUser() == null ? "" : account.getUser().nickname;
        boolean current = account.getUid() != null && account.getUid().equals(AccountManager.getCurrentUid());
        // For example nickname "abc" with uid 1001 as the current account gives "abc（宅号：1001）
        // 当前"; a null uid is never marked current.
        row.setText(name + "（宅号：" + account.getUid() + "）" + (current ? "  当前" : ""));
        return row;
    }
}
