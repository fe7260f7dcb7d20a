/*
 * A TuSDK camera fragment shows a live preview, takes a photo from the camera or the gallery
 * picker, saves it, and opens AdjustFaceActivity once a face is found in it. The displayMode field
 * drives the screen. In NOT_YET_TAKE the preview is visible and the shutter captures. A captured
 * frame (through mCameraListener) or a picked file (through onActivityResult) sets photoBitmap and
 * calls takePhotoDone. That switches to ALREADY_TAKE and hands the bitmap to adjustView, and the
 * same shutter then runs detectFace. The camera is created in viewDidLoad, stopped and restarted
 * around pause and resume, and released in onDestroyView.
 */
package com.ixnetor.community.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.yzbean.TempGlobal;
import com.ixnetor.community.ui.activity.AdjustFaceActivity;
import com.ixnetor.community.ui.activity.ChoosePhotosActivity_;
import com.ixnetor.community.ui.view.TakePhotoAdjustView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.ArrayList;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraInterface;
import org.lasque.tusdk.core.utils.hardware.TuSdkVideoCameraInterface;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuFocusTouchView;

public class TuCameraFragment extends TuFragment implements View.OnClickListener {
    private RelativeLayout cameraView;
    private TuSdkStillCameraInterface mCamera;
    private YZTitleBar yzTitleBar;
    private ImageButton imgbtn_take_photo;
    private Button btn_upload_from_photo_book;
    private Button btn_retake;
    private View titleRightView;
    private View titleLeftView;
    private TakePhotoCallBack takePhotoCallBack;
    /**
     * Decides what the shutter button does, and is written only through setViewMode.
     */
    private MODE displayMode;
    /**
     * Shared by the camera listener, onActivityResult, takePhotoDone and detectFace;
     * setViewMode(NOT_YET_TAKE) recycles it but leaves the reference in place.
     */
    private Bitmap photoBitmap;
    private TakePhotoAdjustView adjustView;
    private FaceDetector mFaceDetector;
    /**
     * Created once with room for one face and reused by every later detection.
     */
    private FaceDetector.Face[] mFace;

    public TuCameraFragment() {
        setRootViewLayoutId(R.layout.fragment_tu_camera);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host becomes the callback only if it implements TakePhotoCallBack; otherwise the
        // field stays null.
        if (activity instanceof TakePhotoCallBack) {
            takePhotoCallBack = (TakePhotoCallBack) activity;
        }
        TempGlobal.tempActivates.add(getActivity());
        YzApplication.activityStacks.add(getActivity());
    }

    @Override
    protected void loadView(ViewGroup mainView) {
        cameraView = (RelativeLayout) getViewById(R.id.fl_camera);
        imgbtn_take_photo = (ImageButton) getViewById(R.id.imgbtn_take_photo);
        btn_upload_from_photo_book = (Button) getViewById(R.id.btn_upload_from_photo_book);
        btn_retake = (Button) getViewById(R.id.btn_retake);
        yzTitleBar = (YZTitleBar) getViewById(R.id.yzTitleBar);
        adjustView = (TakePhotoAdjustView) getViewById(R.id.take_photo_adjust_view);
        imgbtn_take_photo.setOnClickListener(this);
        btn_retake.setOnClickListener(this);
        titleRightView = yzTitleBar.getRightView();
        titleLeftView = yzTitleBar.getLeftView();
        titleRightView.setOnClickListener(this);
        btn_upload_from_photo_book.setOnClickListener(this);
        titleLeftView.setOnClickListener(this);

        // The screen starts in preview mode; photoBitmap is still null here, so the recycle step
        // inside setViewMode does nothing.
        setViewMode(MODE.NOT_YET_TAKE);
    }

