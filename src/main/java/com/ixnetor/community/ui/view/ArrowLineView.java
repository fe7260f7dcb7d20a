/*
 * Draws a horizontal line with a triangular arrow rising from it, with its tip at arrowPos. The
 * apex angle, arrow height and colour come from defaults or from XML attributes read by position.
 * onMeasure sets the height to the arrow height plus 2 unless an exact height is given. onDraw
 * works out the half-width of the arrow base and draws four segments. setArrowPos moves the tip
 * and asks for a redraw.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.ixnetor.community.R;

/**
 * 实现效果：
 * 一条直线，在指定位置凸出一个三角箭头
 */

public class ArrowLineView extends View{
    /**
     * Apex angle of the arrow, in degrees.
     */
    private float angle;
    /**
     * Arrow height in pixels; it is also the y position of the base line.
     */
    private int arrowHeight;
    private int lineColor;
    // 箭头尖角点的X坐标，直线在此处分为两段：
    // 1、左边的区域：[0, 箭头左边首点)
    // 2、右边的区域：[箭头最右点, 尽头)
    private int arrowPos;
    private Paint paint;
    private Context context;
    private int leftX;
    private int rightX;

    public ArrowLineView(Context context) {
        this(context,null);
    }

    public ArrowLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 默认值：90度，5dp
        angle = 90;
        arrowHeight = dpToPx(5);
        lineColor=Color.parseColor("#898989");

        // 若容器中配置了
        if(attrs!=null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable
                    .ArrowLineView);
            // Attribute indexes 0 to 2 are positions in the styleable array; the fallbacks match
            // the defaults above.
            angle = ta.getFloat(0,90);
            arrowHeight=ta.getDimensionPixelSize(1,dpToPx(5));
            lineColor=ta.getColor(2,Color.parseColor("#898989"));
            ta.recycle();
        }
        initPaint(context);
    }

    // dp to px
    private int dpToPx(float dpValue) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        final float scale = metrics.density;
        // Adding 0.5 before the int cast rounds to nearest; for example, 5dp at density 1.5 gives
        // 7.5 + 0.5 = 8.
        return (int) (dpValue * scale +
                0.5 /* 四舍五入取整 */);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setColor(lineColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is taken from the spec as given, whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 高度未指定确切值时按箭头高度计算
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // 多出2的像素点用来描线
                height = arrowHeight + 2;
                break;
            // 按给定的值绘制，超出的部分画不出来
            case MeasureSpec.EXACTLY:
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The half-width is the height times tan(angle/2), truncated. For example, angle 60 and
        // height 15 give 15 × 0.577 ≈ 8.66, so 8; with arrowPos 100 the base runs from 92 to 108.
        int halfWidth = (int) (arrowHeight * Math.tan(Math.toRadians(angle / 2)));
        leftX=arrowPos-halfWidth;
        rightX=arrowPos+halfWidth;
        // The base is drawn at y = arrowHeight and the tip at y = 0, so the arrow points up; the
        // extra 2 pixels from onMeasure leave room for the stroke below.
        canvas.drawLine(0, arrowHeight, leftX, arrowHeight, paint);
        canvas.drawLine(leftX, arrowHeight,arrowPos,0,paint);
        canvas.drawLine(arrowPos, 0,rightX,arrowHeight,paint);
        // The right segment runs to the current view width, so the line fills the view.
        canvas.drawLine(rightX, arrowHeight,getWidth(),arrowHeight,paint);
    }

    public void setArrowPos(int arrowPos) {
        this.arrowPos = arrowPos;
        // postInvalidate is used so the position can be changed from any thread.
        postInvalidate();
    }
}
