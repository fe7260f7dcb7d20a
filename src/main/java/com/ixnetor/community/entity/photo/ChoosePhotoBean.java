/*
 * Packs the options for a photo picker, a tip string and a maximum count, into an immutable
 * Parcelable that can be handed between components. Callers set the options on the nested builder,
 * call build(), and read them back through the getters.
 */
package com.ixnetor.community.entity.photo;

import android.os.Parcel;
import android.os.Parcelable;

public class ChoosePhotoBean implements Parcelable {

    private String maxTips;

    private int maxCount;

    /**
     * Copies the builder's values, so changing the builder after build() leaves this object as it
     * was.
     */
    private ChoosePhotoBean(ChoosePhotoBeanBuilder builder) {

        maxTips = builder.maxTips;
        maxCount = builder.maxCount;


    }

    /**
     * Reads the tip string first and then the count, matching the order writeToParcel writes them.
     * Swapping either side would misread the data.
     */
    protected ChoosePhotoBean(Parcel in) {
        maxTips = in.readString();
        maxCount = in.readInt();
    }

    public static final Creator<ChoosePhotoBean> CREATOR = new Creator<ChoosePhotoBean>() {
        @Override
        public ChoosePhotoBean createFromParcel(Parcel in) {
            return new ChoosePhotoBean(in);
        }

        @Override
        public ChoosePhotoBean[] newArray(int size) {
            return new ChoosePhotoBean[size];
        }
    };

    public String getMaxTips() {
        return maxTips;
    }

    public int getMaxCount() {
        return maxCount;
    }


    public static class ChoosePhotoBeanBuilder {

        private String maxTips;

        private int maxCount;

        public ChoosePhotoBeanBuilder() {

            // The default count is 1, and the tip is composed from it here. setMaxCount does not
            // rebuild the tip, so a caller that changes the count supplies matching text through
            // setMaxTips.
            maxCount = 1;
            maxTips = "最多选择" + maxCount + "张图片";

        }

        public ChoosePhotoBeanBuilder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public ChoosePhotoBeanBuilder setMaxTips(String maxTips) {
            this.maxTips = maxTips;
            return this;
        }

        public ChoosePhotoBean build() {
            return new ChoosePhotoBean(this);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(maxTips);
        dest.writeInt(maxCount);
    }
}
