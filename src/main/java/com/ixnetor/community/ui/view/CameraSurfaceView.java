/*
 * Surface view that drives the shared CameraManager: on each surface change it resizes its own
 * height to the preview aspect ratio and starts the preview, and when the surface is destroyed it
 * stops it.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.ixnetor.community.helper.CameraManager;
import com.ixnetor.community.utils.LogUtils;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
    private Context mContext;
    private SurfaceHolder mSurfaceHolder;

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSurfaceHolder(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurfaceHolder(context);
    }

    public CameraSurfaceView(Context context) {
        super(context);
        initSurfaceHolder(context);
    }

    private void initSurfaceHolder(Context context) {
        mContext = context;
        mSurfaceHolder = getHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Camera.Size size = CameraManager.getInstance().initPictureAndPreview();
        // Preview width over height; e.g. 1280×720 gives about 1.78.
        double ration = (double) size.width / size.height;
        // Requires a FrameLayout parent and an exact pixel width in the params, since the new
        // height is computed from params.width.
        FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) getLayoutParams());
        // A portrait surface gets height = width × ratio, so a 720px-wide view becomes 1280px
        // tall; a landscape one divides by the ratio instead.
        if (width < height) {
            params.height = (int) (params.width * ration);
            setLayoutParams(params);
        } else {
            params.height = (int) (params.width / ration);
            setLayoutParams(params);
        }

        LogUtils.debug("ration: " + ration);
        LogUtils.debug("surface View: width:height = " + width + ":" + height);
        LogUtils.debug("surface resize View: width:height = " + params.width + ":" + params.height);

        CameraManager.getInstance().startPreview(mContext, mSurfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview only while the holder still reports a surface.
        if (mSurfaceHolder.getSurface() == null) return;

        CameraManager.getInstance().stopPreview();
        LogUtils.debug( "surface onDestroyed");
    }

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }
}
