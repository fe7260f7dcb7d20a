/*
 * Lets the user pan and pinch-zoom a photo behind a translucent mask with a clear frame in its
 * centre, and reports where that frame sits over the photo. Construction measures the screen and
 * builds the mask bitmap, and building the mask sets the frame size. displayImageBitmap then
 * scales the photo and centres it through scaleMatrix. Touches land on the mask overlay: onTouch
 * pans, and the ScaleGestureDetector drives onScale and onScaleEnd, with bounds checks that work
 * to keep the photo's mapped rectangle covering the frame rectangle. Callers read the result
 * through getTotalScale, getPostX, getPostY or getScaleMatrix.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

public class TakePhotoAdjustView extends FrameLayout implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener{
	/**
	 * Full-size view showing the photo; its MATRIX scale type means scaleMatrix alone decides
	 * where the photo sits and how big it is.
	 */
	private ImageView displayImageView;
	/**
	 * Overlay added above the photo that shows the mask and receives every touch.
	 */
	private ImageView correctImageView;

	/**
	 * Maps photo coordinates to view coordinates; each pan and zoom posts onto it and is then
	 * pushed to displayImageView.
	 */
	private Matrix scaleMatrix=new Matrix();
	private Bitmap photoBitmap;

	/**
	 * Usable height is the display height minus the status bar; both screen sizes also size both
	 * child views.
	 */
	private int screenHeight;
	private int screenWidth;

	/**
	 * Frame size on screen, set only by getTranslucentBg during construction, so it is ready
	 * before any photo is shown.
	 */
	private int correctLineHeight;
	private int correctLineWidth;

	private ScaleGestureDetector detector;


	public TakePhotoAdjustView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TakePhotoAdjustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TakePhotoAdjustView(Context context) {
		super(context);
		init();
	}


	/**
	 * Screen sizes must be read first because initLayout and getTranslucentBg size everything from
	 * them.
	 */
	private void init(){
		screenHeight=getScreenHeight(getContext());
		screenWidth=getScreenWidth(getContext());

		initLayout();
	}

	/**
	 * setScale replaces the whole matrix, so any earlier pan or zoom is dropped before postToFit
	 * centres the new photo. A null photo hides the photo view and leaves the matrix unchanged.
	 */
	public void displayImageBitmap(Bitmap photoBitmap){
		this.photoBitmap=photoBitmap;
		if(photoBitmap==null){
			displayImageView.setVisibility(GONE);
			return;
		}else{
			displayImageView.setImageBitmap(photoBitmap);
		}
		// A null photo returns above, so the bitmap size is only read for a real photo.
		float scale=getOriginalScale();
		scaleMatrix.setScale(scale, scale);
		postToFit();
	}


	/**
	 * Ratio of displayed width to the bitmap's pixel width, e.g. a 2000 px wide photo shown 1000
	 * px wide gives 0.5.
	 */
	public float getTotalScale(){
		RectF rectF=getMatrixRectF();
		return rectF.width()/photoBitmap.getWidth();
	}

	/**
	 * Horizontal distance in view pixels from the photo's left edge to the frame's left edge, e.g.
	 * photo left at -100 and frame left at 270 gives 370.
	 */
	public float getPostX(){
		RectF rectF=getMatrixRectF();
		Rect rect=getCorrectLineRect();
		return rect.left-rectF.left;
	}

	/**
	 * Vertical counterpart of getPostX, from the photo's top edge down to the frame's top edge.
	 */
	public float getPostY(){
		RectF rectF=getMatrixRectF();
		Rect rect=getCorrectLineRect();
		return rect.top-rectF.top;
	}



	/**
	 * Both children get the full usable screen size. The mask is added second, so it sits on top
	 * and gets the touches.
	 */
	private void initLayout(){
		FrameLayout.LayoutParams layoutParams=new LayoutParams(screenWidth, screenHeight);
		displayImageView=new ImageView(getContext());
		displayImageView.setScaleType(ImageView.ScaleType.MATRIX);
		correctImageView=new ImageView(getContext());
		correctImageView.setOnTouchListener(this);
		detector=new ScaleGestureDetector(getContext(), this);

		displayImageView.setLayoutParams(layoutParams);
		correctImageView.setLayoutParams(layoutParams);

		// This call is what sets correctLineWidth and correctLineHeight, which getOriginalScale
		// needs later.
		correctImageView.setImageBitmap(getTranslucentBg());

		addView(displayImageView);
		addView(correctImageView);
	}

	/**
	 * Tries fitting the screen width first, then the screen height, and keeps the first fit that
	 * leaves the photo larger than the frame. Failing both, it uses the larger of the two scales
	 * that just cover the frame. E.g. screen 1080x1800, frame 540x720, photo 4000x1000: the width
	 * fit of 0.27 gives height 270, not above 720; the height fit of 1.8 gives width 7200, above
	 * 540, so 1.8 is used.
	 */
	private float getOriginalScale(){
		float scale=(float)screenWidth/photoBitmap.getWidth();
		if(photoBitmap.getHeight()*scale>correctLineHeight){
			return scale;
		}
		scale=(float)screenHeight/photoBitmap.getHeight();
		if(photoBitmap.getWidth()*scale>correctLineWidth){
			return scale;
		}
		scale=Math.max((float)correctLineHeight/photoBitmap.getHeight(), (float)correctLineWidth/photoBitmap.getWidth());
		return scale;
	}

	public void setDisplayImageViewVisible(int   visibility){
		displayImageView.setVisibility(visibility);;
	}


	/**
	 * Expects scaleMatrix to hold only a scale, so translating by half the leftover space centres
	 * the photo; e.g. a 1080x1440 photo on a 1080x1800 screen moves down 180.
	 */
	private void postToFit(){
		RectF photoRectF=getMatrixRectF();
		int postX=(int)((screenWidth-photoRectF.width()))/2;
		int postY=(int)((screenHeight-photoRectF.height()))/2;
		scaleMatrix.postTranslate(postX, postY);
		displayImageView.setImageMatrix(scaleMatrix);
	}


	/**
	 * On-screen rectangle of the photo, made by mapping the drawable's intrinsic bounds through
	 * scaleMatrix; with no drawable it stays empty at the origin.
	 */
	private RectF getMatrixRectF() {
		final Matrix matrix = scaleMatrix;
		RectF rect = new RectF();
		final Drawable d = displayImageView.getDrawable();
		if (null != d) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}

	/**
	 * The frame is centred in the view; e.g. screen 1080x1800 with frame 540x720 gives left 270,
	 * top 540, right 810, bottom 1260.
	 */
	private Rect getCorrectLineRect(){
		//计算竖线的坐标
		int top=(screenHeight-correctLineHeight)/2;
		int bottom=top+correctLineHeight;
		int left=(screenWidth-correctLineWidth)/2;
		int right=left+correctLineWidth;
		log("top:"+top+" bottom:"+bottom+" left:"+left+" right:"+right);
		Rect rect=new Rect(left, top, right, bottom);
		return rect;
	}
	private void log(String message){
		Log.i("呵呵", message);
	}

	private int getScreenWidth(Context context){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		return width;
	}

	/**
	 * The status bar is subtracted so the height matches the window area below it.
	 */
	private int getScreenHeight(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int statusBarHeight=getStatusBarHeight(getContext());
		return outMetrics.heightPixels-statusBarHeight;
	}

	/**
	 * Looks up the framework's status_bar_height dimension by name; returns 0 when no such
	 * resource exists.
	 */
	private int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 获取半透明背景
	 */
	public Bitmap getTranslucentBg(){
		//获取竖线图片及宽高。
		Bitmap modelLine = openAssertBitmap("face_line.png");
		// Both images are scaled to a quarter of the screen width, keeping their aspect ratio, and
		// each original is recycled once its copy exists.
		Bitmap modelLineWhite=zoomBitmapKeepAspectRatio(modelLine, screenWidth/4);
		modelLine.recycle();

		//获取白色矩形图片，组合到半透明图片
		Bitmap modelBg = openAssertBitmap("face_bg.png");
		Bitmap modelBgWhite=zoomBitmapKeepAspectRatio(modelBg, screenWidth/4);
		modelBg.recycle();



		// The mask bitmap is half the screen size, and the overlay's default fit-center scaling
		// stretches it back to full size, doubling everything drawn on it. So the frame on screen
		// is twice the scaled line image: a 300x400 line on a 1080-wide screen scales to 270x360
		// and gives a 540x720 frame.
		correctLineHeight=modelLineWhite.getHeight()*2;
		correctLineWidth=modelLineWhite.getWidth()*2;

		//将以上两张图片合并成半透明图片。
		Bitmap resultBitmap=Bitmap.createBitmap(screenWidth/2, (screenHeight)/2, Bitmap.Config.ARGB_4444);

		Canvas canvas=new Canvas(resultBitmap);
		// Fills with black at alpha 0x22 as a light tint; ARGB_4444 keeps an alpha channel for it.
		canvas.drawColor(0x22000000);

		Paint p=new Paint();
		// DST_OUT erases the tint wherever the background image is opaque, cutting the clear
		// window; the line image is then drawn over it with a plain paint.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		// (screenWidth/4, screenHeight/4) is the centre of the half-size bitmap. Both images share
		// the top-left corner worked out from the background, which works because both were scaled
		// to the same width.
		int left=screenWidth/4-modelBgWhite.getWidth()/2;
		int top=(screenHeight)/4-modelBgWhite.getHeight()/2;
		canvas.drawBitmap(modelBgWhite, left,top, p);
		p=new Paint();
		canvas.drawBitmap(modelLineWhite, left,top, p);

		modelLineWhite.recycle();
		modelBgWhite.recycle();
		return resultBitmap;
	}

	/**
	 * Reads from the yz_assets folder of the app's assets; any exception gives null.
	 */
	private Bitmap openAssertBitmap(String fileName){
		Bitmap bitmap=null;
		InputStream is;
		try {
			is = getContext().getAssets().open("yz_assets/"+fileName);
			bitmap=BitmapFactory.decodeStream(is);
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * The new height uses integer math as height*wNew/width, e.g. 300x400 to width 270 gives 360.
	 */
	public static Bitmap zoomBitmapKeepAspectRatio(Bitmap bitmap, int wNew) {  
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 按原宽高比计算新高度
		int hNew = height * wNew / width;

		return zoomBitmap(bitmap, wNew, hNew);  
	}  

	/**
	 * Builds a filtered, scaled copy through a scale matrix; recycling the source is left to the
	 * caller.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int wNew, int hNew) {  
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) wNew) / width;
		float scaleHeight = ((float) hNew) / height;

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return newbm;  
	}  


	/**
	 * Raw screen position of the previous touch event, so each move applies only the change since
	 * the last one.
	 */
	int startX=0;
	int startY=0;
	/**
	 * Cleared as soon as two pointers are seen and set again only on ACTION_UP, so panning stays
	 * off for the rest of a pinch.
	 */
	boolean isCanMove=true;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getAction is not masked, so pointer down and up events carry an index and fall to
		// default; they still reach the detector below.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			isCanMove=true;
			break;
		case MotionEvent.ACTION_DOWN:
			startX=(int) event.getRawX();
			startY=(int) event.getRawY();

			break;
		case MotionEvent.ACTION_MOVE:
			if(event.getPointerCount()==2){
				isCanMove=false;
			}
			if(!isCanMove){
				break;
			}
			int currentMoveX=((int) event.getRawX()-startX);
			int currentMoveY=((int) event.getRawY()-startY);

			// A delta that would pull an edge further inside the frame is zeroed; e.g. if the
			// photo's left edge is already at or right of the frame's left, a rightward drag is
			// dropped.
			RectF photoRect=getMatrixRectF();
			Rect correctRect=getCorrectLineRect();
			if(photoRect.left>=correctRect.left){
				if(currentMoveX>0){
					currentMoveX=0;
				}
			}
			if(photoRect.right<correctRect.right){
				if(currentMoveX<0){
					currentMoveX=0;
				}
			}

			if(photoRect.top>correctRect.top){
				if(currentMoveY>0){
					currentMoveY=0;
				}
			}
			if(photoRect.bottom<correctRect.bottom){
				if(currentMoveY<0){
					currentMoveY=0;
				}
			}
				// checkMatrixBounds then pulls back any edge still inside the frame before the
				// matrix is shown.
				scaleMatrix.postTranslate(currentMoveX, currentMoveY);
				checkMatrixBounds();
				displayImageView.setImageMatrix(scaleMatrix);
				// The anchor moves to this event so the next move measures from here.
				startX=(int) event.getRawX();;
				startY=(int) event.getRawY();;
			break;
		default:
			break;
		}
		// Every event also goes to the scale detector, and its result becomes this listener's
		// return value.
		return detector.onTouchEvent(event);
	}


	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor=detector.getScaleFactor();
		scaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
		displayImageView.setImageMatrix(scaleMatrix);
		if(isOutOfLine()){
			if(scaleFactor<1){
				scaleMatrix.postScale(2-scaleFactor, 2-scaleFactor, detector.getFocusX(), detector.getFocusY());
				displayImageView.setImageMatrix(scaleMatrix);
			}
		}
		return true;
	}

	/**
	 * Returning true makes the detector keep sending onScale calls for this gesture.
	 */
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	/**
	 * Ends each pinch by enlarging the photo if it no longer covers the frame.
	 */
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		correctScale(detector);
	}


	/**
	 * Moves the photo so no edge sits inside the frame. When both opposite edges are inside, the
	 * bottom and right checks run later and win. Callers must push the matrix to the view
	 * afterwards.
	 */
	private void checkMatrixBounds(){
		RectF rect=getMatrixRectF();
		Rect correctRect=getCorrectLineRect();
		float deltaX = 0, deltaY = 0;
		if(rect.top>correctRect.top){
			deltaY=correctRect.top-rect.top;
		}
		if(rect.bottom<correctRect.bottom){
			deltaY=correctRect.bottom-rect.bottom;
		}
		if(rect.left>correctRect.left){
			deltaX=correctRect.left-rect.left;
		}
		if(rect.right<correctRect.right){
			deltaX=correctRect.right-rect.right;
		}
		scaleMatrix.postTranslate(deltaX, deltaY);
	}


	/**
	 * True when any photo edge lies inside the frame, meaning the photo no longer covers it.
	 */
	private boolean isOutOfLine(){
		boolean isOutOfLine=false;
		RectF rect=getMatrixRectF();
		Rect correctRect=getCorrectLineRect();
		if(rect.top>correctRect.top){
			isOutOfLine=true;
		}
		if(rect.bottom<correctRect.bottom){
			isOutOfLine=true;
		}
		if(rect.left>correctRect.left){
			isOutOfLine=true;
		}
		if(rect.right<correctRect.right){
			isOutOfLine=true;
		}
		return isOutOfLine;
	}


	/**
	 * Takes the largest per-edge factor of 1 + gap/size, adds 0.05 and scales about the last
	 * focus. E.g. a photo 600 tall whose top sits 40 below the frame's top gives about 1.067,
	 * applied as 1.117. A factor of 0 means no gap, so nothing changes.
	 */
	private void correctScale(ScaleGestureDetector detector){
		float correctFactor=0;
		RectF rect=getMatrixRectF();
		Rect correctRect=getCorrectLineRect();
		float deltaX=0;
		float deltaY=0;
		if(rect.top>correctRect.top){
			deltaY=correctRect.top-rect.top;
			correctFactor=1+Math.abs(deltaY)/rect.height();
		}
		if(rect.bottom<correctRect.bottom){
			deltaY=correctRect.bottom-rect.bottom;
			if(deltaY/rect.height()+1>correctFactor){
				correctFactor=1+Math.abs(deltaY)/rect.height();
			}
		}
		if(rect.left>correctRect.left){
			deltaX=correctRect.left-rect.left;
			if(deltaX/rect.width()+1>correctFactor){
				correctFactor=1+Math.abs(deltaX)/rect.width();
			}
		}
		if(rect.right<correctRect.right){
			deltaX=correctRect.right-rect.right;
			if(deltaX/rect.width()+1>correctFactor){
				correctFactor=1+Math.abs(deltaX)/rect.width();
			}
		}
		if(correctFactor!=0){
			scaleMatrix.postScale(correctFactor+0.05f, correctFactor+0.05f, detector.getFocusX(), detector.getFocusY());
			displayImageView.setImageMatrix(scaleMatrix);
		}
	}

	/**
	 * Returns the field itself, so changes made through it also change what the bounds and offset
	 * methods compute.
	 */
	public Matrix getScaleMatrix(){
		return scaleMatrix;
	}



}
