/*
 * Captures or picks a portrait photo, shows it for adjustment, and then passes the adjust view's
 * scale and offsets to AdjustFaceActivity. A Preview draws the camera inside fl_preview and hands
 * captured JPEG bytes back through MyApplicationInterface's callback; a gallery pick returns a
 * file path through onActivityResult. Both routes end in takePhotoDone, which decodes the image at
 * about half the screen size and mirrors front-camera captures. It then saves a temp JPEG named
 * after TempGlobal.uid, applies EXIF rotation, and switches to ALREADY_TAKE. displayMode turns the
 * shutter button into a confirm button while a photo is shown. The preview follows the activity's
 * onResume, onPause and onDestroy.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.camera.MyApplicationInterface;
import com.ixnetor.community.camera.Preview;
import com.ixnetor.community.entity.yzbean.TempGlobal;
import com.ixnetor.community.ui.view.TakePhotoAdjustView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.YzToastUtils;

public class TakePortraitPhotoActivity extends BaseFragmentActivity {

    private ImageButton imgbtn_take_photo;//拍摄按钮/确认按钮
    private Button btn_retake;//重新拍摄按钮
    private YZTitleBar yzTitleBar;
    private FrameLayout fl_preview;
    private TakePhotoAdjustView take_photo_adjust_view;
    private Bitmap photoBitmap;
    private MODE displayMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo_face;
    }

    @Override
    protected void initView() {
        TempGlobal.tempActivates.add(this);
        imgbtn_take_photo = (ImageButton) findViewById(R.id.imgbtn_take_photo);

        btn_retake = (Button) findViewById(R.id.btn_retake);
        yzTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
        fl_preview = (FrameLayout) findViewById(R.id.fl_preview);
        take_photo_adjust_view = (TakePhotoAdjustView) findViewById(R.id.take_photo_adjust_view);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// don't let the screen dim or lock when the camera preview is active
        // The interface must exist before Preview is built, because Preview takes it as a
        // constructor argument.
        applicationInterface = new MyApplicationInterface(this,null);

        preview = new Preview(applicationInterface, null, fl_preview);
        // The screen starts in live-preview mode; the capture callback is registered last, once
        // the views and preview are ready.
        setViewMode(MODE.NOT_YET_TAKE);
        applicationInterface.setPictureTakenCallBackListener(pictureCallback);
    }

    private MyApplicationInterface applicationInterface = null;
    private Preview preview = null;
    /**
     * Every capture goes to takePhotoDone with a null path, which marks the data as camera bytes
     * rather than a file.
     */
    private MyApplicationInterface.IPictureTakenCallBack pictureCallback = new MyApplicationInterface.IPictureTakenCallBack() {
        @Override
        public boolean onPictureTaken(byte[] data) {
            takePhotoDone(data, null);
            return true;
        }
    };

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview resumes only after the activity itself has resumed.
        preview.onResume();
    }

    @Override
    public void titleBarClick(int position) {
        switch (position) {
            case YZTitleBar.CLICK_ID_RIGHT:
                clickedSwitchCamera(yzTitleBar.getRightView());
                break;
        }
    }

    /** Handle clicks for switch camera button.
     */
    private void clickedSwitchCamera(View switchCameraButton) {
        // The camera id cycles modulo the camera count. With 2 cameras and id 1, (1 + 1) % 2 = 0
        // wraps back to the first camera.
        if (preview.canSwitchCamera()) {
            int cameraId = preview.getCameraId();
            int n_cameras = preview.getCameraControllerManager().getNumberOfCameras();
            cameraId = (cameraId + 1) % n_cameras;

            // The button is disabled during setCamera so that repeated taps cannot overlap a
            // switch.
            switchCameraButton.setEnabled(false);
            preview.setCamera(cameraId);
            switchCameraButton.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        preview.onPause();
    }

    @Override
    protected void bindEvent() {
    }

    /**
     * Exactly one source is expected: data for a camera capture with path null, or a file path
     * from the gallery with data null.
     */
    private void takePhotoDone(byte[] data, String path) {
        if (path == null) {
            // Decoding is bounded by half the screen size. For example, a 1080×1920 screen gives a
            // 540×960 target.
            photoBitmap = ImageUtil.decodeBitmapFromByte(data, ScreenUtils.getScreenWidth(context) / 2, ScreenUtils.getScreenHeight(context) / 2);
            if (photoBitmap == null) {
                YzToastUtils.show(context, "获取照片失败，可以再来一次吗o(>﹏<)o");
                // On a decode failure the same camera is reopened and the mode is left unchanged,
                // so the user can simply shoot again.
                preview.setCamera(preview.getCameraId());
                return;
            }
        } else {
            photoBitmap = ImageUtil.decodeBitmapFromFile(path, ScreenUtils.getScreenWidth(context) / 2, ScreenUtils.getScreenHeight(context) / 2);
        }
        //先翻转 后保存
        if (path == null && preview.getCameraId() == 1) {//如果是前置镜头
            photoBitmap = ImageUtil.reverseBitmap(photoBitmap, 0);//水平翻转
        }
        // The bitmap is saved before the null check and before EXIF rotation; the capture branch
        // later reads rotation back from this file.
        ImageUtil.saveBitmap2file(Bitmap.CompressFormat.JPEG, photoBitmap, TempGlobal.uid + ".jpg", FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP));
        // Only the gallery branch can reach this point with a null bitmap, since the capture
        // branch has already returned on failure.
        if (photoBitmap == null) {
            YzToastUtils.show(context, "照片载入不成功，再试试？");
        } else {
            // Rotation is read from the picked file, or for a capture from the temp file just
            // written, whose name is built the same way as in the save call above.
            photoBitmap = ImageUtil.rotateBitmapByExif(path != null ? path : FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP) + TempGlobal.uid + ".jpg", photoBitmap);
            take_photo_adjust_view.displayImageBitmap(photoBitmap);
            setViewMode(MODE.ALREADY_TAKE);
        }
    }

    /**
     * NOT_YET_TAKE shows the live preview; ALREADY_TAKE hides it and shows the still image in the
     * adjust view.
     */
    public enum MODE {
        NOT_YET_TAKE,
        ALREADY_TAKE
    }

    private void setViewMode(MODE mode) {
        this.displayMode = mode;
        switch (mode) {
            case NOT_YET_TAKE:
                imgbtn_take_photo.setImageResource(R.mipmap.icon_take_photo_btn);
                btn_retake.setVisibility(View.GONE);
                yzTitleBar.getRightView().setVisibility(View.VISIBLE);
                this.fl_preview.setVisibility(View.VISIBLE);
                this.take_photo_adjust_view.setDisplayImageViewVisible(View.GONE);
                // Returning to preview frees the bitmap of the photo that was being shown.
                recycleBitmap(photoBitmap);
                break;
            case ALREADY_TAKE:
                this.take_photo_adjust_view.setDisplayImageViewVisible(View.VISIBLE);
                this.fl_preview.setVisibility(View.GONE);
                btn_retake.setVisibility(View.VISIBLE);
                imgbtn_take_photo.setImageResource(R.mipmap.icon_take_photo_confir);
                // INVISIBLE rather than GONE hides camera switching while a photo is reviewed, but
                // keeps the title bar's layout unchanged.
                yzTitleBar.getRightView().setVisibility(View.INVISIBLE);

                break;
        }

    }

    @Override
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retake:
                // The camera is reopened before preview mode is restored, because the preview may
                // have stopped after the capture.
                preview.setCamera(preview.getCameraId());
                setViewMode(MODE.NOT_YET_TAKE);
                break;
            case R.id.imgbtn_take_photo:
                // The same button either confirms the shown photo, passing the adjust view's scale
                // and offsets, or triggers a new capture.
                if (displayMode == MODE.ALREADY_TAKE) {
                    AdjustFaceActivity.startActivity(context, take_photo_adjust_view.getTotalScale(), take_photo_adjust_view.getPostX(), take_photo_adjust_view.getPostY());
                } else {
                    takePicture();
                }
                break;
            case R.id.btn_upload_from_photo_book:
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(new Intent(context, ChoosePhotosActivity_.class), 100);
                break;
        }
    }

    /**
     * Takes a photo with the current camera.
     */
    private void takePicture() {
        preview.takePicturePressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Only the first path in the returned "extra_result" list is used.
            takePhotoDone(null, data.getStringArrayListExtra("extra_result").get(0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera resources held by the preview are released when the activity is destroyed.
        preview.releaseAll();
    }

}
