package com.ixnetor.community.d;

import android.content.Context;
import android.net.Uri;

import com.ixnetor.community.utils.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 混淆名：即 BitmapUtils 的图片压缩和 Uri 转路径
 */
public class FileUtils {

    public static String compressImage(File file, int quality) throws FileNotFoundException {
        return BitmapUtils.compressAndSaveImage(file, quality);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return BitmapUtils.getPathFromUri(context, uri);
    }
}
