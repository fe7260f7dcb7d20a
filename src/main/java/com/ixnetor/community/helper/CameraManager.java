/*
 * Keeps a single android.hardware.Camera for a capture screen. The constructor scans the cameras
 * once for a front and a back id, and openCamera opens the requested facing or falls back to
 * whichever one exists. startPreview binds a SurfaceHolder, picks one size for both preview and
 * picture, rotates the display 90 degrees and autofocuses. stopPreview also releases the camera,
 * so openCamera must run again before the next startPreview, which is the order switchCamera
 * follows. takeSnapshot fires the shot on a separate thread.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import com.ixnetor.community.utils.LogUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class CameraManager {
	private static CameraManager mCameraManager;
	private Camera mCamera;
	private Camera.Parameters mParameters;
	private int mCurrentFacing;
	private int mFrontCameraId;
	private int mBackCameraId;
	private int mCameraNum;
	private boolean mCameraReady = false;
	private boolean mIsPreviewStarted;
	/**
	 * Facing starts as front, and an id of -1 means no camera with that facing was found.
	 */
	private CameraManager(){
		mCurrentFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		mFrontCameraId = -1;
		mBackCameraId = -1;
		findAvailableCameras();
	}
	
	public static synchronized CameraManager getInstance(){
		if(mCameraManager == null){
			mCameraManager = new CameraManager();
		}
		return mCameraManager;
	}
	
	/**
	 * Records the loop index of each facing as its camera id, so openCamera passes that index to
	 * Camera.open.
	 */
	private void findAvailableCameras(){
		Camera.CameraInfo info = new Camera.CameraInfo();
		int numCamera = Camera.getNumberOfCameras();
		mCameraNum = numCamera;
		// If several cameras share a facing, the highest index wins.
		for(int i= 0 ;i< numCamera;i++){
			Camera.getCameraInfo(i,info);
			if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
				mFrontCameraId = i;
			}
			if(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
				mBackCameraId = i;
			}
		}
	}
	
	public int getCameraCount(){
		return mCameraNum;
	}
	
	/**
	 * Does nothing when exactly one camera exists. Otherwise it stops the preview (which releases
	 * the camera), opens the opposite facing and restarts the preview on the same holder.
	 */
	public void switchCamera(Context context, SurfaceHolder holder){
		if(mCameraNum !=1){
			if(mCurrentFacing == Camera.CameraInfo.CAMERA_FACING_FRONT){
				stopPreview();
				openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
				startPreview(context,holder);
			}else{
				if(mCamera != null){
					mCamera.startPreview();
				}
				stopPreview();
				openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
				startPreview(context,holder);
			}
		}
	}
	
	/**
	 * Any held camera is released first. With no usable camera, mCamera stays null, and an
	 * exception from Camera.open is only printed, so callers should check getCurrentCamera for
	 * null.
	 */
	public void openCamera(int facing){
		if(mCamera != null){
			releaseCamera();
		}
		mCameraReady = false;
		try {
			if((facing == Camera.CameraInfo.CAMERA_FACING_FRONT && mFrontCameraId != -1)||(facing == Camera.CameraInfo.CAMERA_FACING_BACK && mBackCameraId != -1)){
				mCurrentFacing = facing;
				mCamera = Camera.open(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? mFrontCameraId : mBackCameraId);
				mParameters = mCamera.getParameters();
			}else{
				//请求的摄像头不存在时，改用唯一可用的摄像头
				if(mFrontCameraId == -1 && mBackCameraId != -1){
					mCurrentFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
					mCamera = Camera.open(mBackCameraId);
					mParameters = mCamera.getParameters();
				}else if(mBackCameraId == -1 && mFrontCameraId != -1){
					mCurrentFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
					mCamera = Camera.open(mFrontCameraId);
					mParameters = mCamera.getParameters();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCameraReady = true;
	}
	
	public int getCurrentFacing(){
		return mCurrentFacing;
	}
	public Camera.Parameters getCurrentParameters() {
		return mParameters;
	}
	public Camera getCurrentCamera(){
		return mCamera;
	}
	

	public void releaseCamera(){
		// Acts only on a camera opened through openCamera. It also clears the parameters and the
		// preview flag so that startPreview can run again.
		if(mCamera !=null&&mCameraReady){
			mCamera.release();
			mCamera = null;
			mParameters = null;
			mCameraReady = true;
			mIsPreviewStarted = false;
		}
	}
	
	/**
	 * Needs an open camera, because mParameters is read directly. When no common size exists, it
	 * returns null and the parameters are left unchanged.
	 */
	public Camera.Size initPictureAndPreview(){
		List<Camera.Size> supportPreSize = mParameters.getSupportedPreviewSizes();
	    List<Camera.Size> supportPicSize = mParameters.getSupportedPictureSizes();
			Camera.Size fitSize = getFitSize(supportPreSize,supportPicSize);
		    if(fitSize!=null){
		    	LogUtils.i("获得的最适合的size:"+fitSize.width+"x"+fitSize.height);
		    	mParameters.setPictureSize(fitSize.width, fitSize.height);
		    	mParameters.setPreviewSize(fitSize.width, fitSize.height);
			    mCamera.setParameters(mParameters);
		    }
		    return fitSize;
	}
	/**
	 * Finds the largest picture size that is also a preview size. Each pass compares every preview
	 * size with the current biggest picture size. A pass with no match removes that picture size
	 * from the caller's list, and i = -1 restarts the pass at 0. Example: pictures 4000x3000 and
	 * 1920x1080, previews 1920x1080 and 1280x720. The first pass drops 4000x3000, and the second
	 * matches 1920x1080. The result is null when the picture list runs out or the preview list is
	 * empty.
	 */
	public Camera.Size getFitSize(List<Camera.Size> previewSupportSizes, List<Camera.Size> picSupportSizes) {
		Camera.Size fitSize = null;
		for(int i = 0; i<previewSupportSizes.size();i++){
			Camera.Size prvSize = previewSupportSizes.get(i);
			Camera.Size biggestPicSize = getBiggestSize(picSupportSizes);
			if(biggestPicSize == null){
				fitSize = null;
				break;
			}
			if(bothSizeEquals(prvSize, biggestPicSize)){
				fitSize = prvSize;
				break;
			}
			if(i == previewSupportSizes.size()-1){
				i = -1;
				picSupportSizes.remove(biggestPicSize);
			}
		}
		return fitSize;
	}
	
	private boolean bothSizeEquals(Camera.Size size, Camera.Size biggestPicSize) {
		LogUtils.i("比较："+size.height+"　ｘ　"+size.width+"和"+biggestPicSize.height+"　ｘ　"+biggestPicSize.width);
		return size.width == biggestPicSize.width && size.height == biggestPicSize.height;
	}
	/**
	 * Compares by area; on ties the first size is kept, and an empty list gives null.
	 */
	private Camera.Size getBiggestSize(List<Camera.Size> sizes){
		Camera.Size targetSize = null;
		int product = 0;
		for(int i=0; i< sizes.size();i++){
			Camera.Size temSize = sizes.get(i);
			int temProduct = temSize.height * temSize.width;
			if (temProduct > product) {
				product = temProduct;
				targetSize = temSize;
			}
		}

		return targetSize;
	}
	/**
	 * The started flag makes repeated calls no-ops. An IOException from setPreviewDisplay leaves
	 * the flag false, so a later call can retry.
	 */
	public void startPreview(Context context, SurfaceHolder holder){
		if(!mIsPreviewStarted){
			if(mCamera!=null){
				try {
					mCamera.setPreviewDisplay(holder);
					initPictureAndPreview();
					mCamera.startPreview();
					mCamera.setDisplayOrientation(90);//设置预览显示的方向
					mCamera.autoFocus(null);
					mIsPreviewStarted = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Restarts frames on a preview that is still marked started, for example after a shot has
	 * stopped it.
	 */
	public void continuePreview(){
		if(mIsPreviewStarted){
			if(mCamera!=null){
				mCamera.startPreview(); 
			}
		}
	}
	
	/**
	 * Besides stopping, this releases and nulls the camera but leaves mParameters set.
	 */
	public void stopPreview(){
		if(mIsPreviewStarted){
			if(mCamera!=null){
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mIsPreviewStarted = false;
				mCamera.release();
				mCamera = null;
			}
		}
	}
	
	/**
	 * takePicture runs on a new thread; on boards that must stop preview first, the preview is
	 * stopped without releasing the camera.
	 */
	public void takeSnapshot(final Camera.ShutterCallback shutterCallback, final Camera.PictureCallback raw, final Camera.PictureCallback jpeg){
        if (deviceNeedsStopPreviewToShoot()) {
        	if (mCamera != null) {
        		mCamera.stopPreview();
        	}
        }
         
        if (mCamera != null) {
        	new Thread(new Runnable() {
				@Override
				public void run() {
					try {
			        	mCamera.takePicture(shutterCallback, raw, jpeg);
					} catch (RuntimeException e) {
						LogUtils.debug("take picture error.");
						e.printStackTrace();
					}
				}
			}).start();
        }
    }
	
    /**
     * Build.BOARD must equal one of these board names exactly.
     */
    public static boolean deviceNeedsStopPreviewToShoot(){
        String[] oldDevices={
                "smdk4210",
                "aries",
        };
        boolean needs = Arrays.asList(oldDevices).contains(Build.BOARD);
		return needs;
    }
}
