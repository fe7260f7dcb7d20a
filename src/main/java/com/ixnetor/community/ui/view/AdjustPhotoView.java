/*
 * Draws a single-view avatar editor: a user photo is clipped to the shape of a scaled head
 * picture, that head is drawn on a filled circle at the head offset, and the scaled body is
 * layered over the circle. init scales body and head by one ratio and builds the first clipped
 * head. Each one-finger drag or pinch calls setTouchBitmap, which rebuilds needBitmap from an
 * accumulated offset and a running photo width and then invalidates. onDraw recomposes the whole
 * circle from needBitmap on every frame. getNeedBitmap returns the latest clipped head, or null
 * before init.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;

import com.ixnetor.community.utils.LogUtils;

public class AdjustPhotoView extends View implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    private int viewWidth, headX, headY;
    /**
     * In raw pixels, not scaled by density; the body is this much narrower than the circle, and it
     * is also the body's top inset.
     */
    private int rolePaddingCircle = 50;  //圆边框与图片大小的差值
    private float trueHeadX, trueHeadY, bodyZoomRatio;
    private Matrix scaleMatrix = null;  //矩阵
    private Paint paint;
    private Bitmap roleBodyBitmap, roleHeadBitmap, photo;
    /**
     * Total drag offset of the photo inside the head, summed over every move event.
     */
    int nowX = 0;
    int nowY = 0;
    Bitmap canvasBitmap = null;
    Canvas canvas = null;
    Bitmap needBitmap = null;
    Bitmap displayBitmap = null;
    /**
     * Width the photo is currently shown at; 0 means its own width.
     */
    int scaleWidth = 0;
    int downX = 0;
    int downY = 0;
    int moveX = 0;
    int moveY = 0;
    float startDistance = 0.0f;

    /**
     * Cleared once a move event has two pointers, so a pinch does not also drag; reset on
     * ACTION_UP.
     */
    boolean isCanMove = true;

    public Bitmap getNeedBitmap() {
        return needBitmap;
    }

    private ScaleGestureDetector detector;

    public AdjustPhotoView(Context context) {
        super(context);
    }

    public AdjustPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Bitmap roleBodyBitmap, Bitmap roleHeadBitmap, Bitmap photo, int x, int y) {
        headX = x;
        headY = y;
        // Integer math: a 1080 px screen gives 972, so the body is scaled to 922 px; a 461 px body
        // gives bodyZoomRatio 2.0, and the head is scaled by the same factor.
        viewWidth = getScreenWidth() * 9 / 10;

        int requestWid = viewWidth - rolePaddingCircle;
        bodyZoomRatio = (float) requestWid / roleBodyBitmap.getWidth();
        log("roleBody原先的宽度：" + roleBodyBitmap.getWidth());
        Bitmap index = zoomBitmapKeepAspectRatio(roleBodyBitmap, requestWid);
        log("roleBody缩放后的宽度：" + index.getWidth());

        //等比缩放身体的头像
        log("roleHead原先的宽度：" + roleHeadBitmap.getWidth());
        this.roleHeadBitmap = zoomBitmapKeepAspectRatio(roleHeadBitmap, (int) (bodyZoomRatio * roleHeadBitmap.getWidth()));
        log("roleHead缩放后宽度：" + this.roleHeadBitmap.getWidth());
        this.roleBodyBitmap = index;
        this.photo = photo;
        log("ratio:" + bodyZoomRatio);

        setOnTouchListener(this);
        // Builds the first needBitmap from the scaled head and the photo set above; it runs before
        // paint is assigned, so xferDraw makes its own Paint, which the next line then replaces.
        setTouchBitmap(0, 0, 1.0f);
        paint = new Paint();
        detector = new ScaleGestureDetector(getContext(), this);
        invalidate();
    }

    /**
     * Runs on each onDraw and allocates new bitmaps each time.
     */
    private Bitmap combineBodyAndCircleBitmap() {

        //需要画在用户图片中的起始坐标
        trueHeadY = headY * bodyZoomRatio + rolePaddingCircle;
        // rolePaddingCircle / 2 is integer division, 25; e.g. headX 30 at ratio 2.0 gives 85, and
        // headY 10 gives 70.
        trueHeadX = headX * bodyZoomRatio + rolePaddingCircle / 2;

        //获得放置用户头像的最底层圆形背景
        Bitmap circleBitmap = getCircleCanvasBitmap();

        //身体的起始坐标
        int drawX = (circleBitmap.getWidth() - roleBodyBitmap.getWidth()) / 2;
        int drawY = rolePaddingCircle;

        Canvas circleCanvas = new Canvas(circleBitmap);

        // The clipped head goes down first, so the body drawn next with SRC_ATOP covers it and
        // lands only on pixels that the circle or head already holds.
        circleCanvas.drawBitmap(needBitmap, trueHeadX, trueHeadY, null);
        Bitmap bitmap = xferDraw(circleBitmap, roleBodyBitmap, PorterDuff.Mode.SRC_ATOP, drawX, drawY);
        return bitmap;
    }


    /**
     * x and y are deltas added to the stored offset; zoom is a factor relative to the current
     * shown width, with 1.0 for a plain move.
     */
    private void setTouchBitmap(int x, int y, float zoom) {

        //创建一个空的头像和身体区域合成的画布
        canvasBitmap = Bitmap.createBitmap(roleHeadBitmap.getWidth(), roleHeadBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (needBitmap != null && !needBitmap.isRecycled()) {
            needBitmap.recycle();
        }
        canvas = new Canvas(canvasBitmap);

        nowX += x;
        nowY += y;

        canvas.drawBitmap(roleHeadBitmap, 0, 0, null);

        // Starts from the original photo at the current shown width.
        displayBitmap = zoomBitmapKeepAspectRatio(photo, scaleWidth == 0 ? photo.getWidth() : scaleWidth);
        int newWidth = (int) (displayBitmap.getWidth() * zoom);
        // A zoom applies only if isMaxZoom accepts the new width, or if it shrinks a width still
        // above 1024. E.g. a 600 px photo shown at 600 with zoom 1.1 gives 660, within limits, so
        // scaleWidth becomes 660.
        if (zoom != 1.0f && (isMaxZoom(photo.getWidth(), newWidth) || (zoom < 1.0f && newWidth > 1024))) {
            if(scaleWidth==0) {
                scaleWidth = displayBitmap.getWidth();
            }

            displayBitmap = zoomBitmapKeepAspectRatio(displayBitmap, (int) (scaleWidth * zoom));
            scaleWidth = displayBitmap.getWidth();
        }

        // SRC_ATOP keeps photo pixels only where the head is opaque, clipping the photo to the
        // head shape at offset (nowX, nowY).
        needBitmap = xferDraw(canvasBitmap, displayBitmap, PorterDuff.Mode.SRC_ATOP, nowX, nowY);

        invalidate();
    }

    /**
     * True when the width is at most 1024 and within a factor of 3 of the photo's own width either
     * way; for a 600 px photo, 150 fails (ratio 4) and 1100 fails (over 1024).
     */
    private boolean isMaxZoom(int srcWid, int nowWid) {
        return nowWid <= 1024 && !((float) srcWid / nowWid > 3) && !((float) nowWid / srcWid > 3);
    }

    /**
     * A viewWidth square, transparent outside a filled circle that touches all four edges.
     */
    private Bitmap getCircleCanvasBitmap() {

        int bitmapWidth = viewWidth;
        int bitmapHeight = viewWidth;

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFBEBDB);

        canvas.drawCircle(bitmapWidth / 2f, bitmapHeight / 2f, bitmapHeight / 2f, paint);

        return bitmap;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (photo != null) {
            if (needBitmap != null) {

                canvas.drawBitmap(combineBodyAndCircleBitmap(), 0, 0, null);
            }
        }
    }

    /**
     * @param tag        要作画的背景图
     * @param xferBitmap 要往上覆盖的图
     * @param mode       覆盖模式
     * @param xferX      覆盖图的左上角相对于背景图的x轴坐标
     * @param xferY      覆盖图的左上角相对于背景图的y轴坐标
     * @return 新的覆盖后的画布
     */
    private Bitmap xferDraw(Bitmap tag, Bitmap xferBitmap, PorterDuff.Mode mode, int xferX, int xferY) {
        //获取叠加效果图容器bitmap，用于存储两张图叠加的效果图
        Bitmap containerBitmap = Bitmap.createBitmap(tag.getWidth(), tag.getHeight(), Bitmap.Config.ARGB_8888);
        //实例化画笔Paint，在画叠加图的过程中使用叠加模式对应的PorterDuffXfermode实例
        if (paint == null) {
            paint = new Paint();
        }
        //设置叠加模式
        paint.setXfermode(new PorterDuffXfermode(mode));
        //获取画布对象
        Canvas canvas = new Canvas(containerBitmap);
        //先画资源图
        canvas.drawBitmap(tag, 0, 0, null);
        //画叠加图
        canvas.drawBitmap(xferBitmap, xferX, xferY, paint);
        return containerBitmap;

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtils.i("viewWidth:" + viewWidth);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }


    public Bitmap zoomBitmapKeepAspectRatio(Bitmap bitmap, int w) {
        int h = bitmap.getHeight() * w / bitmap.getWidth();
        return zoomBitmap(bitmap, w, h);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                log("ACTION_DOWN" + event.getPointerCount());
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                log("ACTION_MOVE" + event.getPointerCount() + isCanMove);
                if (event.getPointerCount() == 2) {
                    isCanMove = false;
                }
                if (isCanMove) {
                    moveX = (int) event.getRawX() - downX;  //得到x轴的移动距离
                    moveY = (int) event.getRawY() - downY;  //得到y轴的移动距离

                    setTouchBitmap(moveX, moveY, 1.0f);
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                isCanMove = true;

                log("ACTION_UP" + event.getPointerCount());
                break;
        }
        // Every event also goes to the scale detector, and its result is what this returns.
        return detector.onTouchEvent(event);
    }

    private void log(String msg) {
    }

    private float distance(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);

        return (float) Math.sqrt(dx * dx + dy * dy);
    }


    private boolean isZoom = false;

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        log("cccc===>:" + (detector.getPreviousSpan() - detector.getCurrentSpan()));
        float scaleFactorValue = detector.getScaleFactor();
        setTouchBitmap(0, 0, scaleFactorValue);
        log("getFreeAppCanUseMemory:" + getFreeAppCanUseMemory());
        log("scaleFactorValue==>" + scaleFactorValue);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        isZoom = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        isZoom = false;
    }

    private long getFreeAppCanUseMemory() {
        long s = Runtime.getRuntime().maxMemory();
        long t = Runtime.getRuntime().totalMemory();
        long f = Runtime.getRuntime().freeMemory();
        return f;
    }
}
