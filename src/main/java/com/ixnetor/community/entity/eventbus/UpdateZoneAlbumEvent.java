/*
 * Event carrying the photo URL list left after a deletion in the album preview.
 */
package com.ixnetor.community.entity.eventbus;

import java.util.List;

/**
 * 空间相册改变（大图预览里删除照片后），带着剩下的照片地址
 */
public class UpdateZoneAlbumEvent {
    private List<String> imageUrls;

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getImageUrls.
     */
    public UpdateZoneAlbumEvent(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
