/*
 * A deprecated divider that draws a bitmap centered horizontally, with a one-pixel line on each
 * side at the bitmap's vertical middle. onMeasure works out the bitmap and line positions that
 * onDraw then uses, and sets the view's height to the bitmap's height.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixnetor.community.R;

@Deprecated
public class FriendsGroupDividerView extends View {

    private Paint mPaint;

    private Bitmap mBitmap;

    private int mBitmapLeft;

    private int mBitmapRight;

    private int mLineTop;

    public FriendsGroupDividerView(Context context) {
        super(context);
        init(context);
    }

    public FriendsGroupDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_friends_group_divider);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#cccccc"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a width of 1080 and a 100 x 40 bitmap give left 490, right 590 and lines at y
        // 20. The height becomes 40 whatever the parent asked for.
        mBitmapLeft = (getMeasuredWidth() - mBitmap.getWidth()) / 2;
        mBitmapRight = mBitmapLeft + mBitmap.getWidth();
        mLineTop = mBitmap.getHeight() / 2;
        setMeasuredDimension(getMeasuredWidth(), mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // These positions come from onMeasure, so drawing relies on a measure pass having run
        // first.
        canvas.drawLine(0, mLineTop, mBitmapLeft, mLineTop, mPaint);
        canvas.drawBitmap(mBitmap, mBitmapLeft, 0, null);
        canvas.drawLine(mBitmapRight, mLineTop, getWidth(), mLineTop, mPaint);
    }
}
