/*
 * Holds the recharge exchange settings in one shared instance: rate, enabled flag, starting count,
 * multiple type and an index, each read and written through plain accessors.
 */
package com.ixnetor.community.mvp.recharge;

public class RechargeSettings {
    /**
     *
     * 兑换比例
     */
    private float rate;
    /**
     *
     * 是否开启兑换钻石
     */
    private boolean enabled;
    /**
     *
     * 兑换起始钻石
     */
    private int count;
    /**
     *
     * 兑换钻石倍数
     */
    private int type;

    private  int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private static RechargeSettings instance;

    /**
     * Creates the instance on the first call; every later call returns that same object, so values
     * set anywhere are seen by later readers.
     */
    public static RechargeSettings getInstance() {
        if(instance == null){
            instance = new RechargeSettings();
        }
        return instance;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
