/*
 * Turns an image Uri into a file system path. File-scheme uris return their own path, and other
 * uris are queried through the content resolver for the MediaStore DATA column of the first row.
 */
package com.ixnetor.community.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class Utils {

    /**
     * 把相册返回的 Uri 转成文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Returns null for a null uri, no row, a missing column or any query failure. The
            // cursor is closed in finally whichever way the method leaves.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            LogUtils.debug("getPath failed: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
