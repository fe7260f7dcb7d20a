/*
 * Builds square black-on-white QR code bitmaps holding add-friend or add-group links, using ZXing.
 * Both public creators build the link text and pass it to getBitmap. getBitmap encodes the code
 * directly at the requested size and copies the module matrix into ARGB pixels. It returns null
 * for empty text or when encoding fails.
 */
package com.ixnetor.community.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeUtils {

    private static String getAddFriendQRCodeString(String uid, int sex) {
        // The uid and sex are joined with "&": uid "123" and sex 1 end the link with
        // "addfriend/123&1".
        return "ixnetor://addfriend/" + uid + "&" + sex;
    }

    private static String getAddGroupQRCodeString(String groupId) {
        return "ixnetor://addgroup/" + groupId;
    }



    public static Bitmap createAddFriendQRBitmap(String uid, int sex, int intSize) {
        String text = getAddFriendQRCodeString(uid, sex);
        return getBitmap(intSize, text);
    }

    public static Bitmap createAddGroupQRBitmap(String groupId, int intSize) {
        String text = getAddGroupQRCodeString(groupId);
        return getBitmap(intSize, text);
    }

    @Nullable
    private static Bitmap getBitmap(int intSize, String text) {
        Bitmap bitmap = null;
        try {
            // Null or empty text gives no bitmap at all.
            if (text == null || "".equals(text) || text.length() < 1) {
                return null;
            }
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
            // UTF-8 encodes non-ASCII text the same way on every device; margin 0 leaves no quiet
            // zone; level H is the highest error correction level, recovering about 30% damage.
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hashtable.put(EncodeHintType.MARGIN, 0);
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, intSize, intSize, hashtable);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[intSize * intSize];
            for (int y = 0; y < intSize; y++) {
                for (int x = 0; x < intSize; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and every other pixel opaque white.
                        pixels[y * intSize + x] = 0xff000000;
                    } else {
                        pixels[y * intSize + x] = 0xffffffff;
                    }

                }
            }
            bitmap = Bitmap.createBitmap(intSize, intSize, Bitmap.Config.ARGB_8888);
            double DEFAULT_ZOOM_MULTIPLE = 2.0;
            // Computes a centered square half the bitmap's width, using the width for both axes:
            // at size 200, left and top are 50 and right and bottom are 150.
            int left = (int) ((bitmap.getWidth() - bitmap.getWidth() / DEFAULT_ZOOM_MULTIPLE) / 2);
            int top = (int) ((bitmap.getWidth() - bitmap.getWidth() / DEFAULT_ZOOM_MULTIPLE) / 2);

            int right = (int) ((bitmap.getWidth() - bitmap.getWidth() / DEFAULT_ZOOM_MULTIPLE) / 2 + bitmap.getWidth() / DEFAULT_ZOOM_MULTIPLE);
            int bottom = (int) ((bitmap.getWidth() - bitmap.getWidth() / DEFAULT_ZOOM_MULTIPLE) / 2 + bitmap.getWidth() / DEFAULT_ZOOM_MULTIPLE);
            // 将像素写入图片
            bitmap.setPixels(pixels, 0, intSize, 0, 0, intSize, intSize);
            Rect mSrcRect = new Rect(left, top, right, bottom);   // 选择区域
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
