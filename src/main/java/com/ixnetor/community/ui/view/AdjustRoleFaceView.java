/*
 * Lets the user drag and pinch a photo behind a body image so the photo shows only through a
 * head-shaped hole, then crops the framed part back to the head's original size. initData must run
 * first: it scales the body and head, builds the photo container and the circular body overlay,
 * and only then may displayAdjust load the photo. Touches land on the overlay and pass through
 * onTouch and the ScaleGestureDetector, which all edit the shared imageMatrix. getNeedBitmap reads
 * that matrix back to cut out the visible region.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;

public class AdjustRoleFaceView extends FrameLayout implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Field initializers run after the FrameLayout constructor returns, so getContext() is already
     * usable here; this is 20dp in pixels, the inset between the circle's edge and the body image.
     */
    private final int PHOTO_PADDING = (int) dip2Px(20);
    private ImageView photoContainer;
    private Bitmap photoBitmap;
    /**
     * The one transform for the photo: displayAdjust, drags and pinches post onto it, and
     * getMatrixRectF and getNeedBitmap read it back.
     */
    private Matrix imageMatrix;
    /**
     * Raw screen coordinates of the last handled touch; each move translates by the difference and
     * then replaces them, so motion is applied step by step.
     */
    private int startX;
    private int startY;
    private ScaleGestureDetector detector;
    /**
     * Cleared once a move event has two pointers and set again only on ACTION_UP, so a pinch never
     * also drags the photo.
     */
    private boolean isCanMove = true;
    private int photoContainerWidth, photoContainerHeight;
    /**
     * Container bounds in the container's own coordinates, cached on first use by
     * getPhotoContainerRect.
     */
    private Rect rect;
    private Bitmap aboveBitmap;
    private int viewWidth;
    /**
     * Size of the head bitmap as passed to initData, used as the output size of getNeedBitmap.
     */
    private int needWidth, needHeight;

    public AdjustRoleFaceView(Context context) {
        super(context);
    }

    public AdjustRoleFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustRoleFaceView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    //展示调整页面
    public void displayAdjust(Bitmap photoBitmap, float scale, float translateX, float translateY) {

        // The view takes over this bitmap: getNeedBitmap crops from it and onDetachedFromWindow
        // recycles it. photoContainer and imageMatrix exist only after initData.
        this.photoBitmap = photoBitmap;
        // The incoming scale and offsets refer to half the screen width (integer division); e.g. a
        // 300px container on a 1080px screen gives 300/540 ≈ 0.556, so scale 2 becomes about 1.11
        // and an offset of 100 becomes about −55.6.
        float widthScale = (float) photoContainerWidth / (getScreenWidth() / 2);
        //按容器与半屏宽的比例换算缩放和位移
        scale = scale * widthScale;
        photoContainer.setImageBitmap(photoBitmap);
        // Posted onto whatever the matrix already holds, so a second call compounds with the first
        // instead of replacing it.
        imageMatrix.postScale(scale, scale);
        // Offsets are negated: positive translateX/Y move the photo left and up.
        imageMatrix.postTranslate(-translateX * widthScale, -translateY * widthScale);
        photoContainer.setImageMatrix(imageMatrix);
    }

    //得到需要的图片
    public Bitmap getNeedBitmap() {
        // Maps the container frame back into bitmap pixels: scale is displayed width over bitmap
        // width, and the negated top-left of the mapped rect divided by it is the first visible
        // bitmap pixel. E.g. scale 2 with left −100 gives startX 50, and a 300px-wide container
        // covers 150 bitmap pixels.
        RectF rectF = getMatrixRectF();
        float scale = rectF.width() / photoBitmap.getWidth();
        int startY = -(int) (rectF.top / scale);
        int startX = -(int) (rectF.left / scale);
        int bitmapWidth = (int) (photoContainer.getWidth() / scale);
        int bitmapHeight = (int) (photoContainer.getHeight() / scale);
        // Bitmap.createBitmap throws if the region starts below zero or runs past the bitmap, so
        // this relies on the bounds handling keeping the photo over the whole container.
        Bitmap scNeed = Bitmap.createBitmap(photoBitmap, startX, startY, bitmapWidth, bitmapHeight);
        Bitmap lastNeed = zoomBitmap(scNeed, needWidth, needHeight);
        // The intermediate crop is freed only when it is neither the source photo nor the returned
        // bitmap, since createBitmap can hand back an existing bitmap.
        if (scNeed != photoBitmap && scNeed != lastNeed) {
            scNeed.recycle();
        }
        return lastNeed;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the photo given to displayAdjust once the view leaves the window, so callers must
        // not use that bitmap afterwards.
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
        }
    }

    /**
     * Order matters: initPhotoView reads roleHeadBitmap's size before getCircleRoleBodyView
     * recycles it, and adding the body view second puts it above the photo, where it receives the
     * touches.
     */
    private void addAllView() {
        initPhotoView();
        addView(photoContainer);
        addView(getCircleRoleBodyView());
    }

    private void initPhotoView() {
        // Draws the photo through its matrix, then lays the white mask from getAboveBitmap over
        // it, so the photo stays visible only inside the head shape.
        photoContainer = new ImageView(getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                canvas.drawBitmap(getAboveBitmap(), 0, 0, null);
            }
        };
        photoContainer.setScaleType(ImageView.ScaleType.MATRIX);
        imageMatrix = new Matrix();
        // 调整图片在页面的位置
        photoContainerWidth = roleHeadBitmap.getWidth();
        photoContainerHeight = roleHeadBitmap.getHeight();
        // The container matches the scaled head and sits at the head's scaled offset plus the
        // padding, the same spot where getCircleRoleBodyView opens its hole.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(photoContainerWidth,
                photoContainerHeight);
        layoutParams.topMargin = trueHeadY + PHOTO_PADDING;
        layoutParams.leftMargin = trueHeadX + PHOTO_PADDING;
        log("trueHeadY：" + (trueHeadY + PHOTO_PADDING));
        log("trueHeadX：" + (trueHeadX + PHOTO_PADDING));
        photoContainer.setLayoutParams(layoutParams);
        // 调整图片在页面的位置----
        detector = new ScaleGestureDetector(getContext(), this);
    }

    /**
     * Built once and cached: a bitmap the size of this whole view, filled white, with the skin
     * shape from getSkinBg cut out at the origin by DST_OUT, so only that shape is transparent.
     * Its size is fixed at the first draw.
     */
    private Bitmap getAboveBitmap() {
        Paint paint = new Paint();
        if (aboveBitmap == null) {
            aboveBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(aboveBitmap);
            // 画一个白色的矩形
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(getSkinBg(), 0, 0, paint);
        }
        return aboveBitmap;
    }

    /**
     * Body scaled to the circle width minus padding; recycled by getCircleRoleBodyView once the
     * overlay and skin exist.
     */
    private Bitmap roleBodyBitmap;
    private Bitmap roleHeadBitmap;
    /**
     * Head offset within the body, scaled by the same ratio as the body.
     */
    private int trueHeadX, trueHeadY;

    /**
     * Example: on a 1080px screen viewWidth is 972; with a 60px padding the body zooms to 852, so
     * an 1136px-wide body gives a ratio of 0.75 and headX 200 becomes 150. The head and its offset
     * share that ratio so they stay aligned. The bitmaps passed in are recycled here.
     */
    public void initData(Bitmap roleBodyBitmap, Bitmap roleHeadBitmap, int headX, int headY) {
        viewWidth = (int) (getScreenWidth() * 0.9f);
        needWidth = roleHeadBitmap.getWidth();
        needHeight = roleHeadBitmap.getHeight();
        int bodyZoomToWidth = viewWidth - PHOTO_PADDING * 2;
        this.roleBodyBitmap = zoomBitmapKeepAspectRatio(roleBodyBitmap, bodyZoomToWidth);
        // roleBodyBitmap here is the parameter, which hides the field, so this reads the caller's
        // original width before it is recycled below.
        float bodyZoomRatio = bodyZoomToWidth / (float) roleBodyBitmap.getWidth();
        trueHeadX = (int) (headX * bodyZoomRatio);
        trueHeadY = (int) (headY * bodyZoomRatio);
        roleBodyBitmap.recycle();
        // The parameter again: the head's original width times the body ratio.
        this.roleHeadBitmap = zoomBitmapKeepAspectRatio(roleHeadBitmap, (int) (roleHeadBitmap.getWidth() * bodyZoomRatio));
        roleHeadBitmap.recycle();
        addAllView();
    }

    /**
     * Square canvas of viewWidth: a filled circle, then the body with SRC_ATOP so it lands only
     * inside the circle, then the skin shape with DST_OUT at the head position to open a hole over
     * the photo.
     */
    private View getCircleRoleBodyView() {
        int bitmapWidth = viewWidth;
        int bitmapHeight = viewWidth;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFBEBDB);
        canvas.drawCircle((float) bitmapWidth / 2, (float) bitmapHeight / 2, (float) bitmapHeight / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(roleBodyBitmap, PHOTO_PADDING, PHOTO_PADDING, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(getSkinBg(), trueHeadX + PHOTO_PADDING, trueHeadY + PHOTO_PADDING, paint);
        // getSkinBg has already cached its result, so the mask drawn later does not need these
        // bitmaps.
        roleBodyBitmap.recycle();
        roleHeadBitmap.recycle();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // The overlay covers the photo, so drags and pinches on it reach this view's onTouch.
        imageView.setOnTouchListener(this);
        return imageView;
    }

    Bitmap bodySkin;

    /**
     * Lazily draws the scaled head, then the body at minus the head offset so the body's head
     * region lines up with the head's origin; DST_OUT keeps only head pixels where the body is
     * transparent. The first call must come before both bitmaps are recycled; on an exception it
     * logs and returns null, and the next call retries.
     */
    private Bitmap getSkinBg() {
        if (bodySkin == null) {
            try {
                log("-trueHeadX:" + -trueHeadX);
                log("-trueHeadY:" + -trueHeadY);
                bodySkin = xferDraw(roleHeadBitmap, roleBodyBitmap, PorterDuff.Mode.DST_OUT, -trueHeadX, -trueHeadY);
            } catch (Exception e) {
                log("e:" + e.toString());
            }
        }
        return bodySkin;
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private float dip2Px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 so the later int cast rounds to nearest; e.g. 20dp at density 2.625 gives 53.0,
        // so 53.
        return (dpValue * scale + 0.5f);
    }

    /**
     * 缩放
     *
     * @param bitmap 原图
     * @param w      宽
     * @param h      高
     * @return 新图
     */
    public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so the aspect ratio changes unless w and h match it; e.g.
        // 200×100 to 100×100 scales by 0.5 and 1.0.
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }

    public Bitmap zoomBitmapKeepAspectRatio(Bitmap bitmap, int w) {
        // Integer math, multiplied before dividing: a 400×600 bitmap at w 300 gives 600*300/400 =
        // 450.
        int h = bitmap.getHeight() * w / bitmap.getWidth();
        return zoomBitmap(bitmap, w, h);
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of tag: tag copied in, then xferBitmap drawn at
     * (xferX, xferY) with the given Porter-Duff mode; neither input is modified.
     */
    public Bitmap xferDraw(Bitmap tag, Bitmap xferBitmap, PorterDuff.Mode mode, int xferX, int xferY) throws IOException {
        Bitmap containerBitmap = Bitmap.createBitmap(tag.getWidth(), tag.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(containerBitmap);
        canvas.drawBitmap(tag, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(mode));
        log("xferX==>" + xferX + " xferY" + xferY);
        canvas.drawBitmap(xferBitmap, xferX, xferY, paint);
        return containerBitmap;
    }

    private void log(String msg) {
        Log.i("呵呵", msg);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a second pointer appears, dragging stays off until ACTION_UP.
                if (event.getPointerCount() == 2)//假如是多点触控不移动
                    isCanMove = false;
                if (isCanMove) {
                    int currentMoveX = (int) event.getRawX() - startX;
                    int currentMoveY = (int) event.getRawY() - startY;
                    //判断处理移动拖动线条
                    RectF photoRect = getMatrixRectF();
                    Rect correctRect = getPhotoContainerRect();
                    //判断图片left边界与容器左边界的位置关系，此时位于容器左侧X坐标为正。
                    if (photoRect.left >= correctRect.left && currentMoveX > 0)
                        currentMoveX = 0;
                    //判断图片RIGHT边界与容器RIGHT的位置关系，此时位于容器右侧X坐标为负
                    if (photoRect.right < correctRect.right && currentMoveX < 0)
                        currentMoveX = 0;
                    //判断图片top边界与容器top的关系，此时位于容器上侧Y坐标为正。
                    if (photoRect.top > correctRect.top && currentMoveY > 0)
                        currentMoveY = 0;
                    //判断图片底部边界与容器bottom的关系，此时位于容器下侧Y坐标为负。
                    if (photoRect.bottom < correctRect.bottom && currentMoveY < 0)
                        currentMoveY = 0;
                    imageMatrix.postTranslate(currentMoveX, currentMoveY);
                    checkMatrixBounds();//再次检查Matrix的边界值，防止出现留白情况。
                    photoContainer.setImageMatrix(imageMatrix);
                    // Reset to the current point so the next move applies only the new distance.
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                isCanMove = true;
                break;
        }
        // Every event also goes to the scale detector, and its result is what this listener
        // returns.
        return detector.onTouchEvent(event);
    }

    /**
     * Closes each gap by translating the opposite way, e.g. top at 12 gives deltaY −12. When the
     * photo is smaller than the container on an axis, the bottom or right correction overrides top
     * or left.
     */
    private void checkMatrixBounds() {
        RectF rect = getMatrixRectF();
        float deltaX = 0, deltaY = 0;
        final Rect correctRect = getPhotoContainerRect();
        if (rect.top > correctRect.top) deltaY = correctRect.top - rect.top;
        if (rect.bottom < correctRect.bottom)
            deltaY = correctRect.bottom - rect.bottom;
        if (rect.left > correctRect.left) deltaX = correctRect.left - rect.left;
        if (rect.right < correctRect.right)
            deltaX = correctRect.right - rect.right;
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    private Rect getPhotoContainerRect() {
        // Computed once from the container's size at first use and never refreshed.
        if (rect == null) rect = new Rect(0, 0, photoContainer.getWidth(), photoContainer.getHeight());
        return rect;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        // Applies the detector's step factor about the pinch focus.
        imageMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
        log("scale:" + scale);
        photoContainer.setImageMatrix(imageMatrix);
        if (isOutOfLine() && scale < 1) {//防止左右越界
            // Shrinking into a gap is undone only roughly with 2 − scale: 0.95 then 1.05 leaves
            // 0.9975, so a small gap can remain until correctScale enlarges the photo.
            imageMatrix.postScale(2 - scale, 2 - scale, detector.getFocusX(), detector.getFocusY());
            photoContainer.setImageMatrix(imageMatrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

        //判断缩放比例，如果小于最合适比例，应该恢复到最佳比例
        correctScale(detector);
    }


    /**
     * True when any edge of the mapped photo lies inside the container, meaning part of the
     * container is uncovered.
     */
    private boolean isOutOfLine() {
        RectF rect = getMatrixRectF();
        boolean isOutOfLine = false;
        Rect correctRect = getPhotoContainerRect();
        if (rect.top > correctRect.top) isOutOfLine = true;
        if (rect.bottom < correctRect.bottom)
            isOutOfLine = true;
        if (rect.left > correctRect.left) isOutOfLine = true;
        if (rect.right < correctRect.right)
            isOutOfLine = true;
        return isOutOfLine;
    }

    /**
     * Photo bounds in container coordinates: the drawable's intrinsic size mapped through
     * imageMatrix, or an empty rect at the origin when no drawable is set.
     */
    private RectF getMatrixRectF() {
        Matrix matrix = imageMatrix;
        RectF rect = new RectF();
        Drawable d = photoContainer.getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Takes the largest factor that would close a gap, 1 + gap / photo size on that axis: a 30px
     * top gap on a 300px-tall photo gives 1.1, applied as 1.15. Zero means no gap and no change.
     * The pivot is the last focus point, so a gap may not close exactly.
     */
    private void correctScale(ScaleGestureDetector detector) {
        float delatScale = 0f;
        final Rect correctRect = getPhotoContainerRect();
        RectF rect = getMatrixRectF();
        if (rect.top > correctRect.top) {
            float delatLength = correctRect.top - rect.top;
            float realLength = rect.height();
            delatScale = 1 + Math.abs(delatLength) / realLength;
        }
        if (rect.bottom < correctRect.bottom) {
            float delatLength = correctRect.bottom - rect.bottom;
            float realLength = rect.height();
            if (1 + Math.abs(delatLength) / realLength > delatScale)
                delatScale = 1 + Math.abs(delatLength) / realLength;
        }
        if (rect.left > correctRect.left) {
            float delatLength = correctRect.left - rect.left;
            float realLength = rect.width();
            if (1 + Math.abs(delatLength) / realLength > delatScale)
                delatScale = 1 + Math.abs(delatLength) / realLength;
        }
        if (rect.right < correctRect.right) {
            float delatLength = correctRect.right - rect.right;
            float realLength = rect.width();
            if (1 + Math.abs(delatLength) / realLength > delatScale)
                delatScale = 1 + Math.abs(delatLength) / realLength;
        }
        if (delatScale != 0) {//多放大0.05，避免边缘仍然留白
            imageMatrix.postScale(delatScale + 0.05f, delatScale + 0.05f, detector.getFocusX(), detector.getFocusY());
            photoContainer.setImageMatrix(imageMatrix);
        }
    }
}
