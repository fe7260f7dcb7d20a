/*
 * Maps each StorageType onto the FileDirManager.PubDirType with the same constant name. It then
 * forwards directory, file path, image save and image load calls with that type, so callers never
 * handle PubDirType themselves.
 */
package com.ixnetor.community.utils;

import android.graphics.Bitmap;

/**
 * The public storage dirs, kept by FileDirManager (each StorageType names its PubDirType).
 */
public class StorageUtils {

    public enum StorageType {
        PUB_DIR_TYPE_LOG, PUB_DIR_TYPE_PIC_TEMP, PUB_DIR_MSG_PIC_TEMP, PUB_DIR_TYPE_HOT_DATA
    }

    private static FileDirManager.PubDirType dirType(StorageType type) {
        // The lookup goes by name, so a StorageType constant with no PubDirType of identical
        // spelling makes valueOf throw IllegalArgumentException; the two enums must be renamed
        // together.
        return FileDirManager.PubDirType.valueOf(type.name());
    }

    public static String getStorageDir(StorageType type) {
        return FileDirManager.getPublicDir(dirType(type));
    }

    /**
     * Returns exactly what getStorageDir returns for the same type.
     */
    public static String getPublicDir(StorageType type) {
        return getStorageDir(type);
    }

    public static String getFilePath(StorageType type, String fileName) {
        return FileDirManager.getAbsPath(dirType(type), fileName);
    }

    public static String saveImage(StorageType type, String fileName, Bitmap bitmap, int quality) {
        return FileDirManager.saveBtimap(dirType(type), fileName, bitmap, quality);
    }

    public static Bitmap loadBitmap(StorageType type, String fileName) {
        return FileDirManager.loadBitmap(dirType(type), fileName);
    }
}
