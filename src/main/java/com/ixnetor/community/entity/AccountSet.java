/*
 * Holds a list of accounts plus the index of the current one. newAccountSet builds a set that
 * contains a single Account from one login's data and marks index 0 as current.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.entity.netbean.SyncMeResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号集合实体
 **/
public class AccountSet {
    private List<Account> accounts;
    private int currentIndex;

    public List<Account> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * The parameter order differs from the Account constructor, which takes the response first and
     * the token third.
     */
    public static AccountSet newAccountSet(String token, String uid, SyncMeResp resp, int loginType) {
        AccountSet set = new AccountSet();
        List<Account> accounts = new ArrayList<>();
        accounts.add(new Account(resp, uid, token, loginType));
        set.setAccounts(accounts);
        set.setCurrentIndex(0);
        return set;
    }
}
