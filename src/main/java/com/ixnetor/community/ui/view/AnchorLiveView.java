/*
 * Camera preview surface for broadcasting; it only forwards its two constructors to
 * CameraGLSurfaceView.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ksy.recordlib.service.view.CameraGLSurfaceView;

public class AnchorLiveView extends CameraGLSurfaceView {
	public AnchorLiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnchorLiveView(Context context) {
		super(context);
	}
}
