/*
 * An ImageView in matrix mode that lets the user pinch-zoom and drag a photo behind a face frame
 * centered in the view, then crop what the frame shows. scaleMatrix holds the current transform.
 * scaleFactorTotal tracks the product of all scales applied to it, and postX/postY accumulate
 * offsets. onTouch moves the image by drag deltas, clamps it against the frame, and forwards every
 * event to a ScaleGestureDetector that calls onScale. In adjust mode, onDraw lays a white mask
 * over the image with skinBg cut out of it. The frame size comes from the six-argument
 * setImageBitmap, so that call is needed before gestures or crops give sensible bounds.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.ixnetor.community.utils.LogUtils;

public class MyPhotoView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
	private ScaleGestureDetector	detector;
	/**
	 * A non-null matrix passed to the constructor replaces this field. getScaleMatrix returns this
	 * same instance, not a copy.
	 */
	private Matrix					scaleMatrix	= new Matrix();
	private boolean					onAdjust;
	/**
	 * Must stay in step with scaleMatrix, because getPhotoBitmap divides view coordinates by it to
	 * get bitmap pixels.
	 */
	float							scaleFactorTotal = 1.0f;
	/**
	 * Set false when a move has two pointers and set back to true on ACTION_UP, so dragging stops
	 * for the rest of a pinch.
	 */
	boolean							isCanMove		= true;
	int								downX			= 0;
	int								downY			= 0;
	int								currentMoveX	= 0;
	int								currentMoveY	= 0;
	/**
	 * The overlay is built on first draw at the view's size at that moment, then cached.
	 */
	private Bitmap					aboveBitmap;
	private Bitmap					skinBg;
	private int						faceBgWidth;
	private int						faceBgHeight;
	int								scaleCenterX	= 0;
	int								scaleCenterY	= 0;
	private Bitmap					photoBitmap;
	private float					scX;
	private float					scY;
	private int						postX;
	private int						postY;

	public MyPhotoView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Starts from saved scale, focus and offset values. A non-null matrix becomes the starting
	 * transform instead of the identity.
	 */
	public MyPhotoView(Context context, Bitmap skinBg, float scaleFactorTotal, float scX, float scY, int postX, int postY, Matrix matrix) {
		super(context);
		this.scX = scX;
		this.scY = scY;
		this.skinBg = skinBg;
		this.postX = postX;
		this.postY = postY;
		this.scaleFactorTotal = scaleFactorTotal;
		LogUtils.i("scaleFactorTotal:"+scaleFactorTotal);
		if(matrix!=null){
			scaleMatrix = matrix;
		}
		initView();
	}

	public MyPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MyPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public Matrix getScaleMatrix() {
		return scaleMatrix;
	}

	private void initView() {
		detector = new ScaleGestureDetector(getContext(), this);
		// Matrix scale type is required for setImageMatrix to have any effect.
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Multiplies the stored total by the given factor. In adjust mode it also scales the offsets
	 * and the total by wholeWidth/faceWidth, then scales and shifts the matrix. Example:
	 * wholeWidth 1080, faceWidth 540 gives a ratio of 2, so postX 30 becomes 60, the total
	 * doubles, and the matrix is scaled by 2 and translated by -60.
	 */
	public void setImageBitmap(Bitmap bm, boolean onAdjust, float scaleFactorTotal, int faceWidth, int faceHeight, int wholeWidth) {
		faceBgHeight = faceHeight;
		faceBgWidth = faceWidth;
		this.onAdjust = onAdjust;
		setImageBitmap(bm);
		this.scaleFactorTotal *= scaleFactorTotal;
		if (onAdjust) {
			LogUtils.i("postX:"+postX);
			LogUtils.i("postY:"+postY);
			LogUtils.e(wholeWidth+"  "+faceWidth);
			postX =(int) (postX*((float)wholeWidth/faceWidth));
			postY =(int) (postY*((float)wholeWidth/faceWidth));
			float correctScale = ((float)wholeWidth/faceWidth);
			this.scaleFactorTotal*=correctScale;
			scaleMatrix.postScale(correctScale, correctScale);
			scaleMatrix.postTranslate(-postX, -postY);
		}else{
			// Out of adjust mode the matrix is reset to the total scale, which holds the product.
			scaleMatrix.setScale(this.scaleFactorTotal, this.scaleFactorTotal);
		}
		setImageMatrix(scaleMatrix);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Keeps the unscaled bitmap so getPhotoBitmap crops from original pixels.
		photoBitmap = bm;
	}

	/**
	 * Dividing the view size by the total scale gives the crop size in bitmap pixels. The negated
	 * mapped left and top, divided the same way, give the start. Example: an 800x800 view at scale
	 * 2 with the image at left -200 and top -100 gives a 400x400 crop from (100, 50). The crop is
	 * then clamped to the bitmap's bounds.
	 */
	public Bitmap getPhotoBitmap() {
		int w =(int) (getWidth()/scaleFactorTotal);
		int h =(int) (getHeight()/scaleFactorTotal);
		RectF rectF = getMatrixRectF();
		int left = (int) (-rectF.left/scaleFactorTotal);
		int top = (int) (-rectF.top/scaleFactorTotal);
		log("从图片的："+left+" "+top+" 开始，截取宽："+w+" 高："+h);
		log("图片宽："+photoBitmap.getWidth()+" 图片高"+photoBitmap.getHeight());
		log("x + 截图宽 "+(left+w));
		log("y + 截图高 "+(top+h));
		if(left<0){
			left = 0;
		}
		if(top<0){
			top = 0;
		}
		if(left+w>photoBitmap.getWidth()){
			w =photoBitmap.getWidth()-left;
		}
		if(top+h>photoBitmap.getHeight()){
			h =photoBitmap.getHeight()-top;
		}
		return Bitmap.createBitmap(photoBitmap, left, top, w, h);
	}

	/**
	 * Maps the drawable's intrinsic bounds through scaleMatrix. With no drawable it returns an
	 * empty rect at the origin.
	 */
	private RectF getMatrixRectF() {
		Matrix matrix = scaleMatrix;
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (null != d) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rect);
		}

		return rect;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		// The bounds correction runs first, so the out-of-frame test sees the shifted image.
		checkMatrixBounds();
		if (isOutOfFaceLine() && scaleFactor < 1) {
			// A shrinking factor is mirrored around 1 while an edge is inside the frame, so 0.9
			// becomes 1.1 and the pinch enlarges the image instead.
			scaleFactor = 2 - scaleFactor;
		}
		scX = detector.getFocusX();
		scY = detector.getFocusY();
		scaleMatrix.postScale(scaleFactor, scaleFactor, scX, scY);
		// Keeps the total equal to the product of the scales posted to the matrix.
		scaleFactorTotal*=scaleFactor;
		setImageMatrix(scaleMatrix);

		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (onAdjust) {
			canvas.drawBitmap(getAboveBitmap(), 0, 0, null);
		}

	}
	public int getPostX(){
		// Horizontal distance in view pixels from the image's left edge to the frame's. Example:
		// view width 1000, frame 600 gives a frame left of 200; with the image left at -50 the
		// result is 250.
		int faceLineLeft = (this.getWidth() - faceBgWidth) / 2;
		RectF f = getMatrixRectF();
		return (int) (faceLineLeft-f.left);
	}
	public int getPostY(){
		RectF f = getMatrixRectF();
		int faceLineTop = (this.getHeight() - faceBgHeight) / 2;
		return (int) (faceLineTop-f.top);
	}
	public float getScX() {
		return scX;
	}

	public float getScY() {
		return scY;
	}

	
	public float getScaleFactorTotal(){
		return scaleFactorTotal;
	}
	/**
	 * The overlay is a white fill with skinBg drawn in DST_OUT mode, so skinBg's opaque pixels
	 * clear the white and the photo shows through them. It uses the skinBg given to the
	 * constructor.
	 */
	private Bitmap getAboveBitmap() {
		Paint p = new Paint();
		if (aboveBitmap == null) {
			aboveBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(aboveBitmap);
			p.setStyle(Paint.Style.FILL);
			p.setColor(Color.WHITE);
			canvas.drawRect(0, 0, getWidth(), getHeight(), p);
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			canvas.drawBitmap(skinBg, 0, 0, p);
		}
		return aboveBitmap;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

	}

	private void log(String msg){
		Log.i("呵呵", msg);
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// getAction() is not masked, so secondary-pointer down and up events match no case here
		// and only reach the detector.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (event.getPointerCount() == 2) {
				}
				// Raw screen coordinates. Each applied move stores the new position, so each delta
				// covers only one event.
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				isCanMove = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() == 2) {
					isCanMove = false;
				}
				if (isCanMove) {
					currentMoveX = (int) event.getRawX() - downX;
					currentMoveY = (int) event.getRawY() - downY;
					RectF f = getMatrixRectF();
					int faceLineLeft = (this.getWidth() - faceBgWidth) / 2;
					int faceLineRight = faceLineLeft + faceBgWidth;
					int faceLineTop = (this.getHeight() - faceBgHeight) / 2;
					int faceLineBottom = faceLineTop + faceBgHeight;

					// A direction's delta is zeroed when moving that way would pull an edge
					// already inside the frame further in.
					if (f.left >= faceLineLeft && currentMoveX > 0) {
						currentMoveX = 0;
					}
					if (f.right < faceLineRight && currentMoveX < 0) {
						currentMoveX = 0;
					}
					if (f.top > faceLineTop && currentMoveY > 0) {
						currentMoveY = 0;
					}
					if (f.bottom < faceLineBottom && currentMoveY < 0) {
						currentMoveY = 0;
					}
					// The offsets grow by the deltas actually applied after clamping.
					postX +=currentMoveX;
					postY +=currentMoveY;
					scaleMatrix.postTranslate(currentMoveX, currentMoveY);
					// Snaps away any gap still left between the image edges and the frame after
					// the move.
					checkMatrixBounds();
					setImageMatrix(scaleMatrix);
					downX = (int) event.getRawX();
					downY = (int) event.getRawY();
				}
				break;
		}
		// Every event also goes to the scale detector, and its result is what onTouch returns.
		return detector.onTouchEvent(event);
	}

	/**
	 * Shifts the matrix so no image edge lies inside the target area: the centered frame, or the
	 * whole view in adjust mode. When both vertical checks fire, the bottom one wins; when both
	 * horizontal checks fire, the right one wins. Example: image left 250 with frame left 200
	 * gives deltaX -50.
	 */
	private void checkMatrixBounds() {
		int faceLineLeft = (this.getWidth() - faceBgWidth) / 2;
		int faceLineRight = faceLineLeft + faceBgWidth;
		int faceLineTop = (this.getHeight() - faceBgHeight) / 2;
		int faceLineBottom = faceLineTop + faceBgHeight;
		if (onAdjust) {
			faceLineTop = 0;
			faceLineLeft = 0;
			faceLineBottom = getHeight();
			faceLineRight = getWidth();
		}

		RectF rect = getMatrixRectF();
		float deltaX = 0, deltaY = 0;
		if (rect.top > faceLineTop) {
			deltaY = faceLineTop - rect.top;
		}
		if (rect.bottom < faceLineBottom) {
			deltaY = faceLineBottom - rect.bottom;
		}
		if (rect.left > faceLineLeft) {
			deltaX = faceLineLeft - rect.left;
		}
		if (rect.right < faceLineRight) {
			deltaX = faceLineRight - rect.right;
		}
		scaleMatrix.postTranslate(deltaX, deltaY);

	}

	/**
	 * True when any image edge lies inside the centered frame. Unlike checkMatrixBounds it always
	 * uses the frame, even in adjust mode.
	 */
	private boolean isOutOfFaceLine() {
		RectF f = getMatrixRectF();
		boolean result = false;
		int faceLineLeft = (this.getWidth() - faceBgWidth) / 2;
		int faceLineRight = faceLineLeft + faceBgWidth;
		int faceLineTop = (this.getHeight() - faceBgHeight) / 2;
		int faceLineBottom = faceLineTop + faceBgHeight;

		if (f.left > faceLineLeft) {
			result = true;
		}
		if (f.right < faceLineRight) {
			result = true;
		}
		if (f.top > faceLineTop) {
			result = true;
		}
		if (f.bottom < faceLineBottom) {
			result = true;
		}
		return result;
	}
}
