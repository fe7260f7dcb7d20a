// Stand-in for the KSY streamer SDK's camera preview surface (com.ksy.recordlib, closed SDK):
// a plain GLSurfaceView that draws nothing.
package com.ksy.recordlib.service.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class CameraGLSurfaceView extends GLSurfaceView {
    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
