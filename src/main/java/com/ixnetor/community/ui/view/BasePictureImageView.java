package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

/**
 * A picture message bubble: the picture cut to the shape of the bubble background, an upload
 * percent over it, and state icons (reloading, resending, destroyed). A subclass may give its own
 * layout through getLayout(); it must hold a CombineImageView R.id.iv_picture and a TextView
 * R.id.tv_percent. Without one the views are built here.
 */
public class BasePictureImageView extends RelativeLayout {

    /** An image view that, in combine mode, draws its picture inside the shape of its background. */
    public static class CombineImageView extends ImageView {
        private final Paint maskPaint = new Paint();
        private boolean combine;

        public CombineImageView(Context context) {
            this(context, null);
        }

        public CombineImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }

        public void setCombine(boolean combine) {
            this.combine = combine;
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            Drawable bg = getBackground();
            if (!combine || bg == null || getDrawable() == null) {
                super.draw(canvas);
                return;
            }
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            bg.setBounds(0, 0, getWidth(), getHeight());
            bg.draw(canvas);
            canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
            onDraw(canvas);
            canvas.restoreToCount(save);
        }
    }

    protected CombineImageView pictureView, mPicImage;
    protected TextView loadingView;
    /** The long side of the picture. */
    protected final int maxSize;

    public BasePictureImageView(Context context) {
        this(context, null);
    }

    public BasePictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSize = (int) (120 * getResources().getDisplayMetrics().density);
        if (getLayout() != 0) {
            inflate(context, getLayout(), this);
        } else {
            CombineImageView image = new CombineImageView(context);
            image.setId(R.id.iv_picture);
            addView(image, new LayoutParams(maxSize, maxSize));
            TextView percent = new TextView(context);
            percent.setId(R.id.tv_percent);
            percent.setTextColor(Color.WHITE);
            percent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            percent.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(0, 0);
            lp.addRule(ALIGN_LEFT, R.id.iv_picture);
            lp.addRule(ALIGN_TOP, R.id.iv_picture);
            lp.addRule(ALIGN_RIGHT, R.id.iv_picture);
            lp.addRule(ALIGN_BOTTOM, R.id.iv_picture);
            addView(percent, lp);
        }
        pictureView = mPicImage = (CombineImageView) findViewById(R.id.iv_picture);
        loadingView = (TextView) findViewById(R.id.tv_percent);
        loadingView.setVisibility(GONE);
    }

    /** A layout to inflate instead of the built views; 0 for none. */
    protected int getLayout() {
        return 0;
    }

    public CombineImageView getPicImage() {
        return pictureView;
    }

    /** The bubble, which is also the outline the picture is cut to. */
    public void setImageBackground(int resId) {
        pictureView.setBackgroundResource(resId);
    }

    /** Shows the picture in the bubble, its long side scaled to maxSize. */
    public void setCombineBitmap(Bitmap bitmap) {
        int w = maxSize, h = maxSize;
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
            w = Math.round(bitmap.getWidth() * scale);
            h = Math.round(bitmap.getHeight() * scale);
        }
        setPictureSize(w, h);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pictureView.setCombine(true);
        pictureView.setImageBitmap(bitmap);
    }

    /** Shows a state icon in the middle of the bubble. */
    protected void showImageResource(int resId) {
        setPictureSize(maxSize, maxSize);
        pictureView.setScaleType(ImageView.ScaleType.CENTER);
        pictureView.setCombine(false);
        pictureView.setImageResource(resId);
    }

    private void setPictureSize(int w, int h) {
        ViewGroup.LayoutParams lp = pictureView.getLayoutParams();
        if (lp.width != w || lp.height != h) {
            lp.width = w;
            lp.height = h;
            pictureView.setLayoutParams(lp);
        }
    }

    /** Upload progress from 0 to 1, shown as a percent. */
    public void setPercent(float percent) {
        loadingView.setVisibility(VISIBLE);
        loadingView.setText((int) (percent * 100) + "%");
    }

    public void showPercent(boolean show) {
        loadingView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showReloading() {
        showImageResource(R.drawable.icon_reloading_pic_to);
    }

    public void showResending() {
        showImageResource(R.drawable.icon_resending_pic_to);
    }

    public void showDestroyed() {
        showImageResource(R.drawable.icon_picture_destroyed_to);
    }
}