    @Override
    protected void viewDidLoad(ViewGroup mainView) {
        // The preview is placed in cameraView, which loadView has already looked up, so this has
        // to run after loadView.
        mCamera = TuSdk.camera(getActivity(), 0, cameraView);
        // 监听拍照
        mCamera.setCameraListener(mCameraListener);
        mCamera.setDisableCaptureSound(true);
        mCamera.setFocusTouchView(TuFocusTouchView.getLayoutId());
        mCamera.startCameraCapture();
        // 设置默认滤镜
        String[] skins = new String[]{
                //自然
                "SkinNature",
                //粉嫩
                "SkinPink",
                //果冻
                "SkinJelly",
                //黑白
                "SkinNoir",
                //红润
                "SkinRuddy",
                //清新
                "SkinPowder",
                //白皙
                "SkinSugar"};
        // Index 1 selects "SkinPink" from the list as the starting filter.
        mCamera.switchFilter(skins[1]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mCamera is null before viewDidLoad and after onDestroyView, so resume only restarts
        // capture on a live camera instance.
        if (isFragmentPause() || mCamera == null) return;
        mCamera.startCameraCapture();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code passed when the gallery picker is started in onClick.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> photoPath = data.getStringArrayListExtra("extra_result");
            // Only the first returned path is decoded, through ImageUtil with 512 by 512. If the
            // list is empty, photoBitmap keeps its old value; a bitmap already recycled by a
            // retake then produces the failure toast.
            if (!CollectionsUtils.isEmpty(photoPath)) {
                String photo = photoPath.get(0);
                photoBitmap = ImageUtil.decodeBitmapFromFile(photo, 512, 512);
            }
            takePhotoDone();
        }
    }

    /**
     * A null or recycled bitmap counts as a failed photo, and the mode is left unchanged.
     * Otherwise the screen switches to review, the photo is written as a JPEG named from
     * TempGlobal.uid into the temp picture directory, and then it is shown.
     */
    private void takePhotoDone() {
        if (photoBitmap == null || photoBitmap.isRecycled()) {
            YzToastUtils.show(getActivity(), "获取照片失败，可以再来一次吗o(>﹏<)o");
        } else {
            setViewMode(MODE.ALREADY_TAKE);
            ImageUtil.saveBitmap2file(Bitmap.CompressFormat.JPEG, photoBitmap, TempGlobal.uid + ".jpg",
                    FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP));
            adjustView.displayImageBitmap(photoBitmap);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCamera != null) {
            // Capture is stopped on pause but the camera is kept, so onResume can start capture
            // on the same instance again.
            mCamera.stopCameraCapture();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放分配的资源
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The title bar views are matched by reference. The id switch below still runs for the
        // same view and only acts when the id matches one of its cases.
        if (v == titleLeftView) {
            getActivity().finish();
        } else if (v == titleRightView) {
            handleSwitchCameraAction();
        }
        switch (v.getId()) {
            case R.id.btn_retake:
                takePhotoAgain();

                break;
            case R.id.imgbtn_take_photo:
                // One button has two jobs: in review mode it confirms the photo by running face
                // detection, and otherwise it captures.
                if (displayMode == MODE.ALREADY_TAKE) {
                    detectFace();
                } else {
                    handleCaptureAction();
                }
                break;
            case R.id.btn_upload_from_photo_book:
                startActivityForResult(new Intent(getActivity(), ChoosePhotosActivity_.class), 100);
                break;
        }
    }

    /**
     * 重新拍摄
     */
    private void takePhotoAgain() {
        // Capture is restarted first. Switching to NOT_YET_TAKE then recycles the reviewed bitmap,
        // which takePhotoDone afterwards treats as missing.
        mCamera.startCameraCapture();
        setViewMode(MODE.NOT_YET_TAKE);
    }

    //两个状态判断
    private void setViewMode(MODE mode) {
        // The mode is stored before the views change, so the next click already sees the new mode.
        displayMode = mode;
        switch (mode) {

            case NOT_YET_TAKE:
                imgbtn_take_photo.setImageResource(R.mipmap.icon_take_photo_btn);
                btn_retake.setVisibility(View.GONE);
                yzTitleBar.getRightView().setVisibility(View.VISIBLE);
                cameraView.setVisibility(View.VISIBLE);
                // The adjust view's image is hidden before the bitmap it shows is recycled on the
                // next line.
                adjustView.setDisplayImageViewVisible(View.GONE);
                recycleBitmap(photoBitmap);
                break;

            case ALREADY_TAKE:
                adjustView.setDisplayImageViewVisible(View.VISIBLE);
                cameraView.setVisibility(View.GONE);
                btn_retake.setVisibility(View.VISIBLE);
                imgbtn_take_photo.setImageResource(R.mipmap.icon_take_photo_confir);
                // The switch-camera view is hidden while a photo is under review; INVISIBLE keeps
                // its space in the title bar.
                yzTitleBar.getRightView().setVisibility(View.INVISIBLE);
                break;
        }
    }

