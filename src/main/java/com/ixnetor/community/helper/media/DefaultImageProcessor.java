/*
 * Prepares a locally picked picture for sending. process first reads the EXIF rotation of the
 * original and sets the state to 1. It then writes an 80x80-sampled, rotated copy of the thumbnail
 * and a 1080x1080-sampled copy of the original into the message picture temp directory. Each
 * helper overwrites a path on the state, thumbnailPath and objectPath respectively, with the new
 * file, so each must read its source path before replacing it.
 */
package com.ixnetor.community.helper.media;

import android.graphics.Bitmap;

import com.ixnetor.community.entity.im.chat.core.base.ObjectState;
import com.ixnetor.community.helper.BlurImageCache;
import com.ixnetor.community.utils.BitmapUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.StorageUtils;
import com.ixnetor.community.utils.TextUtil;

public  class DefaultImageProcessor implements ImageProcessor {

    @Override
    public void process(ObjectState state) {
        // The rotation is only recorded here; saveScaledImage writes the decoded pixels without
        // rotating them.
        state.rotation = BitmapUtils.getExifRotation(state.objectPath);
        state.state = 1;
        generateBlurThumbnail(state);
        saveScaledImage(state);
    }

    private void generateBlurThumbnail(ObjectState state) {
        // The name is "blur_" plus the thumbnail's file name plus the current milliseconds after
        // the extension; for example "/x/p.jpg" gives "blur_p.jpg" followed by the time digits.
        String thumbnailName = "blur_" + state.thumbnailPath.substring(state.thumbnailPath.lastIndexOf("/") + 1) + System.currentTimeMillis();
        String thumbnailPath = StorageUtils.getFilePath(StorageUtils.StorageType.PUB_DIR_MSG_PIC_TEMP, thumbnailName);
        Bitmap result = BlurImageCache.getInstance().get(thumbnailPath);
        if (result == null) {
            Bitmap bitmap = BitmapUtils.decodeSampledFile(state.thumbnailPath, 80, 80);
            // Unlike the scaled original, the small copy is rotated by its own EXIF value before
            // it is saved and cached.
            bitmap = BitmapUtils.rotateBitmap(bitmap, BitmapUtils.getExifRotation(state.thumbnailPath));
            StorageUtils.saveImage(StorageUtils.StorageType.PUB_DIR_MSG_PIC_TEMP, thumbnailName, bitmap, 100);
            BlurImageCache.getInstance().put(thumbnailPath, bitmap);
        }
        // This is set on both branches, so the state points at the blur file path whether the
        // bitmap was cached or just written.
        state.thumbnailPath = thumbnailPath;
    }

    private void saveScaledImage(ObjectState state) {
        Bitmap bitmap = BitmapUtils.decodeSampledFile(state.objectPath, 1080, 1080);
        String imageName = state.objectPath.substring(state.objectPath.lastIndexOf("/") + 1);
        // The time goes before the extension, so "img.png" becomes "img_<millis>.png".
        imageName = TextUtil.removeSuffix(imageName) + "_" + System.currentTimeMillis() + "." + TextUtil.getSuffix(imageName);
        String filePath = StorageUtils.saveImage(StorageUtils.StorageType.PUB_DIR_MSG_PIC_TEMP, imageName, bitmap, 100);
        Logger.logInfo("saveScaledBitmap-->>filePath: " + filePath);
        state.objectPath = filePath;
    }
}
