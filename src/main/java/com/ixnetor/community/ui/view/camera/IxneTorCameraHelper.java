/*
 * Wraps the Android Camera API so a SurfaceView shows one camera's preview and can take JPEG
 * pictures, switch cameras and drive the torch. The constructor records the info of every camera.
 * open looks a camera up by facing and sets the display rotation. When a preview width and height
 * were set first, open also picks preview and picture sizes and resizes the view to match. The
 * helper registers itself as the surface callback, so surface changes restart the preview and
 * surface destruction calls release, while an orientation listener keeps currentRotation updated
 * from device tilt.
 */
package com.ixnetor.community.ui.view.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.ixnetor.community.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class IxneTorCameraHelper implements SurfaceHolder.Callback {

	/**
	 * Must be an Activity, because getDisplayRotation casts it to one; it is also used for the
	 * window manager, the package manager and the orientation listener.
	 */
	private Context context;

	/**
	 * May stay null; correctSurfaceView only notifies it when set, so it has to be set before open
	 * to hear the first size.
	 */
	private OnSizeChangedListener onSizeChangedListener;
	/** Camera drawing surface */
	private SurfaceView surfaceView;
	/** surfaceView控制类 */
	private SurfaceHolder surfaceHolder;
	/** 相机对象 */
	private EasyCamera easyCamera;
	/** 相机尺寸比较器 */
	private CameraSizeComparator sizeComparator;
	/** 相机信息集合 */
	private List<CameraInfo> cameraInfos;
	/** 相机操作集合 */
	private EasyCamera.CameraActions cameraActions;
	/** true 闪光灯打开 false 闪光灯关闭 */
	private boolean isCameraLightOn;
	/** 摄像头角度 */
	private int cameraRotation;
	/** 系统rotation 与当前相机 rotation 的差 */
	private int currentRotation;

	/** 当前相机 */
	private CameraInfo cameraInfo;
	/** preview是否为运行状态 true运行， false 停止 */
	private boolean mPrevewIsRunning;
	/** 方向监听 */
	private OrientationEventListener orientationEventListener;
	/** 预览宽 */
	private int previewWidth;
	/** 预览高 */
	private int previewHeight;

	/**
	 * The constructor only reads camera info and opens no camera; open must be called before
	 * preview, light or picture calls do anything.
	 */
	private IxneTorCameraHelper(Context context, SurfaceView surfaceView) {
		super();
		this.context = context;
		this.surfaceView = surfaceView;
		sizeComparator = new CameraSizeComparator();
		cameraInfos = new ArrayList<CameraInfo>();
		int num = Camera.getNumberOfCameras();
		LogUtils.debug("camera number " + num);
		// If there are several back cameras, the last one wins. If there are none, the first
		// camera is used.
		for (int i = 0; i < num; i++) {
			CameraInfo info = new CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK || cameraInfo == null) {
				cameraInfo = info;
			}
			cameraInfos.add(info);
		}
	}

	public static IxneTorCameraHelper newInstance(Context context, SurfaceView surfaceView) {
		IxneTorCameraHelper cameraHelper = new IxneTorCameraHelper(context, surfaceView);
		return cameraHelper;
	}

	public void setPreviewWidth(int previewWidth) {
		this.previewWidth = previewWidth;
	}

	public void setPreviewHeight(int previewHeight) {
		this.previewHeight = previewHeight;
	}

	/**
	 * The height is scaled by the preview size's width over its height. For example, previewWidth
	 * 720 and a 1280x960 size give 720*1280/960 = 960. This overwrites previewHeight, so later
	 * opens reuse the derived value.
	 */
	private void correctSurfaceView(final Size prevSize) {
		previewHeight = (int) ((float) previewWidth * prevSize.width / prevSize.height);
		LogUtils.debug("previewWidth-->>" + previewWidth + ", previewHeight-->>" + previewHeight);
		surfaceView.getLayoutParams().width = previewWidth;
		surfaceView.getLayoutParams().height = previewHeight;
		if (onSizeChangedListener != null)
			onSizeChangedListener.onSizeChanged(previewWidth, previewHeight);
		surfaceView.requestLayout();

	}

	/**
	 * cameraId is looked up as a facing value; the index of the camera found is passed to
	 * DefaultEasyCamera.open.
	 * Size and orientation parameters are only applied when both preview dimensions were set
	 * beforehand.
	 */
	public void open(int cameraId) {
		cameraInfo = getCameraInfo(cameraId);
		if (cameraInfo == null) {
			LogUtils.e("open camera error!! invalidate cameraId -->>" + cameraId);
			return;
		}
		easyCamera = DefaultEasyCamera.open(cameraInfos.indexOf(cameraInfo));
		if (previewWidth != 0 && previewHeight != 0) {
			Parameters params = easyCamera.getParameters();
			// This runs before setParameters further down, because it also writes the picture
			// rotation into params, and that value only reaches the camera when params are
			// applied.
			setCameraDisplayOrientation(easyCamera.getRawCamera(), params);// 根据屏幕方向设置camera角度
			// The previous listener is disabled and a new one is created and enabled on every call to open.
			if (orientationEventListener != null) {
				orientationEventListener.disable();
			}
			orientationEventListener = new OrientationEventListener(context) {

				@Override
				public void onOrientationChanged(int orientation) {
					orientationChanged(orientation);
				}
			};
			orientationEventListener.enable();
			// Both lists are sorted in place by width before a size is chosen.
			Size prevSize = getPreviewSize(params.getSupportedPreviewSizes(), previewWidth);
			correctSurfaceView(prevSize);
			Size picSize = getPictureSize(params.getSupportedPictureSizes(), previewWidth);
			params.setPreviewSize(prevSize.width, prevSize.height);
			params.setPictureSize(picSize.width, picSize.height);
			easyCamera.setParameters(params);
		}
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		easyCamera.alignCameraAndDisplayOrientation(windowManager);
		try {
			surfaceView.setVisibility(View.VISIBLE);
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
			// The running flag is set only if startPreview returns without throwing. cameraActions
			// is replaced again by each surfaceChanged.
			cameraActions = easyCamera.startPreview(surfaceHolder);
			if (!mPrevewIsRunning) {
				if (easyCamera != null) {
					mPrevewIsRunning = true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Device tilt is rounded to the nearest multiple of 90: 44 gives 0, 50 gives 90, and 350 gives
	 * 360, which becomes 0. For a back camera with cameraRotation 90 and tilt 90, currentRotation
	 * ends as 180. For a front camera the tilt is subtracted instead, so the same numbers give 0.
	 */
	private void orientationChanged(int orientation) {
		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
		if (easyCamera == null) return;
		orientation = (orientation + 45) / 90 * 90;
		currentRotation = orientation % 360;
		int camera_orientation = cameraRotation;
		int new_rotation;

		if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
			new_rotation = (camera_orientation - orientation + 360) % 360;
		} else {
			new_rotation = (camera_orientation + orientation) % 360;
		}
		if (new_rotation != currentRotation) {
			currentRotation = new_rotation;
		}
	}

	/**
	 * Reopens by the stored camera's facing, so the first camera recorded with that facing is the
	 * one opened.
	 */
	public void open() {
		open(cameraInfo.facing);
	}

	/**
	 * 切换摄像头
	 */
	public void switchCamera() {
		// Needs an open camera and at least two cameras. The index steps forward and wraps to 0
		// after the last camera; the old camera is stopped and closed before open runs.
		if (easyCamera == null || cameraInfos.size() < 2) {
			return;
		}
		int i = cameraInfos.indexOf(cameraInfo);
		i++;
		if (i >= cameraInfos.size()) {
			i = 0;
		}
		cameraInfo = cameraInfos.get(i);
		easyCamera.stopPreview();
		easyCamera.close();
		open();
	}

	/**
	 * 打开或者关闭灯光
	 * 
	 * @param flag
	 */
	public void openOrCloseCameraLight(boolean flag) {
		// isCameraLightOn changes only when the device reports a flash and the parameters were
		// applied. Any exception inside the try is swallowed and the flag keeps its old value.
		Camera mCamera = easyCamera.getRawCamera();
		try {
			if (mCamera != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
				Parameters parameters = mCamera.getParameters();
				if (flag) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				} else {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				}
				mCamera.setParameters(parameters);
				isCameraLightOn = flag;
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 切换开关（打开变成关闭、关闭变成打开）
	 */
	public boolean toggleCameraLight() {
		// The returned value is the state after the attempt, so on a device without flash it stays
		// the same.
		openOrCloseCameraLight(!isCameraLightOn);
		return isCameraLightOn;
	}

	public void release() {
		// This does nothing unless a camera was opened through open, even one whose preview failed
		// to start. It also runs from surfaceDestroyed, so the camera is closed whenever the surface
		// goes away.
		if(easyCamera != null){
			LogUtils.debug("IxneTorCameraHelper  release!");
			if (orientationEventListener != null) {
				orientationEventListener.disable();
			}
			// Preview is stopped before the camera is closed. Setting easyCamera to null makes a
			// second release, or a later surfaceDestroyed, do nothing.
			easyCamera.stopPreview();
			easyCamera.close();
			surfaceHolder.removeCallback(this);
			easyCamera = null;
			mPrevewIsRunning = false;
			surfaceView.setVisibility(View.GONE);
		}
	}

	public void takePicture(EasyCamera.PictureCallback jpegCallback) {
		// Does nothing until open has started a preview. The callbacks are built with the jpeg
		// callback and false for restarting the preview after callbacks.
		if (cameraActions != null) {
			cameraActions.takePicture(EasyCamera.Callbacks.create().withJpegCallback(jpegCallback)
					.withRestartPreviewAfterCallbacks(false));
		}
	}

	/**
	 * 按宽度升序排序后，取第一个宽度大于 maxWidth 且宽高比接近 1.3 的尺寸，找不到时返回最后一个
	 * 
	 * @param supportedSizes
	 * @param maxWidth
	 * @return
	 */
	public Size getPreviewSize(List<Size> supportedSizes, int maxWidth) {

		// Example: sizes 1600x1200, 640x480 and 1280x720 with maxWidth 720 sort to 640, 1280,
		// 1600. 640 is not wider than 720, and 1280x720 has ratio 1.78, which is too far from 1.3,
		// so 1600x1200 is returned. An empty list returns null.
		Collections.sort(supportedSizes, sizeComparator);
		Size size = null;
		for (int i = 0; i < supportedSizes.size(); i++) {
			size = supportedSizes.get(i);
			if (size.width > maxWidth && equalRate(size, 1.3F))
				break;
		}

		return size;
	}

	/**
	 * Uses the same rule as getPreviewSize, applied to the picture size list.
	 */
	public Size getPictureSize(List<Size> supportedSizes, int maxWidth) {
		Collections.sort(supportedSizes, sizeComparator);
		Size size = null;

		for (int i = 0; i < supportedSizes.size(); i++) {
			size = supportedSizes.get(i);
			if (size.width > maxWidth && equalRate(size, 1.3F))
				break;
		}
		return size;
	}

	public boolean equalRate(Size s, float rate) {
		// With rate 1.3 this accepts ratios from about 1.1 to 1.5, so 4:3 (1.33) passes and 16:9
		// (1.78) does not.
		float r = (float) (s.width) / (float) (s.height);
		if (Math.abs(r - rate) <= 0.2) {
			return true;
		} else {
			return false;
		}
	}

	public int getCameraRotation() {
		return cameraRotation;
	}

	public int getCurrentRotation() {
		return currentRotation;
	}

	/**
	 * For a back camera mounted at 90 degrees, display rotation 0 gives 90 and display rotation 90
	 * gives 0. For a front camera the degrees are added instead. The result drives the preview,
	 * the picture rotation and getCameraRotation.
	 */
	private void setDisplayOrientation(Camera camera, Parameters params, int degrees) {
		int result;
		if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (cameraInfo.orientation + degrees) % 360;
		} else {
			result = (cameraInfo.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
		params.setRotation(result);
		cameraRotation = result;
	}

	/**
	 * 根据屏幕方向设置camera角度
	 * 
	 * @param camera
	 */

	private void setCameraDisplayOrientation(Camera camera, Parameters params) {
		LogUtils.debug("setCameraDisplayOrientation()");
		int degrees = 0;
		int rotation = getDisplayRotation();
		// A rotation value outside the four Surface constants leaves degrees at 0.
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		setDisplayOrientation(camera, params, degrees);
	}

	private int getDisplayRotation() {
		Activity activity = (Activity) context;
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		return rotation;
	}

	/**
	 * id is compared with CameraInfo.facing, not with a camera index, and the first match in
	 * camera order wins. It returns null when no camera has that facing.
	 */
	private CameraInfo getCameraInfo(int id) {
		CameraInfo temp;
		for (Iterator<CameraInfo> cameraInfoIterator = cameraInfos.iterator(); cameraInfoIterator.hasNext(); ) {
			temp = cameraInfoIterator.next();
			if (temp.facing == id) {
				return temp;
			}
		}
		return null;
	}

	/**
	 * Compares by width only, so sizes with equal widths tie and Collections.sort keeps their
	 * original order.
	 */
	public class CameraSizeComparator implements Comparator<Camera.Size> {
		@Override
		public int compare(Size lhs, Size rhs) {
			if (lhs.width == rhs.width) {
				return 0;
			} else if (lhs.width > rhs.width) {
				return 1;
			} else {
				return -1;
			}
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtils.debug("surfaceCreated");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogUtils.debug("surfaceChanged");
		if (easyCamera != null) {
			try {
				// Each surface change starts the preview again on the given holder.
				cameraActions = easyCamera.startPreview(holder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtils.debug("surfaceDestroyed");
		// Losing the surface releases the camera, so open must be called again to get a preview
		// back.
		release();
	}

	public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
		this.onSizeChangedListener = onSizeChangedListener;
	}

	/**
	 * 
	 * SurfaceView size changed listener 用于界面布局中告知
	 * 
	 * surfaceView changed 的尺寸大小
	 */
	public static interface OnSizeChangedListener {
		/**
		 * 返回surfaceView的大小
		 * 
		 * @param x
		 *            宽度
		 * @param y
		 *            高度
		 */
		public void onSizeChanged(int x, int y);
	}

}
