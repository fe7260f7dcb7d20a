/*
 * Base class for a drawable element: subclasses supply the bitmap through loadBitmap. draw turns
 * position, rotation, scale and alpha into one matrix and paint, then either draws the bitmap or
 * hands it to an attached SpriteEffect. Size, rotation center and scale center are computed lazily
 * from the bitmap and cached. Position is kept twice: x and y are where the sprite is drawn, while
 * originX and originY are a base point that only setX and setY change.
 */
package com.ixnetor.community.surface_animation.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * 容纳 动画效果的容器
 *
 */
public abstract class Sprite {
    public interface FrameListener {
        void onLoopFinished(int frameIndex);
    }

    /**
     * Set from outside through setFrameIndex; AssetSprite uses it to pick the path of the current
     * frame.
     */
    protected int frameIndex;
    protected float x,  y, originX, originY;
    protected int width, height;
    protected float scaleX = 1f, scaleY = 1f;
    protected FrameListener listener;
    protected int alpha = 255;

    /**
     * A value of -1 means unset: the getters then use half the size, e.g. width 120 gives 60, and
     * cache it. Later size changes are ignored until the value is set back to -1.
     */
    int rotationCenterX = -1;
    /**
     * 在x，y方向上的缩放中心
     */
    int scaleCenterX = -1, scaleCenterY = -1;
    int rotationCenterY = -1;
    public float rotation;
    private SpriteEffect effect;
    /**
     * GroupSprite.addChild replaces -1 with the next order when the sprite joins a group.
     */
    int zOrder = -1;//the index it came into the context

    public Sprite(float x, float y) {
        this.x = x;
        this.originX = x;
        this.y = y;
        this.originY = y;
    }

    public Sprite() {
        this(0, 0);
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getRotationCenterX() {
        if (rotationCenterX == -1) {
            rotationCenterX = this.getWidth() / 2;
        }
        return rotationCenterX;
    }

    public void setRotationCenterX(int rotationCenterX) {
        this.rotationCenterX = rotationCenterX;
    }

    public int getScaleCenterX() {
        if (scaleCenterX == -1) {
            scaleCenterX = this.getWidth() / 2;
        }
        return scaleCenterX;
    }

    public void setScaleCenterX(int scaleCenterX) {
        this.scaleCenterX = scaleCenterX;
    }

    public int getScaleCenterY() {
        if (scaleCenterY == -1) {
            scaleCenterY = this.getHeight() / 2;
        }
        return scaleCenterY;
    }

    public void setScaleCenterY(int scaleCenterY) {
        this.scaleCenterY = scaleCenterY;
    }

    public int getRotationCenterY() {
        if (rotationCenterY == -1) {
            rotationCenterY = this.getHeight() / 2;
        }
        return rotationCenterY;
    }

    public void setRotationCenterY(int rotationCenterY) {
        this.rotationCenterY = rotationCenterY;
    }

    public float getOriginX() {
        return originX;
    }

    public void setX(float x) {
        this.x = x;
        this.originX = x;
    }

    public float getOriginY() {
        return originY;
    }

    public void setY(float y) {
        this.y = y;
        this.originY = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void moveY(float dy) {
        this.y += dy;
    }

    protected abstract Bitmap loadBitmap();

    public void setFrameIndex(int index) {
        this.frameIndex = index;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setDrawX(float x) {
        this.x = x;
    }

    public void setDrawY(float y) {
        this.y = y;
    }

    public float getDrawX() {
        return x;
    }

    public float getDrawY() {
        return y;
    }

    public float getBottom() {
        return getHeight()+y;
    }

    public SpriteEffect getEffect() {
        return effect;
    }

    public void setEffect(SpriteEffect effect) {
        this.effect = effect;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getWidth() {
        // 0 means unknown: the bitmap is loaded to measure it, and while loadBitmap returns null
        // the size stays 0 and is retried on each call.
        if (width == 0) {
            if (this.loadBitmap() != null)
                width = this.loadBitmap().getWidth();
        }
        return width;
    }

    public int getHeight() {
        if (height == 0) {
            if (this.loadBitmap() != null)
                height = this.loadBitmap().getHeight();
        }
        return height;
    }

    public int getScaledWidth() {
        return (int) (getWidth() * scaleX);
    }

    public int getScaledHeight() {
        return (int) (getHeight() * scaleY);
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    public void draw(Canvas canvas, Matrix matrix, Paint paint) {
        Bitmap bitmap = this.loadBitmap();
        if (bitmap != null) {
            matrix.reset();
            // The paint is shared across sprites, so alpha is set on every draw.
            paint.setAlpha(getAlpha());
            // A postTranslate followed by the pre-calls means each point is first scaled about the
            // scale center, then rotated about the rotation center, then moved to the drawn
            // position.
            matrix.postTranslate(getDrawX(), getDrawY());
            matrix.preRotate(rotation, getRotationCenterX(), getRotationCenterY());
            if (getScaleX() != 1f || getScaleY() != 1f) {
                matrix.preScale(getScaleX(), getScaleY(), getScaleCenterX(), getScaleCenterY());
                // Scaling both sides below one pixel, e.g. 100 by 100 at 0.004 giving 0 by 0,
                // skips the draw; one zero side alone still draws.
                if (getScaledWidth() == 0 && getScaledHeight() == 0) {
                    bitmap = null;
                }
            }
            if (bitmap != null) {
                // An effect takes over drawing and receives the prepared matrix and paint.
                if(getEffect()!=null){
                    getEffect().draw(canvas,paint, bitmap, matrix);
                }else {
                    canvas.drawBitmap(bitmap, matrix, paint);
                }
            }
        }
    }
}
