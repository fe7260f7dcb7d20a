package com.ixnetor.community.mvp.model.pay;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnetor.community.YzApplication;

/**
 * 选中的充值档位：金额（元）、得到的钻石、赠送数、是否双倍
 */
public class DiamondPrefs {
    private static DiamondPrefs instance;
    private final SharedPreferences sp = YzApplication.appContext.getSharedPreferences("diamond_prefs", Context.MODE_PRIVATE);

    public static DiamondPrefs getInstance() {
        if (instance == null) {
            instance = new DiamondPrefs();
        }
        return instance;
    }

    public void setAmount(int amount) {
        sp.edit().putInt("amount", amount).apply();
    }

    public int getAmount() {
        return sp.getInt("amount", 0);
    }

    public void setDiamond(float diamond) {
        sp.edit().putFloat("diamond", diamond).apply();
    }

    public float getDiamond() {
        return sp.getFloat("diamond", 0);
    }

    public void setFreeNum(int freeNum) {
        sp.edit().putInt("freenum", freeNum).apply();
    }

    public int getFreeNum() {
        return sp.getInt("freenum", 0);
    }

    public void setDouble(boolean isDouble) {
        sp.edit().putBoolean("double", isDouble).apply();
    }

    public boolean isDouble() {
        return sp.getBoolean("double", false);
    }
}
