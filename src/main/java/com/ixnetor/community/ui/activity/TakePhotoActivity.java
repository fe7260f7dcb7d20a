/*
 * Launches the camera to write into a cache file, then on return scales the photo down, saves it
 * as a new JPEG and hands back its path. photoFile links the launch to the result, and it survives
 * recreation through the saved instance state.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 拍照：打开相机，照片按 imageSize（或 screenWidth）的宽度缩小后保存，以 100 返回，"RESULT" 是照片路径
 */
@EActivity
public class TakePhotoActivity extends BaseActivity {
    public static final int RESULT_PHOTO = 100;
    private static final int REQUEST_CAMERA = 1;
    @Extra
    boolean needCrop;
    @Extra
    int imageSize;
    @Extra
    int screenWidth;
    private File photoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the camera was already launched, so only the file is restored and no
        // second camera starts.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photo");
            return;
        }
        // Uses a timestamped name in the external cache, or in the internal cache when external is
        // unavailable.
        photoFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(camera, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photo", photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is set only when the camera succeeded, the file exists and scaling worked. Any
        // other case finishes with no result set.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photoFile.exists()) {
            // imageSize wins when it is positive. Otherwise screenWidth is used, and 0 there means
            // no scaling.
            String path = scale(photoFile, imageSize > 0 ? imageSize : screenWidth);
            if (path != null) {
                // The result code is RESULT_PHOTO (100), not RESULT_OK, so callers must check for
                // 100.
                setResult(RESULT_PHOTO, new Intent().putExtra("RESULT", path));
            } else {
                ToastUtil.showToast("照片保存失败");
            }
        }
        // Finishes in every case, including a cancel or an unrelated request code.
        finish();
    }

    /** 宽度大于 width 时缩小到 width；width 为 0 时不缩小 */
    private String scale(File file, int width) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // A null bitmap means the file could not be decoded, and the method returns a null path.
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && bitmap.getWidth() > width) {
            // Keeps the aspect ratio, and multiplying before dividing keeps integer precision. For
            // example, 3000×2000 with width 1080 gives a height of 2000*1080/3000 = 720.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
        }
        // The scaled copy is written next to the original with a "scaled_" prefix.
        File out = new File(file.getParent(), "scaled_" + file.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            return null;
        }
        // The original is deleted only after the scaled copy was written; on failure it stays.
        file.delete();
        return out.getPath();
    }
}
