/*
 * Device and app helpers. Most methods forward straight to AppUtils, ScreenUtils or UiTool, while
 * the local IP lookup, image cropping and saving pictures to the media store use platform APIs
 * here. None of the methods keep state between calls.
 */
package com.ixnetor.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

public class SystemTool {

    public static int getAppVersionCode(Context context) {
        return AppUtils.getVersionCode(context);
    }

    public static String getAppVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static String getSystemVersion() {
        return AppUtils.getOsVersion();
    }

    public static int getNetWorkType(Context context) {
        return AppUtils.getNetworkType(context);
    }

    public static String transNetWorkToString(int type) {
        return AppUtils.getNetworkTypeName(type);
    }

    public static boolean isNetAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static boolean isTopActivity(Context context) {
        return AppUtils.isAppForeground(context);
    }

    /**
     * Walks every interface and address in the order the system reports them and returns the first
     * IPv4 address that is not loopback; IPv6 addresses are passed over.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no matching address, or after any exception, the result is the empty string, not
        // null.
        return "";
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    public static void initTranslucentSystemBar(Activity activity, int colorResId) {
        // colorResId is resolved through the activity's resources first, so it must be a color
        // resource id, not a color value.
        AppUtils.setStatusBarColor(activity, activity.getResources().getColor(colorResId));
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is nothing to take the keyboard from, so the call is skipped.
        if (view != null) UiTool.hideKeyboard(view);
    }

    public static void copyToClipbord(Context context, String text) {
        AppUtils.copyToClipboard(context, text);
    }

    public static void doVibrate(Context context) {
        AppUtils.vibrate(context);
    }

    public static void sendSMS(Context context, String phone, String text) {
        AppUtils.sendSms(context, phone, text);
    }

    public static void cropImage(Activity activity, Uri uri, int width, int height, int requestCode) {
        // Width and height serve both as the aspect ratio and as the output size, so 300 by 200
        // asks for a 3:2 crop scaled to 300x200 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // With return-data false the crop comes back as a JPEG written to the same uri, not as a
        // bitmap in the result intent; the activity gets the result under requestCode.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    public static void saveBitmapToAlbum(Context context, String title, Bitmap bitmap) {
        // title is used as both the title and the description of the new media store image.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
    }

    /** Downloads the picture at url (call off the main thread) and saves it to the album. */
    public static void saveBitmapToAlbum(Context context, String title, String url) {
        try {
            // openStream does network I/O, which is why this method must run off the main thread.
            InputStream in = new URL(url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // Data that does not decode as an image gives a null bitmap, and then nothing is
            // saved. I/O failures are printed and swallowed, so the caller gets no signal either
            // way.
            if (bitmap != null) saveBitmapToAlbum(context, title, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
