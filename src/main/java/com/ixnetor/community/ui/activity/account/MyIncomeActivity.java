/*
 * Shows two rows: the session user's money, or 0 when no user is in the session, and a row leading
 * to the wallet. The amount is read once from UserSession in loadData, not requested from the
 * server.
 */
package com.ixnetor.community.ui.activity.account;

import android.view.View;
import android.widget.AdapterView;

import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.ui.activity.BaseSimpleListActivity;
import com.ixnetor.community.ui.activity.zone.MyWalletActivity_;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.EActivity;

import java.util.Arrays;

/**
 * 我的收益：收到礼物得到的收益；提现和礼物变现在钱包里
 */
@EActivity
public class MyIncomeActivity extends BaseSimpleListActivity {

    @Override
    protected String getTitleText() {
        return "我的收益";
    }

    @Override
    protected void loadData() {
        SyncMeResp.UserEntity user = UserSession.getUser();
        // Row order matters: the 提现和礼物变现 row is position 1, which onItemClick checks.
        showRows(Arrays.asList("收益：" + (user == null ? 0 : user.money), "提现和礼物变现"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 only shows the amount, so taps on it do nothing.
        if (position == 1) {
            MyWalletActivity_.intent(this).start();
        }
    }
}
