package com.ixnetor.community.surface_animation.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * usage:
 * set the start point with (setX,setY) and
 * the end point by (setEndX,setEndY)
 *
 */
public class LineSprite extends Sprite {
    private int endX, endY;
    private Paint paint;
    private int strokeWidth, color;

    public LineSprite() {
        this(0, 0);
    }

    public LineSprite(int x, int y) {
        super(x, y);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Overriding with LineSprite's endX, originX
     */
    @Override
    public int getWidth() {
        // This can be negative when the end point lies left of or above the origin.
        return (int) (endX - originX);
    }

    /**
     * Overriding with LineSprite's endY, originY
     */
    @Override
    public int getHeight() {
        return (int) (endY - originY);
    }

    /**
     * Overriding to return null
     */
    @Override
    protected Bitmap loadBitmap() {
        return null;
    }

    /**
     * override this function, to draw lines.
     */
    @Override
    public void draw(Canvas canvas, Matrix matrix, Paint paint) {
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setColor(color);
        this.paint.setDither(true);
        canvas.drawLine(getDrawX(), getDrawY(), this.endX, this.endY, this.paint);
    }
}
