/*
 * Lists the stored accounts in a swipe-to-delete list and lets the user switch to an account or
 * remove one. initData loads the accounts from AccountManager, installs the menu creator and two
 * listeners, and both listeners read the accounts list directly by row position. A row click, or
 * deleting the signed-in account, goes through switchAccount. switchAccount logs in with the
 * chosen account and reconnects, then closes all activities and reopens MainActivity_.
 */
package com.ixnetor.community.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.swipe.menu.SwipeMenu;
import com.swipe.menu.SwipeMenuCreator;
import com.swipe.menu.SwipeMenuItem;
import com.swipe.menu.SwipeMenuListView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.Account;
import com.ixnetor.community.entity.AccountSet;
import com.ixnetor.community.entity.netbean.LoginRequest;
import com.ixnetor.community.helper.ConnectionHelper;
import com.ixnetor.community.helper.ConnectionListener;
import com.ixnetor.community.helper.LoginHelper;
import com.ixnetor.community.helper.LoginVerifyListener;
import com.ixnetor.community.util.AccountManager;
import com.ixnetor.community.util.CollectionUtils;
import com.ixnetor.community.util.DialogUtil;
import com.ixnetor.community.util.ToastUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_accountmanage)
public class AccountManageActivity extends BaseActivity {

    private static final int NORMAL_VIEWTYPE = 0, LAST_VIEWTYPE = 1;
    @ViewById(R.id.swipe_menu_listview)
    SwipeMenuListView swipe_menu_listview;

    List<Account> accounts;
    AccountAdapter adapter;
    @ViewById(R.id.tvDeleteAccount)
    TextView tvDeleteAccount;
    /**
     * Builds the same one-item menu, a red delete button, for every row regardless of viewType.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void invokeIntGetView(View view, int i) {

        }

        @Override
        public void create(SwipeMenu menu, int viewType) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(context);
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.RED));
            // set item title
            deleteItem.setTitle("删除");
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };
    @ViewById(R.id.rlDeleteAccount)
    View rlDeleteAccount;

    @AfterViews
    void initData() {
        // accounts stays null when no AccountSet is stored; the delete handler checks this with
        // CollectionUtils.isEmpty.
        AccountSet accountSet = AccountManager.getAccountSet();
        if (accountSet != null) {
            accounts = accountSet.getAccounts();
        }

        swipe_menu_listview.setMenuCreator(creator);
        adapter = new AccountAdapter(this);
        swipe_menu_listview.setAdapter(adapter);

        swipe_menu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching is only offered while someone is signed in, and rows with no account
                // or no uid are ignored.
                if (AccountManager.getCurrentUid() == null) {
                    return;
                } else {
                    if (accounts.get(position) == null || accounts.get(position).getUid() == null) {
                        return;
                    }

                    // Clicking the signed-in account only shows a toast; any other account starts
                    // switchAccount.
                    if (accounts.get(position).getUid().equals(AccountManager.getCurrentUid())) {
                        ToastUtil.show("当前已是该帐号，不需要切换");
                    } else {
                        ToastUtil.show("正在切换帐号...");
                        switchAccount(accounts.get(position));
                    }

                }
            }
        });
        swipe_menu_listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // 只有一个帐号的时候
                if (!CollectionUtils.isEmpty(accounts)) {
                    // The last remaining account cannot be deleted here: a dialog is shown and
                    // nothing is removed.
                    if (1 == accounts.size()) {
                        DialogUtil.showDialog(AccountManageActivity.this);
                        return false;
                    } else {
                        // 有多个帐号的时候，检查要删除的是否是当前帐号，如果是，则要切换下一个帐号
                        Account account = accounts.get(position);
                        // Deleting the signed-in account switches to the row after it, or to the
                        // row before it when it is the last row.
                        int pos = position + 1 < accounts.size() ? position + 1 : position - 1;
                        // For example, with three accounts, deleting index 0 or index 2 both
                        // switch to index 1. The signed-in account stays in the local list here,
                        // since switchAccount ends by leaving this screen; any other account is
                        // removed from the list and the view is refreshed at once.
                        if (account.getUid().equals(AccountManager.getCurrentUid())) {
                            switchAccount(accounts.get(pos));
                        } else {
                            accounts.remove(account);
                            adapter.notifyDataSetChanged();
                        }
                        // The stored account is removed in both branches, right after the switch
                        // has only been started.
                        AccountManager.removeAccount(account);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Shows the loading indicator and logs in with the given account; the login result decides
     * which screen the user ends up on.
     */
    final void switchAccount(Account account) {
        DialogUtil.showLoading();
        LoginHelper.getInstance().loginByAccount(account, new LoginVerifyListener() {

            @Override
            public void onLoginSuccess() {

                // The listener is set before connect() so that it is in place when the connection
                // helper starts; it acts when the helper reports onDisconnectDone.
                ConnectionHelper.getInstance().setConnectionListener(new ConnectionListener() {
                    @Override
                    public void onDisconnectDone() {

                        // Removes itself from the shared ConnectionHelper so a later connection
                        // does not call back into this activity.
                        ConnectionHelper.getInstance().setConnectionListener(null);

                        finishAll();
                        MainActivity_.intent(context).start();

                    }
                });
                ConnectionHelper.getInstance().connect();

            }

            @Override
            public void onLoginError(LoginRequest loginRequest) {
                // A failed login with the stored account closes all activities and sends the user
                // to UserLoginActivity_ instead of staying here.
                ToastUtil.show("帐号失效，请重新登录");
                finishAll();
                UserLoginActivity_.intent(context).start();

            }
        });
    }

}
