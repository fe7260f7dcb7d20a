/*
 * Represents one local image by its file path and can be passed between Android components as a
 * Parcelable. equals and hashCode use only the path.
 */
package com.ixnetor.community.entity.photo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地一张图片；同一路径视为同一张（用于选中列表的 contains/remove）。
 */
public class PhotoEntity implements Parcelable {

    private String originalPath;

    public PhotoEntity() {
    }

    public PhotoEntity(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    @Override
    public boolean equals(Object o) {
        // A null path equals nothing, not even itself, so an entity without a path cannot be found
        // in or removed from a list through equals.
        return o instanceof PhotoEntity && originalPath != null && originalPath.equals(((PhotoEntity) o).originalPath);
    }

    @Override
    public int hashCode() {
        return originalPath == null ? 0 : originalPath.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the path, and createFromParcel reads back that single string in the same
        // order.
        dest.writeString(originalPath);
    }

    public static final Creator<PhotoEntity> CREATOR = new Creator<PhotoEntity>() {
        @Override
        public PhotoEntity createFromParcel(Parcel in) {
            return new PhotoEntity(in.readString());
        }

        @Override
        public PhotoEntity[] newArray(int size) {
            return new PhotoEntity[size];
        }
    };
}
