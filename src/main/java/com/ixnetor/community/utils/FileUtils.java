/*
 * Gives small file helpers: create a file together with its missing parent directories, delete if
 * present, and check existence with null-safe paths.
 */
package com.ixnetor.community.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /** Creates the file and its parent directories; true when it exists afterwards. */
    public static boolean createFile(File file) {
        // Any existing path, even a directory, counts as success.
        if (file.exists()) return true;
        File parent = file.getParentFile();
        // The mkdirs result is ignored. If the parent still does not exist, createNewFile throws
        // and false is returned.
        if (parent != null && !parent.exists()) parent.mkdirs();
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    public static boolean exists(String path) {
        // A null or empty path counts as not existing.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
