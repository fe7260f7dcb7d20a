/*
 * Describes one photo album: a name, a picture count, a cover path and a flag for the all-photos
 * entry. After construction only the count can change.
 */
package com.ixnetor.community.entity;

/**
 * 相册：名称、图片数、封面路径；allPhotos 为“最近照片”（全部图片）这一项。
 */
public class AlbumEntity {
    private String name;
    private int count;
    private String coverPath;
    private boolean allPhotos;

    public AlbumEntity(String name, int count, String coverPath) {
        // The three-argument form builds an ordinary album with the flag set to false.
        this(name, count, coverPath, false);
    }

    public AlbumEntity(String name, int count, String coverPath, boolean allPhotos) {
        this.name = name;
        this.count = count;
        this.coverPath = coverPath;
        this.allPhotos = allPhotos;
    }

    public void increaseCount() {
        // Adds one per call; for example, a count built as 0 is 3 after three calls.
        count++;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public boolean isAllPhotos() {
        return allPhotos;
    }
}
