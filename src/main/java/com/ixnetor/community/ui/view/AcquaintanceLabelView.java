/*
 * A custom view draws a text label in a rounded outline, with a small curved stroke beside each
 * side. Text, text size, color, inner padding and curve size are read from XML attributes in init,
 * or set later through setters. Each setter calls updatePaint to re-measure the text, then
 * requests layout and a redraw. onMeasure sizes the view from the cached text width and height
 * plus fixed paddings. onDraw centres the text, then draws the outline and both curves relative to
 * the text position.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.ixnetor.community.R;

public class AcquaintanceLabelView extends View {
    private String mCenterString;
    private int mTextColor = Color.BLUE;
    /**
     * These pixel defaults are field initializers, so they run after the View super constructor
     * sets the context and before init. init falls back to them when an attribute is absent.
     */
    private float mCenterTextDimension = spToPx(getContext(), 12);
    private float mInnerPadding = dipToPx(getContext(), 8);
    private float mPathSize = dipToPx(getContext(), 10);

    private Paint mPaint;
    private Paint mPathPaint;
    private Paint.FontMetrics mFontMetrics;
    private float mCenterTextWidth;
    private float mCenterTextHeight;
    private Path mPath;
    private RectF mRectFRound;
    /**
     * These are raw pixel amounts, not scaled by screen density: horizontal and vertical spacing
     * between the text and the outline, and extra height per side.
     */
    final int _roundRectHorizontalPadding = 10;
    final int _roundRectVerticalPadding = 8;
    final int _strokeWidth = 3;

    public AcquaintanceLabelView(Context context) {
        super(context);
        init(null, 0);
    }

    public AcquaintanceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AcquaintanceLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AcquaintanceLabelView, 0, defStyle);
        mCenterString = a.getString(
                R.styleable.AcquaintanceLabelView_center_text);
        // An absent attribute becomes an empty string, so measureText always gets a non-null
        // value.
        if (mCenterString == null) {
            mCenterString = "";
        }
        mCenterTextDimension = a.getDimension(
                R.styleable.AcquaintanceLabelView_center_textSize,
                mCenterTextDimension);
        mTextColor = a.getColor(
                R.styleable.AcquaintanceLabelView_center_textColor,
                mTextColor);
        mInnerPadding = a.getDimension(
                R.styleable.AcquaintanceLabelView_inner_padding,
                mInnerPadding);
        mPathSize = a.getDimension(
                R.styleable.AcquaintanceLabelView_path_size,
                mPathSize);
        a.recycle();

        // Set up the text and path paints
        mPaint = new Paint();
        mRectFRound = new RectF();
        mPath = new Path();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(dipToPx(getContext(), 1));
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(mCenterTextDimension);
        mPaint.setColor(mTextColor);

        mPathPaint = new Paint();
        mPathPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setStrokeWidth(dipToPx(getContext(), 1));
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setColor(mTextColor);

        // Update Paint measurement according to Paint
        mCenterTextWidth = mPaint.measureText(mCenterString);
        mFontMetrics = mPaint.getFontMetrics();
        // ascent is negative, so the height is the full glyph span; for example, ascent -28 and
        // descent 7 give 35.
        mCenterTextHeight = mFontMetrics.descent - mFontMetrics.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        // The desired content size plus the view's own padding is passed to the spec resolution
        // below.
        int childM_Width = (int) (getDesiredWidth() + paddingH);
        int childM_Height = (int) (getDesiredHeight() + paddingV);
        Log.d("Kestrel", "childWidth:childHeight = " + childM_Width + " : " + childM_Height);
        int width = getMeasuredDimension(widthMeasureSpec, childM_Width);
        int heigth = getMeasuredDimension(heightMeasureSpec, childM_Height);

        setMeasuredDimension(width, heigth);
    }

    private float getDesiredWidth() {
        // For example, text 60, inner padding 8 and curve size 10 give 60 + 16 + 20 = 96.
        float width = mCenterTextWidth + mInnerPadding * 2 + mPathSize * 2;
        Log.d("Kestrel", "getDesired-Width: " + mCenterTextWidth);
        return width;// 得到view的内容宽度
    }

    private float getDesiredHeight() {
        // For example, a text height of 35 gives 35 + 16 + 6 = 57.
        float height = mCenterTextHeight + _roundRectVerticalPadding * 2 + _strokeWidth * 2;
        Log.d("Kestrel", "getDesired-Height: " + height);
        return height;
    }

    /**
     * AT_MOST caps the desired size at the parent's limit, EXACTLY takes the parent's size, and
     * UNSPECIFIED or an unknown mode keeps the desired size. For example, AT_MOST 80 with a
     * desired 96 gives 80.
     */
    private int getMeasuredDimension(int origin_spec, int desired_spec) {
        int ret;
        int specMode = MeasureSpec.getMode(origin_spec);
        int specSize = MeasureSpec.getSize(origin_spec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:

                ret = Math.min(desired_spec, specSize);
                break;
            case MeasureSpec.EXACTLY:

                ret = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                ret = desired_spec;
        }
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float x, y;
        // getMeasuredWidth() / 2 is integer division, so an odd width such as 97 gives 48 before
        // half the text width is subtracted.
        x = getMeasuredWidth() / 2 - mCenterTextWidth / 2;
        // This baseline puts the glyph box's middle at the view's middle. For example, height 57,
        // ascent -28 and descent 7 give (57 + 28 - 7) / 2 = 39, as int division of the rounded
        // value.
        y = Math.round(getMeasuredHeight() - mFontMetrics.ascent - mFontMetrics.descent) / 2;
        canvas.drawText(mCenterString, x, y, mPaint);

        Log.d("Kestrel", "getMeasuredWidth:getMeasuredHeight = " + getMeasuredWidth() + " : " + getMeasuredHeight());
        Log.d("Kestrel", "x:y = " + x + " : " + y);

        // The outline is the text's glyph box grown by the fixed horizontal and vertical paddings.
        mRectFRound.set(x - _roundRectHorizontalPadding,
                y + mFontMetrics.ascent - _roundRectVerticalPadding,
                x + mCenterTextWidth + _roundRectHorizontalPadding,
                y + mFontMetrics.descent + _roundRectVerticalPadding);
        // Corner radii are fixed at 20 px in both directions.
        canvas.drawRoundRect(mRectFRound, 20, 20, mPathPaint);
        // The left curve starts inner padding left of the outline, on the baseline. With curve
        // size 10, the control point is 3.33 left and 6.67 up, and the end is 6.67 left and 5 up.
        float btStartX = mRectFRound.left - mInnerPadding;
        float btStartY = y - 0;
        mPath.moveTo(btStartX, btStartY);
        float btControl1X = btStartX - mPathSize / 3;
        float btControl1Y = btStartY - mPathSize / 1.5f;
        float btControl2X = btStartX - mPathSize / 1.5f;
        float btControl2Y = btStartY - mPathSize / 2;
        mPath.quadTo(btControl1X, btControl1Y, btControl2X, btControl2Y);
        canvas.drawPath(mPath, mPathPaint);

        float trStartX = mRectFRound.right + mInnerPadding;
        // The right curve mirrors the left one to the right and starts 2 dp above the baseline.
        float trStartY = y - dipToPx(getContext(), 2);
        float trControl1X = trStartX + mPathSize / 3;
        float trControl1Y = trStartY - mPathSize / 1.5f;
        float trControl2X = trStartX + mPathSize / 1.5f;
        float trControl2Y = trStartY - mPathSize / 2;
        // The reset drops the left curve, so only the right curve is in the path when it is drawn.
        mPath.reset();
        mPath.moveTo(trStartX, trStartY);
        mPath.quadTo(trControl1X, trControl1Y, trControl2X, trControl2Y);
        canvas.drawPath(mPath, mPathPaint);
    }

    public int spToPx(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // The +0.5 rounds to the nearest pixel, while dipToPx below truncates.
        return (int) (spValue * scale + 0.5f);
    }

    public static int dipToPx(Context context, float dipValue) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, m);
        return (int) x;
    }

    /**
     * Sets the centered label text.
     */
    public void setCenterText(String mCenterString) {
        this.mCenterString = mCenterString;
        if (this.mCenterString.length() > 10) {
            // long text is not handled specially
        }
        updatePaint();
        // A layout pass is requested because the measured size depends on the text width;
        // invalidate triggers the redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Sets the color of the text and the outline.
     */
    public void setColor(int textColor) {
        this.mTextColor = textColor;
        updatePaint();
        requestLayout();
        invalidate();
    }

    /**
     * Sets the text size in pixels.
     */
    public void setCenterTextSize(int mCenterTextDimension) {
        this.mCenterTextDimension = mCenterTextDimension;
        updatePaint();
        requestLayout();
        invalidate();
    }

    /**
     * onMeasure and onDraw read the cached width and font metrics, so these must be refreshed
     * after any change to the text, size or color fields.
     */
    public void updatePaint() {
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mCenterTextDimension);
        mPathPaint.setColor(mTextColor);
        // The text width and height are measured again here, so a new text size updates both.
        mCenterTextWidth = mPaint.measureText(mCenterString);
        mFontMetrics = mPaint.getFontMetrics();
        mCenterTextHeight = mFontMetrics.descent - mFontMetrics.ascent;
    }
}
