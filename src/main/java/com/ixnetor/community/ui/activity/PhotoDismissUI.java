/*
 * Lets the user pick a JPEG or PNG from the system gallery and shows a small, blurred,
 * EXIF-rotated copy in the thumbnail view; tapping the thumbnail opens a larger view of the picked
 * image. The pick is turned into a file path, decoded and blurred on a worker thread. The result
 * reaches the UI thread through the Handler callback. mSelectedImgPath is shared between that
 * worker and the big-view launch.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.FastBlur;
import com.ixnetor.community.utils.ImageUtil;

public class PhotoDismissUI extends Activity implements Handler.Callback {
    /**
     * Request codes that let onActivityResult tell which launched screen is returning.
     */
    private final int IMAGE_CHOOSE_CODE = 0;
    private final int IMAGE_SHOW_CODE = 1;

    private Handler mHandler;
    private ImageView mIv;
    private String mSelectedImgPath;
    private int mScreenWidth, mScreenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_dismiss_ui);

        mIv = (ImageView) findViewById(R.id.iv_thumbnail);

        // The Handler is built on the UI thread, so messages sent from the worker thread are
        // handled on that thread, where mIv may be touched.
        mHandler = new Handler(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_thumbnail:
                /** process a big view of selected photo */
                showBigPic();
                break;
            case R.id.btn_choose_photo:
                /** start the system photo-choose Intent */
                chooseSystemPhoto();
                break;
        }
    }

    private void showBigPic() {
        Intent intent = new Intent(this, PhotoViewUI_.class);
        // Sends the path from the last pick, which is null until a pick has completed.
        intent.putExtra(PhotoViewUI.EXTRA_SMALL_IMG_PATH, mSelectedImgPath);
        startActivityForResult(intent, IMAGE_SHOW_CODE);
    }

    private void chooseSystemPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_CHOOSE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery pick is processed; a cancelled pick returns a code other than
        // RESULT_OK and is ignored.
        if (requestCode == IMAGE_CHOOSE_CODE && resultCode == RESULT_OK) {
            final Uri uri = data.getData();

            // The query, decode and blur run off the UI thread so they do not block it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getImgPath(uri);
                }
            }).start();

        } else if (requestCode == IMAGE_SHOW_CODE) {
            Log.d("Eden", "PhotoViewUI returned!");
        }
    }

    private void getImgPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Restricts the row to JPEG or PNG; a picked item of another type yields no row, so the
        // method returns early.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = new String[]{"image/jpeg", "image/png"};
        Cursor cursor = getContentResolver().query(uri, proj, selection, selectionArgs, null);
        if (cursor != null) {
            // An empty cursor has no row to read, so the pick is dropped.
            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            mSelectedImgPath = cursor.getString(column_index);
            cursor.close();
        }

        // Decodes with 100 by 100 as the requested size, then rotates by the file's EXIF
        // orientation before the blur runs.
        Bitmap bitmap = ImageUtil.decodeBitmapFromFile(mSelectedImgPath, 100, 100);

        bitmap = ImageUtil.rotateBitmapByExif(mSelectedImgPath, bitmap);

        long start = System.currentTimeMillis();
        // Blur radius is 10; the last argument is true only when the decoded bitmap is mutable.
        // The elapsed milliseconds are logged to time the blur.
        bitmap = FastBlur.doBlur(bitmap, 10, bitmap.isMutable() ? true : false);
        long diff = System.currentTimeMillis() - start;
        Log.d("Eden", "time-diff-blur--: " + diff);

        Message msg = mHandler.obtainMessage();
        msg.obj = bitmap;
        msg.what = 0;
        // what 0 is the only code handleMessage acts on; the bitmap travels in obj.
        mHandler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Bitmap bitmap = (Bitmap) msg.obj;
                mIv.setImageBitmap(bitmap);
                break;
        }
        // Returning false lets Handler.handleMessage run after this callback as well.
        return false;
    }
}
