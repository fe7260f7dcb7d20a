/*
 * Compound avatar widget that inflates a face image, a crown and a level badge into itself.
 * Callers push state in through bindFaceData and setGuiren. The face gets an oval drawn in the
 * level's color behind it. The badge shows a level icon, a new-person tag or nothing.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.utils.ViewHelper;

public class FaceView extends FrameLayout {

    private YzImageView faceImage;
    private ImageView levelIcon;
    private ImageView crownView;

    public FaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public FaceView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_faceview, this);
        faceImage = (YzImageView) findViewById(R.id.iv_face);
        crownView = (ImageView) findViewById(R.id.iv_crown);
        levelIcon = (ImageView) findViewById(R.id.iv_level_icon);
    }

    /**
     * Any level above 0 shows the level icon, whatever addOrRemoveFriend is. For level 0 or below,
     * addOrRemoveFriend 1 shows the new-person tag and any other value hides the badge. For
     * example, level 0 with 1 gives the tag, and level 3 with 1 gives the level-3 icon.
     */
    public void bindFaceData(int level, String face, int addOrRemoveFriend) {
        int levelColor = LevelResources.getLevelColor(level, false);
        faceImage.setBackgroundDrawable(createCircleBackground(levelColor));
        ImageLoader.loadPlaceholderImage(faceImage, ViewHelper.getDownloadUrl(face));
        if (level > 0) {
            levelIcon.setImageResource(LevelResources.getLevelIcon(level));
            levelIcon.setVisibility(View.VISIBLE);
        } else {
            if (addOrRemoveFriend == 1) {
                levelIcon.setImageResource(R.mipmap.icon_new_person_tag);
                levelIcon.setVisibility(View.VISIBLE);
            } else {
                levelIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setGuiren(boolean isGuiRen) {
        if (isGuiRen) {
            crownView.setVisibility(VISIBLE);
        } else {
            crownView.setVisibility(GONE);
        }

    }

    /**
     * levelColor is a color resource id from LevelResources. It is resolved to a color value here
     * before painting the oval.
     */
    private ShapeDrawable createCircleBackground(int levelColor) {

        int color = getContext().getResources().getColor(levelColor);
        ShapeDrawable mDrawable = new ShapeDrawable();
        mDrawable.setShape(new OvalShape());
        mDrawable.getPaint().setColor(color);
        return mDrawable;
    }
}
