/*
 * Composites child sprites into one offscreen bitmap, so a group is positioned, scaled and faded
 * as a single Sprite. Children stay sorted by zOrder and are drawn in list order, so a higher
 * zOrder lands on top.
 */
package com.ixnetor.community.surface_animation.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import java.util.LinkedList;
import java.util.List;

public class GroupSprite extends Sprite {
    private List<Sprite> children;
    private Canvas canvas;
    private Bitmap bitmap;
    private Paint paint;
    private Xfermode clearMode;
    private Matrix matrix;

    public GroupSprite() {
        super();
        this.initBuffers();
    }

    private void initBuffers() {
        this.children = new LinkedList<Sprite>();
        this.paint = new Paint();
        this.clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        matrix = new Matrix();
    }

    /**
     * Set width and height before the first draw: they size the buffer, which is re-created only
     * when it is null or recycled.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void addChildren(Sprite... children) {
        for (Sprite s : children) {
            this.addChild(s);
        }
    }

    /**
     * 加入child时 会根据其zOrder将其插入children的合适位置
     */
    public void addChild(Sprite child) {
        // Keeps ascending zOrder and places a child after equal ones: with zOrders [0,2,2,5], a
        // new 2 goes to index 3. A negative zOrder is replaced by the last zOrder plus one, here
        // 6, and the child is appended.
        if (child.zOrder >= 0) {
            int i = 0;
            while (i < children.size()) {
                Sprite s = children.get(i);
                if (child.zOrder >= s.zOrder) {
                    i++;
                } else {
                    break;
                }
            }
            children.add(i, child);
        } else {
            if (children.isEmpty()) {
                child.zOrder = 0;
            } else {
                child.zOrder = (children.get(children.size() - 1).zOrder + 1);
            }
            children.add(child);
        }
    }

    public void removeChild(Sprite child) {
        this.children.remove(child);
    }

    @Override
    public Bitmap loadBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmap);
        } else {
            // A reused buffer is wiped to transparent with CLEAR, then the mode is reset so
            // children blend normally.
            paint.setXfermode(clearMode);
            canvas.drawPaint(paint);
            paint.setXfermode(null);
        }
        for (Sprite s : children) {
            s.draw(canvas, matrix, paint);
        }
        return bitmap;
    }

}
