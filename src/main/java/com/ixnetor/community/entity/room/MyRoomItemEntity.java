/*
 * Plain mutable model for one room item: a type code, an image URL, a name, and a hot-fire colour
 * and count. It offers an empty constructor and an all-fields one, and unlike the response classes
 * around it, it extends nothing.
 */
package com.ixnetor.community.entity.room;

public class MyRoomItemEntity {

    private int type;

    private String mItemImageUrl;

    private String mItemName;

    private int mHotFireColor;

    private int mHotFireCount;

    public MyRoomItemEntity() {
    }

    /**
     * The parameter order differs from the field order, with type last after the two hot-fire
     * ints. For example, new MyRoomItemEntity(url, name, color, count, 2) sets type to 2.
     */
    public MyRoomItemEntity(String mItemImageUrl, String mItemName , int mHotFireColor, int mHotFireCount, int type) {
        this.mItemImageUrl = mItemImageUrl;
        this.mItemName = mItemName;
        this.mHotFireColor = mHotFireColor;
        this.mHotFireCount = mHotFireCount;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Accessor names keep the field's m prefix, as in getmItemImageUrl, so callers use these exact
     * names.
     */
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
