/*
 * Display item for a bar row: image URL, name, fire icon colour and count, and an item type, with
 * getters and setters and no logic.
 */
package com.ixnetor.community.entity.zhaibar;

public class MyZhaiBarItemEntity {
    private String mItemImageUrl;// 显示头像url
    private String mItemName;// 显示名称
    private int mHotFireColor;// 显示火焰图标颜色
    private int mHotFireCount;// 显示火焰个数
    private int type;//item类型

    /**
     * Leaves the strings null and the ints 0 until the setters run.
     */
    public MyZhaiBarItemEntity() {
    }

    /**
     * Takes values in the order image URL, name, colour, count, type; the two middle ints are easy
     * to swap: (url, name, 3, 5, t) gives colour 3 and count 5.
     */
    public MyZhaiBarItemEntity(String ImageUrl, String ItemName, int HotFireColor, int count, int type) {
        mItemImageUrl = ImageUrl;
        mItemName = ItemName;
        mHotFireColor = HotFireColor;
        mHotFireCount = count;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getmItemImageUrl() {
        return mItemImageUrl;
    }

    public void setmItemImageUrl(String mItemImageUrl) {
        this.mItemImageUrl = mItemImageUrl;
    }

    public String getmItemName() {
        return mItemName;
    }

    public void setmItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    public int getmHotFireColor() {
        return mHotFireColor;
    }

    public void setmHotFireColor(int mHotFireColor) {
        this.mHotFireColor = mHotFireColor;
    }

    public int getmHotFireCount() {
        return mHotFireCount;
    }

    public void setmHotFireCount(int mHotFireCount) {
        this.mHotFireCount = mHotFireCount;
    }
}
