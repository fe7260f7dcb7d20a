/*
 * Stacks a ranked user's face image and a crown image in one frame. The face is 60dp square, sits
 * at the bottom center and has a top margin of a third of its size, and the crown is drawn at the
 * top center over that margin. Callers set the crown resource and the face key, and clear the face
 * when the view is reused.
 */
package com.ixnetor.community.ui.view.rank_list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.ViewHelper;

/**
 * A ranked user's face with the crown of the place above it.
 */
public class CrownView extends FrameLayout {
    private YzImageView face;
    private ImageView crown;

    public CrownView(Context context) {
        super(context);
        init();
    }

    public CrownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int size = DensityUtils.dpToPx(getContext(), 60);
        face = new YzImageView(getContext());
        // At density 2 the face is 120px square and the margin is 40px, so the wrap-content frame
        // is 160px high and the crown overlaps the upper part.
        LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lp.topMargin = size / 3;
        addView(face, lp);
        crown = new ImageView(getContext());
        addView(crown, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setmCrownSrc(int resId) {
        crown.setImageResource(resId);
    }

    public void setFace(String faceKey) {
        ImageLoader.loadPlaceholderImage(face, ViewHelper.getDownloadUrl(faceKey));
    }

    public void clear() {
        face.setImageDrawable(null);
    }
}
