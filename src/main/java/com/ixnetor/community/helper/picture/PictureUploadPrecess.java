/*
 * Prepares a locally chosen picture message for sending. process records the EXIF rotation of the
 * original file and sets state 1. It then writes a blurred thumbnail and a scaled copy of the
 * picture into the message-picture temp directory, repointing thumbnailPath and objectPath at
 * them. The blurred bitmap is also kept in BlurImageCache under its file path.
 */
package com.ixnetor.community.helper.picture;

import android.graphics.Bitmap;

import com.ixnetor.community.entity.im.chat.core.base.ObjectState;
import com.ixnetor.community.helper.BlurImageCache;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.StringUtils;

public class PictureUploadPrecess implements PicturePrecess {

    @Override
    public void process(ObjectState message) {

        // Rotation must be read here, while objectPath still names the original file, because
        // saveScaledBitmap replaces it.
        message.rotation = ImageUtil.getBitmapRotationByExif(message.objectPath);
        message.state = 1;
        saveBlurBitmap(message);
        saveScaledBitmap(message);
    }

    /**
     * 保存模糊图片Bitmap缓存到本地及缓存
     */
    private void saveBlurBitmap(ObjectState message) {
        // For example, a thumbnailPath of "/dcim/p.jpg" gives "blur_p.jpg".
        String fileName = "blur_" + message.thumbnailPath.substring(message.thumbnailPath.lastIndexOf("/") + 1);
        String blurImgPath = FileDirManager.getAbsPath(FileDirManager.PubDirType.PUB_DIR_MSG_PIC_TEMP, fileName);
        // A cached bitmap is reused, and no file is written again.
        Bitmap bitmap = BlurImageCache.getInstance().get(blurImgPath);
        if (bitmap == null) {
            bitmap = ImageUtil.getBlurBitmap(message.thumbnailPath, 80, 80);
            FileDirManager.saveBtimap(FileDirManager.PubDirType.PUB_DIR_MSG_PIC_TEMP, fileName, bitmap, 60);
            BlurImageCache.getInstance().put(blurImgPath, bitmap);
        }

        // Set on both paths, so thumbnailPath always ends up as the blur file path, which is also
        // the cache key.
        message.thumbnailPath = blurImgPath;
    }

    /**
     * 保存缩放后的图片到指定本地
     */
    private void saveScaledBitmap(ObjectState objectState) {
        Bitmap bitmap = ImageUtil.decodeBitmapFromFile(objectState.objectPath, 1080, 1);
        String fileName = objectState.objectPath.substring(objectState.objectPath.lastIndexOf("/") + 1);

        // The millisecond timestamp gives each saved copy its own name, so repeated sends of one
        // file do not overwrite each other.
        fileName = StringUtils.getNameWithoutPostfix(fileName) + "_" + System.currentTimeMillis() + "." + StringUtils.getFilePostfix(fileName);
        String path = FileDirManager.saveBtimap(FileDirManager.PubDirType.PUB_DIR_MSG_PIC_TEMP, fileName, bitmap, 100);
        LogUtils.debug("saveScaledBitmap-->>filePath: " + path);

        // From here on, objectPath names the copy that PictureMessageSender hashes and uploads.
        objectState.objectPath = path;

    }

}
