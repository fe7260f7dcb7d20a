package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * The app's image view. It is an ImageView that also carries a drawee hierarchy, so it takes
 * Glide loads (ImageLoader) as well as drawee controllers (ImageLoaderHelper). Circle, corner
 * radius, placeholder and scale type come from the hierarchy attributes (roundAsCircle,
 * roundedCornerRadius, placeholderImage, actualImageScaleType) and serve both loaders.
 */
public class YzImageView extends GenericDraweeView {
    private static final ScalingUtils.ScaleType[] DRAWEE_TYPES = {ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.FOCUS_CROP,
            ScalingUtils.ScaleType.CENTER, ScalingUtils.ScaleType.CENTER_INSIDE, ScalingUtils.ScaleType.FIT_XY,
            ScalingUtils.ScaleType.FIT_START, ScalingUtils.ScaleType.FIT_END};
    private static final ScaleType[] VIEW_TYPES = {ScaleType.CENTER_CROP, ScaleType.CENTER_CROP, ScaleType.CENTER,
            ScaleType.CENTER_INSIDE, ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_END};

    private int placeHolderResId;
    private Bitmap placeHolderBitmap;

    public YzImageView(Context context) {
        this(context, null);
    }

    public YzImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.facebook.drawee.R.styleable.GenericDraweeHierarchy);
            placeHolderResId = ta.getResourceId(com.facebook.drawee.R.styleable.GenericDraweeHierarchy_placeholderImage, 0);
            ta.recycle();
        }
        // Glide draws with the ImageView's own scale type, so it follows the hierarchy's.
        setScaleType(getActualImageScaleType());
    }

    public boolean isCircle() {
        RoundingParams rp = getHierarchy().getRoundingParams();
        return rp != null && rp.getRoundAsCircle();
    }

    /** Corner radius in dp; 0 when the view is not rounded or is a circle. */
    public int getRoundRadius() {
        RoundingParams rp = getHierarchy().getRoundingParams();
        if (rp == null || rp.getRoundAsCircle() || rp.getCornersRadii() == null) {
            return 0;
        }
        return Math.round(rp.getCornersRadii()[0] / getResources().getDisplayMetrics().density);
    }

    public ImageView.ScaleType getActualImageScaleType() {
        ScalingUtils.ScaleType type = getHierarchy().getActualImageScaleType();
        for (int i = 0; i < DRAWEE_TYPES.length; i++) {
            if (DRAWEE_TYPES[i] == type) {
                return VIEW_TYPES[i];
            }
        }
        return ScaleType.FIT_CENTER;
    }

    public void setPlaceholderImage(int resId) {
        getHierarchy().setPlaceholderImage(resId);
        placeHolderResId = resId;
        placeHolderBitmap = null;
    }

    /** The placeholder as a bitmap, or null when there is none or it is not a bitmap resource. */
    public Bitmap getPlaceHolderBitmap() {
        if (placeHolderBitmap == null && placeHolderResId != 0) {
            placeHolderBitmap = BitmapFactory.decodeResource(getResources(), placeHolderResId);
        }
        return placeHolderBitmap;
    }
}