    public enum MODE {
        NOT_YET_TAKE, ALREADY_TAKE
    }

    public interface TakePhotoCallBack {
        void onSuccess(Bitmap bitmap);
    }

    /**
     * 回收Bitmap 资源
     *
     * @param photoBitmap
     */
    private void recycleBitmap(Bitmap photoBitmap) {
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
        }
    }

    /**
     * takePhotoDone changes views and shows a toast, so the capture result is handled inside
     * runOnUiThread.
     */
    private TuSdkStillCameraInterface.TuSdkStillCameraListener mCameraListener = new TuSdkStillCameraInterface.TuSdkStillCameraListener() {

        @Override
        public void onStillCameraStateChanged(TuSdkStillCameraInterface camera,
                                              TuSdkVideoCameraInterface.CameraState state) {
        }

        @Override
        public void onStillCameraTakedPicture(TuSdkStillCameraInterface camera, final TuSdkResult tuSdkResult) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    LogUtils.i("tuSdkResult.imageOrientation:" + tuSdkResult.imageOrientation);
                    // The reported orientation picks the rotation: Down is turned 270 degrees,
                    // Left 180 and Up 90. Any other value keeps the image as delivered.
                    if (tuSdkResult.imageOrientation == ImageOrientation.Down) {
                        photoBitmap = ImageUtil.rotateBitmapByDegree(tuSdkResult.image, 270);
                    } else if (tuSdkResult.imageOrientation == ImageOrientation.Left) {
                        photoBitmap = ImageUtil.rotateBitmapByDegree(tuSdkResult.image, 180);
                    } else if (tuSdkResult.imageOrientation == ImageOrientation.Up) {
                        photoBitmap = ImageUtil.rotateBitmapByDegree(tuSdkResult.image, 90);
                    } else {
                        photoBitmap = tuSdkResult.image;
                    }
                    takePhotoDone();
                }
            });
        }

    };

    /**
     * 处理切换摄像头事件
     */
    private void handleSwitchCameraAction() {
        if (mCamera != null) mCamera.rotateCamera();
    }

    /**
     * 处理捕获照片事件
     */
    private void handleCaptureAction() {
        if (mCamera != null) mCamera.captureImage();
    }

    /**
     * Detection runs in an AsyncTask, and its result comes back in onPostExecute.
     */
    private void detectFace() {
        AsyncTask<Void, Void, Integer> detectFaceTask = new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... arg0) {
                // android.media.FaceDetector works only on RGB_565 bitmaps, so a converted copy is
                // searched and photoBitmap stays untouched.
                Bitmap tmpBitmap = photoBitmap.copy(Bitmap.Config.RGB_565, true);
                mFaceDetector = new android.media.FaceDetector(tmpBitmap.getWidth(), tmpBitmap.getHeight(),
                        1);
                if (mFace == null) {
                    mFace = new FaceDetector.Face[1];
                }
                // findFaces returns the number of faces found; with a limit of 1 and a one-slot
                // array, that is 0 or 1.
                return mFaceDetector.findFaces(tmpBitmap, mFace);
            }

            @Override
            protected void onPostExecute(Integer result) {
                // When no face is found, a dialog is shown whose button dismisses it and starts a
                // retake. When a face is found, AdjustFaceActivity receives the adjust view's
                // current total scale and X/Y offsets.
                if (result <= 0) {
                    CustomDialogUtils.showSingleSadButton(getActivity(), null, getString(R.string.tips_while_face_detect_failed), "好的(^.^)", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialogUtils.dismiss();
                            takePhotoAgain();
                        }
                    });
                } else {
                    AdjustFaceActivity.startActivity(getActivity(), adjustView.getTotalScale(), adjustView.getPostX(), adjustView.getPostY());
                }
            }
        };
        detectFaceTask.execute();
    }
}
