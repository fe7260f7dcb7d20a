/*
 * Carries what a photo preview needs: the selected photos, the photos to page through, where the
 * preview was opened from, a current position, and the selection limit with its tip. It travels as
 * a Parcelable, and the Parcel constructor reads fields in exactly the order writeToParcel writes
 * them.
 */
package com.ixnetor.community.entity.photo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PreviewPhotoBean implements Parcelable {

    /**
     * Both constructors assign both lists, so these empty initial lists are always replaced.
     */
    public ArrayList<PhotoEntity> selectedPhotos = new ArrayList<>();

    public ArrayList<PhotoEntity> previewPhotos = new ArrayList<>();

    /**
     * Meant to hold FROM_PREVIEW_SELECTED (1) or FROM_PREVIEW_ALL (2). Neither constructor checks
     * the value.
     */
    public int from;

    public int currentSelected;

    public String maxTips;

    public int maxCount;

    public static final int FROM_PREVIEW_SELECTED = 1;

    public static final int FROM_PREVIEW_ALL = 2;

    /**
     * Reads two typed lists, then two ints, a string and an int. Adding a field means adding it at
     * the same position in writeToParcel, or every later value shifts.
     */
    protected PreviewPhotoBean(Parcel in) {
        selectedPhotos = in.createTypedArrayList(PhotoEntity.CREATOR);
        previewPhotos = in.createTypedArrayList(PhotoEntity.CREATOR);
        from = in.readInt();
        currentSelected = in.readInt();
        maxTips = in.readString();
        maxCount = in.readInt();
    }

    public static final Creator<PreviewPhotoBean> CREATOR = new Creator<PreviewPhotoBean>() {
        @Override
        public PreviewPhotoBean createFromParcel(Parcel in) {
            return new PreviewPhotoBean(in);
        }

        @Override
        public PreviewPhotoBean[] newArray(int size) {
            return new PreviewPhotoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(selectedPhotos);
        dest.writeTypedList(previewPhotos);
        dest.writeInt(from);
        dest.writeInt(currentSelected);
        dest.writeString(maxTips);
        dest.writeInt(maxCount);
    }

    public PreviewPhotoBean(ArrayList<PhotoEntity> selectedPhotos,
                            ArrayList<PhotoEntity> previewPhotos,
                            int from,
                            int currentSelected,
                            String maxTips,
                            int maxCount) {
        // Stores the caller's list references rather than copies, so later changes to those lists
        // show through this object.
        this.selectedPhotos = selectedPhotos;
        this.previewPhotos = previewPhotos;
        this.from = from;
        this.currentSelected = currentSelected;
        this.maxTips = maxTips;
        this.maxCount = maxCount;
    }
}
