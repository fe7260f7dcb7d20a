// Stand-in for the (customized) cocos2d-x Cocos2dxGLSurfaceView (org.cocos2dx.lib, native engine): one shared empty surface; queued engine events are dropped.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView instance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
    }

    public static synchronized Cocos2dxGLSurfaceView getInstance() {
        if (instance == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) new Cocos2dxGLSurfaceView(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** There is no GL thread without the engine, so the event is dropped. */
    @Override
    public void queueEvent(Runnable r) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public static void setChatTypeAndRoleCount(int chatType, int roleCount, Object... seats) {
    }

    /** No roles are drawn, so the first row starts at the bottom of the screen. */
    public static Rect getFirstLineRoleHeaderPosiont(int chatType) {
        int w = Resources.getSystem().getDisplayMetrics().widthPixels;
        int h = Resources.getSystem().getDisplayMetrics().heightPixels;
        return new Rect(0, h, w, h);
    }
}
