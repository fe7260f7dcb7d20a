/*
 * Provides the same camera panel controls on top of a Preview driven by MyApplicationInterface,
 * both created in the constructor, with the preview placed inside the camera_view FrameLayout.
 * openCamera and closeCamera toggle the panel's visibility and resume or pause the preview, and
 * onResume and onPause forward the activity lifecycle. Captured pictures reach the callback given
 * to setTakePhotoCallBack, which registers it with MyApplicationInterface. takePicture presses the
 * shutter only once a callback is set. The light state is tracked here in isCameraLightOn.
 */
package com.ixnetor.community.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.camera.MyApplicationInterface;
import com.ixnetor.community.camera.Preview;
import com.ixnetor.community.utils.LogUtils;

public class ChatCameraController2 implements View.OnClickListener {

	private Activity context;
	private RelativeLayout rootView;
	private RelativeLayout rlSwitch;
	private FrameLayout cameraView;
	private ImageButton ibSwitch;
	private ImageButton ibLight;
	private ImageButton ibAlbum;
	/**
	 * Starts false and changes only after the flash parameters have been applied without an
	 * exception.
	 */
	private boolean isCameraLightOn;
	private MyApplicationInterface myApplicationInterface;
	private Preview preview;

	private MyApplicationInterface.IPictureTakenCallBack takePhotoCallBack;
	public static final int CODE_REQUEST_PICK_PHOTO = 0;

	/**
	 * The field only gates takePicture; the pictures themselves are delivered through
	 * MyApplicationInterface.
	 */
	public void setTakePhotoCallBack(MyApplicationInterface.IPictureTakenCallBack callBack) {
		this.takePhotoCallBack = callBack;
		myApplicationInterface.setPictureTakenCallBackListener(callBack);
	}

	/**
	 * The root must be a RelativeLayout containing the three buttons and the camera_view
	 * FrameLayout.
	 */
	public ChatCameraController2(Activity activity, View cameraRootView) {
		context = activity;
		rootView = (RelativeLayout) cameraRootView;
		ibSwitch = (ImageButton) findViewById(R.id.ib_switch_camera);
		ibLight = (ImageButton) findViewById(R.id.ib_light_camera);
		ibAlbum = (ImageButton) findViewById(R.id.ib_camera_album);
		myApplicationInterface = new MyApplicationInterface(activity, null);
		// cameraView is the container that the Preview places its camera surface in.
		cameraView = (FrameLayout) findViewById(R.id.camera_view);
		preview = new Preview(myApplicationInterface, null, cameraView);
		setListener();
	}

	private void setListener() {
		ibSwitch.setOnClickListener(this);
		ibLight.setOnClickListener(this);
		ibAlbum.setOnClickListener(this);
	}

	private void initCamera() {
	}

	public void onResume() {
		preview.onResume();
	}

	public void onPause() {
		preview.onPause();
	}

	public void openCamera() {
		LogUtils.debug("打开相机。。。");
		rootView.setVisibility(View.VISIBLE);
		preview.onResume();

	}

	public void closeCamera() {
		LogUtils.debug("关闭相机。。。");
		rootView.setVisibility(View.GONE);
		preview.onPause();
	}

	private void layoutUi() {
		Resources resources = context.getResources();
		// switch to front-facing button
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlSwitch.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.topMargin = resources.getDimensionPixelSize(R.dimen.margin_normal);
		lp.rightMargin = resources.getDimensionPixelSize(R.dimen.margin_normal);
		rlSwitch.setLayoutParams(lp);
		rootView.removeView(rlSwitch);
		rootView.addView(rlSwitch);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == CODE_REQUEST_PICK_PHOTO) {
			LogUtils.debug("选图完成，发送。。。");
		}
	}

	public void switchCamera() {
		// Cycles through the cameras; for example camera 1 of 2 gives (1 + 1) % 2 = 0, which wraps
		// back to the first camera.
		if (preview.canSwitchCamera()) {
			int cameraId = preview.getCameraId();
			int n_cameras = preview.getCameraControllerManager().getNumberOfCameras();
			cameraId = (cameraId + 1) % n_cameras;
			preview.setCamera(cameraId);
		}
	}

	public void toggleLight() {
		// Only asks for the opposite state; the flag flips only if openOrCloseCameraLight manages
		// to apply it.
		boolean lightOn = !isCameraLightOn;
		openOrCloseCameraLight(lightOn);
	}

	/**
	 * Uses the legacy Camera parameters: torch mode keeps the flash lit continuously. The call is
	 * skipped when there is no open camera or the device has no flash, and any exception is
	 * swallowed, leaving the flag unchanged.
	 */
	public void openOrCloseCameraLight(boolean open) {
		Camera camera = preview.getCameraController().getCamera();
		try {
			if (camera != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
				Camera.Parameters parameters = camera.getParameters();
				if (open) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);//开启
				} else {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//关闭
				}
				camera.setParameters(parameters);
				isCameraLightOn = open;
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Picks a single image from external storage; the result returns to the activity under
	 * CODE_REQUEST_PICK_PHOTO, which is 0 here, as in ChatCameraController.
	 */
	public void pickPhotoFromAlbum() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		context.startActivityForResult(intent, CODE_REQUEST_PICK_PHOTO);
	}

	public void takePicture() {
		if (takePhotoCallBack != null) {
			preview.takePicturePressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.camera_view:
				takePicture();
				break;
			case R.id.ib_switch_camera:
				LogUtils.debug("切换相机");
				switchCamera();
				break;
			case R.id.ib_light_camera:
				LogUtils.debug("打开闪光灯");
				toggleLight();
				break;
			case R.id.ib_camera_album:
				LogUtils.debug("打开相册");
				pickPhotoFromAlbum();
				break;
		}
	}

	public View findViewById(int id) {
		return rootView.findViewById(id);
	}
}
