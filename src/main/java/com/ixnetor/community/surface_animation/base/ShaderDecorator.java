/*
 * SpriteEffect that fades a drawing downward. It draws the bitmap into a saved layer, then
 * multiplies a white-to-transparent vertical gradient over a rectangle that starts offset pixels
 * below the sprite's origin. Pixels under the rectangle lose alpha along a 40dp ramp and vanish
 * past it. The layer keeps this blending inside the offscreen area passed in.
 */
package com.ixnetor.community.surface_animation.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;

import com.ixnetor.community.surface_animation.util.DimensionUtils;

public class ShaderDecorator implements SpriteEffect {
    private int offset;
    private Shader gradient;
    private Paint paint;
    private int startColor, endColor;
    private int width, height;
    private Sprite sprite;
    private Xfermode blendMode;

    /**
     * 为目标Sprite 添加 倒影效果
     *
     * @param sprite
     */
    public ShaderDecorator(Sprite sprite, int offscreenWidth, int offscreenHeight) {
        this.sprite = sprite;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.startColor = Color.parseColor("#ffffffff");
        this.endColor = Color.parseColor("#00ffffff");
        this.width = offscreenWidth;
        this.height = offscreenHeight;
        this.blendMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);

    }

    /**
     * 设置 倒影开始时的 基准线 如 originy:0
     * offset:5 则这个基准线在originy+offset 处
     * 也就是说这时，Sprite透视投影的矩形区域为：
     * LT(origixnx,originy) RT((origixnx+width,originy)
     * LB(origixnx,originy+offset) RB（origixnx+width,originy+offset)
     * @param offset
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void draw(Canvas canvas, Paint p, Bitmap buffer, Matrix m) {
        // The locals width and height below shadow the offscreen-size fields, which only bound
        // this layer.
        canvas.saveLayer(new RectF(0, 0, width, height), p, 0);
        int startX = (int) sprite.getDrawX();
        // The fade line follows originY, not the drawn y, so moveY leaves it in place.
        int startY = (int) (sprite.getOriginY() + offset);
        int width = sprite.getWidth();
        int endX = startX + width;
        int endY = startY + DimensionUtils.dpToPx(40);
        gradient = new LinearGradient(startX, startY, startX, endY, startColor, endColor, Shader.TileMode.CLAMP);
        // Example: originY 100, offset 5, 40dp as 120px and sprite height 200 give startY 105,
        // endY 225 and a rect bottom of 200 + 220 = 420.
        int height = sprite.getHeight() + (endY- offset);
        RectF rect = new RectF(startX, startY, endX, height);
        paint.setShader(gradient);
        paint.setAlpha(p.getAlpha());
        paint.setXfermode(blendMode);
        canvas.drawBitmap(buffer, m, p);
        canvas.drawRect(rect, paint);
        canvas.restore();
    }


}
