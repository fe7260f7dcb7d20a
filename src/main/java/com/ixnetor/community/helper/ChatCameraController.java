/*
 * Controls a camera panel: it finds the preview surface and three buttons inside the given root
 * and routes taps to take a picture, switch camera, toggle the light or open a photo picker. The
 * IxneTorCameraHelper is created lazily by the first openCamera, so switchCamera, toggleLight,
 * takePicture, the rotation getters and closeCamera depend on openCamera having run. The helper
 * reports its preview size back through onSizeChanged, which changes the panel's bottom margin.
 * showCamera and hiddenCamera only toggle visibility and play the slide animations.
 */
package com.ixnetor.community.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.ChoosePhotosActivity_;
import com.ixnetor.community.ui.view.camera.EasyCamera;
import com.ixnetor.community.ui.view.camera.IxneTorCameraHelper;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;

public class ChatCameraController implements View.OnClickListener , IxneTorCameraHelper.OnSizeChangedListener {

	private Activity context;
	private SurfaceView surfaceView;
	private ViewGroup rootView;
	private ImageButton ibSwitch;
	private ImageButton ibLight;
	private ImageButton ibAlbum;
	private IxneTorCameraHelper cameraHelper;
	private int ibAlbumMarginBottom;
	private EasyCamera.PictureCallback takePhotoCallBack;
	public static final int CODE_REQUEST_PICK_PHOTO = 0;

	public void setTakePhotoCallBack(EasyCamera.PictureCallback callBack){
		this.takePhotoCallBack = callBack;
	}

	/**
	 * The root must be a ViewGroup whose context is an Activity; both casts fail otherwise, and
	 * the Activity is needed for startActivityForResult.
	 */
	public ChatCameraController(View cameraRootView) {
		context = (Activity) cameraRootView.getContext();
		rootView = (ViewGroup) cameraRootView;
		surfaceView = (SurfaceView) findViewById(R.id.camera_view);
		ibSwitch = (ImageButton) findViewById(R.id.ib_switch_camera);
		ibLight = (ImageButton) findViewById(R.id.ib_light_camera);
		ibAlbum = (ImageButton) findViewById(R.id.ib_camera_album);
		ibAlbumMarginBottom = ((ViewGroup.MarginLayoutParams)ibAlbum.getLayoutParams()).bottomMargin;  //拿原值
		setListener();
	}

	private void setListener() {
		ibSwitch.setOnClickListener(this);
		ibLight.setOnClickListener(this);
		ibAlbum.setOnClickListener(this);
		surfaceView.setOnClickListener(this);
	}

	/**
	 * Width and height are both set to the screen width, which asks for a square preview.
	 */
	private void initCamera() {
		cameraHelper = IxneTorCameraHelper.newInstance(context, surfaceView);
		cameraHelper.setPreviewWidth(ScreenUtils.getScreenWidth(context));
		cameraHelper.setPreviewHeight(ScreenUtils.getScreenWidth(context));
		cameraHelper.setOnSizeChangedListener(this);
	}

	private Rect mPreviewBounds;
	/**
	 * The bounds are read once and cached, so later calls test against where the surface was on
	 * the first call; x and y are in global screen coordinates.
	 */
	public boolean inPreviewBounds(int x, int y){
		if(mPreviewBounds == null){
			mPreviewBounds = new Rect();
			surfaceView.getGlobalVisibleRect(mPreviewBounds);
		}
		return mPreviewBounds.contains(x, y);
	}

	public void openCamera(){
		LogUtils.debug("打开相机。。。");
		if(cameraHelper == null){
			initCamera();
		}
		cameraHelper.open();
		showCamera();
	}

	public void closeCamera(){
		LogUtils.debug("关闭相机。。。");
		hiddenCamera();
		cameraHelper.release();
	}

	public void showCamera(){
		rootView.setVisibility(View.VISIBLE);
		rootView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_bottom));
	}

	public void hiddenCamera(){
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.out_from_bottom);
		rootView.startAnimation(animation);
		rootView.setVisibility(View.GONE);
	}

	/**
	 * Only logs a successful pick; the host activity has to forward its result here for even that
	 * to happen.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == CODE_REQUEST_PICK_PHOTO) {
			LogUtils.debug("选图完成，发送。。。");
		}
	}

	public void switchCamera() {
		cameraHelper.switchCamera();
	}

	public void toggleLight() {
		// The helper returns the new light state, and the button's selected state follows it.
		boolean isLightOn = cameraHelper.toggleCameraLight();
		ibLight.setSelected(isLightOn);
	}

	public void pickPhotoFromAlbum() {
		Intent intent = new Intent(context, ChoosePhotosActivity_.class);
		// The picker receives a maximum of 6 photos and the tip text shown when that limit is
		// reached.
		intent.putExtra("extra_max_count", 6);
		intent.putExtra("extra_max_tips", "一次最多选择6张图片");
		context.startActivityForResult(intent,CODE_REQUEST_PICK_PHOTO);
	}

	/**
	 * Does nothing when no callback is set; otherwise the captured bytes and actions are passed
	 * straight through to it.
	 */
	public void takePicture() {
		if (takePhotoCallBack != null) {
			cameraHelper.takePicture(new EasyCamera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, EasyCamera.CameraActions actions) {
					takePhotoCallBack.onPictureTaken(data,actions);
				}
			});
		}
	}

	public int getCameraRotation(){
		return cameraHelper.getCameraRotation();
	}

	public int getCurrentRotation(){
		return cameraHelper.getCurrentRotation();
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

	/**
	 * The bottom margin is set to width minus height; for example a preview 1080 wide and 1440
	 * high gives −360.
	 */
	@Override
	public void onSizeChanged(int width, int height) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)rootView.getLayoutParams();
		lp.bottomMargin = width - height;
		rootView.setLayoutParams(lp);
	}

	/**
	 * Searches only within the camera root view, not the whole activity.
	 */
	public View findViewById(int id) {
		return rootView.findViewById(id);
	}
}
