/*
 * Builds a circular avatar editor from a body picture, a head picture and a user photo. init
 * scales the body to fit inside a circle 0.9 of the screen width wide, with padding on every side,
 * and scales the head and its offset by the same ratio. It then stacks two children: a MyPhotoView
 * holding the photo under the head region, and above it an ImageView showing the circle and body
 * with a hole where the head is. All touches are taken by this container and forwarded to the
 * photo view, whose bitmap getNeedBitmap returns. init must run before any touch or getNeedBitmap
 * call, and the bitmaps are recycled on detach.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixnetor.community.utils.LogUtils;

import java.io.IOException;

@Deprecated public class AdjustPhotoCombineView extends FrameLayout implements View.OnTouchListener {

    private int viewWidth;
    /**
     * Starts in dp; init converts it to pixels in place and uses it as the inset of the body
     * inside the circle on every side.
     */
    private int headPadding = 35;
    private int headX, headY;
    /**
     * Head offset within the scaled body, i.e. headX and headY times picZoomRatio; adding
     * headPadding gives circle coordinates.
     */
    private int trueHeadX, trueHeadY;
    private Bitmap roleBodyBitmap, roleHeadBitmap, photoBitmap;
    private float picZoomRatio = 1.0f;
    private float widthRatio = 0.9f;
    private ImageView topImageView;
    private MyPhotoView bottomImageView;
    private Matrix matrix;
    private float scaleFactorTotal, scX, scY;
    private int postX, postY;
    private int faceLineWidth;

    public AdjustPhotoCombineView(Context context) {
        super(context);
    }

    public AdjustPhotoCombineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Bitmap photoBitmap, Bitmap roleBodyBitmap, Bitmap roleHeadBitmap, int x, int y, float scaleFactorTotal, float scX, float scY, int postX, int postY, Matrix matrix, int faceLineWidth) {
        this.faceLineWidth = faceLineWidth;
        this.scaleFactorTotal = scaleFactorTotal;
        this.matrix = matrix;
        this.scX = scX;
        this.scY = scY;
        this.postX = postX;
        this.postY = postY;
        viewWidth = (int) (getScreenWidth() * widthRatio);
        headX = x;
        headY = y;

        // With density 3, 35 dp becomes (int)(105 + 0.5) = 105 px; a viewWidth of 900 then leaves
        // 900 - 210 = 690 px for the body width.
        headPadding = dip2Px(headPadding);
        int bodyRequestZoomWidth = viewWidth - headPadding * 2;
        this.photoBitmap = photoBitmap;
        // The ratio below reads the original body width, which is still valid because recycling
        // comes later; e.g. a 460 px body at 690 gives 1.5, so a head offset of (40, 20) becomes
        // (60, 30).
        this.roleBodyBitmap = zoomBitmapKeepAspectRatio(roleBodyBitmap, bodyRequestZoomWidth);
        //体验身体与原先缩放的比例
        picZoomRatio = (float) bodyRequestZoomWidth / roleBodyBitmap.getWidth();
        //缩放后的坐标
        trueHeadX = (int) (picZoomRatio * x);
        trueHeadY = (int) (picZoomRatio * y);
        //按照原始身体的比例缩放头部
        this.roleHeadBitmap = zoomBitmapKeepAspectRatio(roleHeadBitmap, (int) (picZoomRatio * roleHeadBitmap.getWidth()));
        // The scaled copies in the fields are used from here on. The originals passed in are
        // released, unless scaling returned the same instance.
        if (roleBodyBitmap != this.roleBodyBitmap) roleBodyBitmap.recycle();
        if (roleHeadBitmap != this.roleHeadBitmap) roleHeadBitmap.recycle();
        this.photoBitmap = photoBitmap;
        // Children are built only after the scaled bitmaps and offsets exist, because the layout
        // margins and both composites read them.
        addViewToParent();
        setOnTouchListener(this);
    }

    public Bitmap getNeedBitmap() {
        return bottomImageView.getPhotoBitmap();
    }

    private void addViewToParent() {
        try {
            // The photo view gets the skin-head bitmap and the transform values passed to init; it
            // is sized to the scaled head and placed at the head offset plus the padding, so it
            // lines up with the hole in the top layer.
            bottomImageView = new MyPhotoView(getContext(), getSkinBg(), scaleFactorTotal, scX, scY, postX, postY, matrix);
            LayoutParams bottomImageLayoutParams = new LayoutParams(roleHeadBitmap.getWidth(), roleHeadBitmap.getHeight());
            bottomImageLayoutParams.leftMargin = trueHeadX + headPadding;
            bottomImageLayoutParams.topMargin = trueHeadY + headPadding;
            bottomImageView.setLayoutParams(bottomImageLayoutParams);
            bottomImageView.setImageBitmap(photoBitmap, true, 1.0f, faceLineWidth, getHeight(), roleHeadBitmap.getWidth());
            addView(bottomImageView);

            // Added second so it draws above the photo view, which shows only through this layer's
            // transparent pixels.
            topImageView = new ImageView(getContext());

            topImageView.setImageBitmap(getCircleRoleBodyBitmap());
            addView(topImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Bitmap getLastBackground() throws IOException {
        return xferDraw(getCircleRoleBodyBitmap(), getSkinBg(), PorterDuff.Mode.SRC_IN, trueHeadX, trueHeadY);
    }

    /**
     * Paints a viewWidth square: a filled circle, then the body with SRC_ATOP so it lands only
     * inside the circle, then the skin-head bitmap with DST_OUT, which clears those pixels at the
     * head position and leaves the hole.
     */
    private Bitmap getCircleRoleBodyBitmap() {
        int bitmapWidth = viewWidth;
        int bitmapHeight = viewWidth;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFBEBDB);

        canvas.drawCircle(bitmapWidth / 2f, bitmapHeight / 2f, bitmapHeight / 2f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(roleBodyBitmap, headPadding, headPadding, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(getSkinBg(), headPadding + trueHeadX, headPadding + trueHeadY, paint);
        return bitmap;
    }

    /**
     * Sized like the head; the body is shifted by minus the head offset so the two line up, and
     * DST_OUT removes every head pixel where the body is opaque. Returns null if drawing throws.
     */
    private Bitmap getSkinBg() {
        Bitmap porter = null;
        try {
            porter = xferDraw(roleHeadBitmap, roleBodyBitmap, PorterDuff.Mode.DST_OUT, -trueHeadX, -trueHeadY);
        } catch (Exception e) {
            log("e:" + e.toString());
        }
        return porter;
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

    /**
     * Height follows by integer division, e.g. 400x300 scaled to width 200 gives 300*200/400 =
     * 150.
     */
    public Bitmap zoomBitmapKeepAspectRatio(Bitmap bitmap, int w) {
        int h = bitmap.getHeight() * w / bitmap.getWidth();
        return zoomBitmap(bitmap, w, h);
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel.
     */
    private int dip2Px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 在资源图的基础上，叠加另一张图
     * @param tag 资源图
     * @param xferBitmap 叠加图
     * @param mode 叠加模式
     * @param xferX 叠加图左上角相对资源图的x轴坐标
     * @param xferY 叠加图左上角相对资源图的y轴坐标
     */
    public Bitmap xferDraw(Bitmap tag, Bitmap xferBitmap, PorterDuff.Mode mode, int xferX, int xferY) throws IOException {
        //获取叠加效果图容器bitmap，用于存储两张图叠加的效果图
        Bitmap containerBitmap = Bitmap.createBitmap(tag.getWidth(), tag.getHeight(), Bitmap.Config.ARGB_8888);
        //获取画布对象
        Canvas canvas = new Canvas(containerBitmap);
        //先画资源图
        canvas.drawBitmap(tag, 0, 0, null);
        //实例化画笔Paint，在画叠加图的过程中使用叠加模式对应的PorterDuffXfermode实例
        Paint paint = new Paint();
        //设置叠加模式
        paint.setXfermode(new PorterDuffXfermode(mode));
        //画叠加图
        log("xferX==>" + xferX + " xferY" + xferY);
        canvas.drawBitmap(xferBitmap, xferX, xferY, paint);
        return containerBitmap;
    }

    private void log(String msg) {
        Log.i("呵呵", msg);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Depends on init having run, since bottomImageView is created there.
        bottomImageView.onTouch(view, motionEvent);
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.i("onDetachedFromWindow");
        // The photo passed to init is recycled here too, so the caller must not use it after
        // detach.
        recycleBitmap(photoBitmap);
        recycleBitmap(roleBodyBitmap);
        recycleBitmap(roleHeadBitmap);
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
