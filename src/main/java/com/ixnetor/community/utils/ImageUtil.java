/*
 * Bitmap helpers for combining, scaling, decoding, rotating, mirroring, blurring, saving and
 * fetching pictures. Most methods pass straight through to BitmapUtils. Only the portrait merge,
 * the byte-array decode, the mirror and the image-loader fetch do their own work with Android
 * graphics classes or the image loader.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;


import java.io.File;
import java.io.FileNotFoundException;

public class ImageUtil {

    /** The face drawn over the body at (x, y). */
    public static Bitmap combinePortaitPreview(Bitmap body, Bitmap face, int x, int y) {
        // The output takes the body's size in ARGB_8888, so any part of the face beyond the body's
        // edges is clipped. The body is drawn first so that the face lies on top of it.
        Bitmap out = Bitmap.createBitmap(body.getWidth(), body.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(body, 0, 0, null);
        canvas.drawBitmap(face, x, y, null);
        return out;
    }

    /** Scaled to maxWidth wide, keeping the aspect ratio. */
    public static Bitmap convertBitmap(Bitmap bitmap, int maxWidth) {
        return BitmapUtils.zoomBitmapByWidth(bitmap, maxWidth);
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return BitmapUtils.zoomBitmap(bitmap, width, height);
    }

    /** Saved as a JPEG in the temp picture dir; returns its path. */
    public static String compressPicture(File file, int quality) throws FileNotFoundException {
        return BitmapUtils.compressAndSaveImage(file, quality);
    }

    public static Bitmap decodeBitmapFromFile(String path, int width, int height) {
        return BitmapUtils.decodeSampledFile(path, width, height);
    }

    public static Bitmap decodeBitmapFromByte(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // The sample size is the smaller of the two whole-number shrink ratios, and at least 1. A
        // 4000x3000 image asked for at 1000x1000 gives min(4, 3) = 3, while an image smaller than
        // the request gives 0, which is raised to 1. Width and height must be non-zero, or the
        // division throws.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static int getBitmapRotationByExif(String path) {
        return BitmapUtils.getExifRotation(path);
    }

    public static int getBitmapRotationByExif(String path, Bitmap bitmap) {
        return BitmapUtils.getExifRotation(path);
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        return BitmapUtils.rotateBitmap(bitmap, degree);
    }

    public static Bitmap rotateBitmapByExif(String path, Bitmap bitmap) {
        return BitmapUtils.rotateBitmap(bitmap, BitmapUtils.getExifRotation(path));
    }

    /** flag 0 mirrors left-right, otherwise top-bottom. */
    public static Bitmap reverseBitmap(Bitmap bitmap, int flag) {
        Matrix matrix = new Matrix();
        if (flag == 0) {
            matrix.postScale(-1, 1);
        } else {
            matrix.postScale(1, -1);
        }
        // The filter flag smooths the result, and the output keeps the source's width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap getBlurBitmap(Bitmap bitmap) {
        return BitmapUtils.blurBitmap(bitmap, 10);
    }

    public static Bitmap getBlurBitmap(String path, int width, int height) {
        return getBlurBitmap(BitmapUtils.decodeSampledFile(path, width, height));
    }

    /** The picture of url through the image loader (its caches, else the download), null when it cannot be had. */
    public static Bitmap getCacheBitmap(String url) {
        try {
            // The load is synchronous, so it blocks the calling thread; any exception is printed
            // and becomes a null result.
            return com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getImagePathFromSystemPhotoUri(Context context, Uri uri) {
        return BitmapUtils.getPathFromUri(context, uri);
    }

    public static boolean saveBitmap2file(Bitmap.CompressFormat format, Bitmap bitmap, String fileName, String dir) {
        // Saves at the full quality of 100.
        return saveBitmap2file(format, bitmap, fileName, dir, 100);
    }

    public static boolean saveBitmap2file(Bitmap.CompressFormat format, Bitmap bitmap, String fileName, String dir, int quality) {
        return BitmapUtils.saveBitmap(format, bitmap, fileName, dir, quality);
    }
}
