/*
 * Holds one purchase option (an amount, a doubled flag, a bonus count and a price) behind plain
 * accessors; the int passed as num is stored in a float field.
 */
package com.ixnetor.community.mvp.model.pay;

public class PayOrangeItem {

    private static PayOrangeItem payOrangeItem;

    private float num;

    private boolean doubled;

    private int giveMore;

    private int price;

    public PayOrangeItem(int num, boolean doubled, int giveMore, int price) {
        this.num = num;
        this.doubled = doubled;
        this.giveMore = giveMore;
        this.price = price;
    }

    public PayOrangeItem() {
    }

    /**
     * Made on the first call with the empty constructor, so its fields start at zero and false
     * until setters change them; later calls return the same instance.
     */
    public static PayOrangeItem getInstance() {
        if (payOrangeItem == null) {
            payOrangeItem = new PayOrangeItem();
        }
        return payOrangeItem;
    }

    public float getNum() {
        return num;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public boolean isDoubled() {
        return doubled;
    }

    public void setDoubled(boolean doubled) {
        this.doubled = doubled;
    }

    public int getGiveMore() {
        return giveMore;
    }

    public void setGiveMore(int giveMore) {
        this.giveMore = giveMore;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
