/*
 * Cuts a region out of a photo along an outline built from facial landmarks, and provides
 * pixel-scanning and compositing helpers for the resulting bitmaps. getPathPoint turns each
 * landmark's percentage coordinates into pixels and, according to a TYPE_ constant, picks and
 * orders a subset of them. getBitmapFromPoints fills that polygon as a mask, keeps the photo only
 * inside it with SRC_IN, and crops to the polygon's bounding box. handler starts from the
 * TYPE_ONLY_FEATURE cut, collects its non-transparent pixels, and spreads to neighbouring
 * coordinates pass by pass until a pass finds nothing new. The only shared state is the lazily
 * created singleton, the listener field and the static SKETCHY offset.
 */
package com.ixnetor.community.utils.face;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.ixnetor.community.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HandlerFace {

	/**
	 * Selectors for getPathPoint. TYPE_FIT_FACE adds no points, and neither does any value outside
	 * these ten, so for those getPathPoint returns an empty list.
	 */
	public static final int TYPE_FACE = 0;
	public static final int TYPE_LEFT_EYE = 1;
	public static final int TYPE_RIGHT_EYE = 2;
	public static final int TYPE_NOSE = 3;
	public static final int TYPE_MOUTH = 4;
	public static final int TYPE_LEFT_EYEBROW = 5;
	public static final int TYPE_RIGHT_EYEBROW = 6;
	public static final int TYPE_ONLY_FEATURE = 7;
	public static final int TYPE_ALL = 8;
	public static final int TYPE_FIT_FACE=9;


	public static HandlerFace instance;

	/**
	 * The instance is created on the first call. The method is synchronized on the class, so two
	 * first calls that race still get the same object.
	 */
	public static synchronized HandlerFace getInstance() {

		if (instance == null) {
			instance = new HandlerFace();
		}
		return instance;
	}

	/**
	 * Declares two callbacks: one carries a KeyPoint and the other carries no data.
	 */
	public static interface FaceAnalyzeListener {

		public void analyzeComplete(KeyPoint point);

		public void analyzeFail();

	}

	public FaceAnalyzeListener	listener;

	public void startAnalyze(Bitmap bitmap, FaceAnalyzeListener listener) {
	}

	/**
	 * Cuts the region outlined by the landmarks of the given type out of the photo. Returns null
	 * when building the points throws (the error is logged) or the outline's box holds no pixel of
	 * the photo.
	 */
	public static Bitmap getFace(Bitmap photoBitmap, KeyPoint result, int type) {
		List<FacePoint> pathPoint = null;
		// Only exceptions thrown while building the points are caught. These include the
		// reflection errors, an empty result list, and a null landmark reaching getReleasePoint.
		// Anything thrown while drawing or cropping propagates to the caller.
		try {
			pathPoint = getPathPoint(result, type, photoBitmap);
		} catch (Exception e) {
			LogUtils.e(e.toString());
			return null;
		}
		return getBitmapFromPoints(pathPoint, photoBitmap);
	}
	
	
	
	/**
	 * Needs a non-empty list and modifies it: the first point is removed, so the caller's list is
	 * one shorter afterwards. The returned bitmap is the photo masked to the polygon and cropped
	 * to the polygon's bounds, with transparent pixels outside the outline.
	 */
	private static Bitmap getBitmapFromPoints(List<FacePoint> pathPoint, Bitmap photoBitmap) {
		Path path = new Path();
		path.moveTo(pathPoint.get(0).x, pathPoint.get(0).y);
		// The first point has already been used by moveTo, so it is taken out before the loop to
		// avoid a zero-length first edge. It is merged back into the bounds further down, after
		// getRectOnPoints.
		FacePoint firstPoint = pathPoint.remove(0);
		for (FacePoint point : pathPoint) {
			path.lineTo(point.x, point.y);
		}
		path.close();
		// 创建一个空的黑色区域图层,并且将path放在其中
		Bitmap blackBitmap = Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), Config.ARGB_8888);
		Canvas blackCanvas = new Canvas(blackBitmap);
		Paint paint = new Paint();
		// With anti-aliasing off, each edge pixel is either fully covered or untouched.
		// Partial-alpha edges would fade the photo's pixels along the border once SRC_IN applies.
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.FILL);
		// Only the fill's alpha matters: SRC_IN keeps the source colour and scales it by the
		// destination alpha. Any opaque colour gives the same result.
		paint.setColor(Color.GREEN);
		blackCanvas.drawPath(path, paint);
		// 将原来的图片绘制到blackCanvas上面
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN)); // 源图出现的部分绘制
		paint.setFilterBitmap(true);
		
		blackCanvas.drawBitmap(photoBitmap, 0, 0, paint);
		//将原始脸範圍包的矩形使用另一张空bitmap放入，并截取成为匹配脸的大小 锁进裁剪
		Rect rectOnPoints = getRectOnPoints(pathPoint);
		rectOnPoints.union(firstPoint.x, firstPoint.y);
		// intersect runs first because of short-circuit evaluation. It clamps the rect to the
		// bitmap and returns false when there is no overlap. For a 100x100 bitmap, -10,50,40,80
		// becomes 0,50,40,80. isEmpty then catches zero width or height, for example when every
		// point shares one x. Both cases release the mask and return null.
		if (!rectOnPoints.intersect(0, 0, blackBitmap.getWidth(), blackBitmap.getHeight()) || rectOnPoints.isEmpty()) {
			blackBitmap.recycle();
			return null;
		}
		// Rect treats right and bottom as exclusive edges, so the crop is right - left columns
		// wide and bottom - top rows high, starting at left,top.
		Bitmap faceBitmap = Bitmap.createBitmap(blackBitmap, rectOnPoints.left, rectOnPoints.top, rectOnPoints.width(),
				rectOnPoints.height());
		// The full-size mask is released once the cropped copy exists. Only the cropped bitmap
		// leaves this method.
		blackBitmap.recycle();
		return faceBitmap;
	}

	/**
	 * -1 marks a bound that has not been set yet, so the first point sets all four bounds. A bound
	 * that comes to equal exactly -1 is treated as unset and taken from the next point. For
	 * example, y values 10, -1, 4 end with top 4. An empty list yields -1,-1,-1,-1.
	 */
	public static Rect getRectOnPoints(List<FacePoint> pathPoint) {
		int top = -1;
		int bottom = -1;
		int left = -1;
		int right = -1;
		for (FacePoint point : pathPoint) {
			if (point.y <= top||top==-1) {
					top = point.y;
			}
			if (point.y >= bottom||bottom==-1) {
					bottom = point.y;
			}
			if (point.x <= left||left==-1) {
					left = point.x;
			}
			if (point.x >= right||right==-1) {
					right = point.x;
			}
		}
		return new Rect(left, top, right, bottom);
	}

	// 根据bitmap上的点返回真实的点
	private static <T> FacePoint getReleasePoint(T landmark, String pointcolor, Bitmap bitmap)
			throws IllegalArgumentException, IllegalAccessException {
		// Reads the landmark's public fields named x and y by reflection and treats them as
		// percentages of the bitmap size. Example: x 25.0 on a 400-wide bitmap gives 100, and 33.3
		// on 200 gives 66.6, which the cast truncates to 66. A missing field leaves that
		// coordinate at 0. getDouble throws IllegalArgumentException if the field cannot widen to
		// double.
		FacePoint point = new FacePoint();
		Field[] fields = landmark.getClass().getFields();
		for (Field field : fields) {
			if (field.getName().equals("x")) {
				field.setAccessible(true);
				point.x = (int) (field.getDouble(landmark) * bitmap.getWidth() / 100);
			} else if (field.getName().equals("y")) {
				point.y = (int) (field.getDouble(landmark) * bitmap.getHeight() / 100);
			}
		}
		// The landmark name is stored on the point; the geometry code here never reads it.
		point.name = pointcolor;
		return point;
	}

	/**
	 * Reads only the first entry of the result list. Every landmark is converted up front,
	 * whatever the type, so a single missing landmark makes every type fail. The order of the
	 * points added below is the drawing order of the polygon, so reordering them changes the shape
	 * that gets filled.
	 */
	public static List<FacePoint> getPathPoint(KeyPoint keyPoint, int type, Bitmap face)
			throws IllegalArgumentException, IllegalAccessException {
		LogUtils.i("用来去坐标的脸的大小：" + face.getWidth() + "  " + face.getHeight());
		KeyPoint.Result result = keyPoint.result.get(0);
		KeyPoint.Result.Landmark landmark= result.landmark;
		List<FacePoint> pathPoint = new ArrayList<FacePoint>();

		// 脸部所有的点
		// contour_left系列
		FacePoint p_contour_left1 = getReleasePoint(landmark.contour_left1, "contour_left1", face);
		FacePoint p_contour_left2 = getReleasePoint(landmark.contour_left2, "contour_left2", face);
		FacePoint p_contour_left3 = getReleasePoint(landmark.contour_left3, "contour_left3", face);
		FacePoint p_contour_left4 = getReleasePoint(landmark.contour_left4, "contour_left4", face);
		FacePoint p_contour_left5 = getReleasePoint(landmark.contour_left5, "contour_left5", face);
		FacePoint p_contour_left6 = getReleasePoint(landmark.contour_left6, "contour_left6", face);
		FacePoint p_contour_left7 = getReleasePoint(landmark.contour_left7, "contour_left7", face);
		FacePoint p_contour_left8 = getReleasePoint(landmark.contour_left8, "contour_left8", face);
		FacePoint p_contour_left9 = getReleasePoint(landmark.contour_left9, "contour_left9", face);
		// contour_right系列
		FacePoint p_contour_chin = getReleasePoint(landmark.contour_chin, "contour_chin", face);
		FacePoint p_contour_right9 = getReleasePoint(landmark.contour_right9, "contour_right9", face);
		FacePoint p_contour_right8 = getReleasePoint(landmark.contour_right8, "contour_right8", face);
		FacePoint p_contour_right7 = getReleasePoint(landmark.contour_right7, "contour_right7", face);
		FacePoint p_contour_right6 = getReleasePoint(landmark.contour_right6, "contour_right6", face);
		FacePoint p_contour_right5 = getReleasePoint(landmark.contour_right5, "contour_right5", face);
		FacePoint p_contour_right4 = getReleasePoint(landmark.contour_right4, "contour_right4", face);
		FacePoint p_contour_right3 = getReleasePoint(landmark.contour_right3, "contour_right3", face);
		FacePoint p_contour_right2 = getReleasePoint(landmark.contour_right2, "contour_right2", face);
		FacePoint p_contour_right1 = getReleasePoint(landmark.contour_right1, "contour_right1", face);
		// right_eyebrow系列
		FacePoint p_right_eyebrow_right_corner = getReleasePoint(landmark.right_eyebrow_right_corner,
				"right_eyebrow_right_corner", face);
		FacePoint p_right_eyebrow_upper_right_quarter = getReleasePoint(landmark.right_eyebrow_upper_right_quarter,
				"right_eyebrow_upper_right_quarter", face);
		FacePoint p_right_eyebrow_upper_middle = getReleasePoint(landmark.right_eyebrow_upper_middle,
				"right_eyebrow_upper_middle", face);
		FacePoint p_right_eyebrow_upper_left_quarter = getReleasePoint(landmark.right_eyebrow_upper_left_quarter,
				"right_eyebrow_upper_left_quarter", face);
		FacePoint p_right_eyebrow_left_corner = getReleasePoint(landmark.right_eyebrow_left_corner,
				"right_eyebrow_left_corner", face);
		// left_eyebrow系列
		FacePoint p_left_eyebrow_right_corner = getReleasePoint(landmark.left_eyebrow_right_corner,
				"left_eyebrow_right_corner", face);
		FacePoint p_left_eyebrow_upper_right_quarter = getReleasePoint(landmark.left_eyebrow_upper_right_quarter,
				"left_eyebrow_upper_right_quarter", face);
		FacePoint p_left_eyebrow_upper_middle = getReleasePoint(landmark.left_eyebrow_upper_middle,
				"left_eyebrow_upper_middle", face);
		FacePoint p_left_eyebrow_upper_left_quarter = getReleasePoint(landmark.left_eyebrow_upper_left_quarter,
				"left_eyebrow_upper_left_quarter", face);
		FacePoint p_left_eyebrow_left_corner = getReleasePoint(landmark.left_eyebrow_left_corner,
				"left_eyebrow_left_corner", face);
		FacePoint p_left_eyebrow_lower_left_quarter = getReleasePoint(landmark.left_eyebrow_lower_left_quarter,
				"left_eyebrow_lower_left_quarter", face);
		FacePoint p_left_eyebrow_lower_middle = getReleasePoint(landmark.left_eyebrow_lower_middle,
				"left_eyebrow_lower_middle", face);
		FacePoint p_left_eyebrow_lower_right_quarter = getReleasePoint(landmark.left_eyebrow_lower_right_quarter,
				"left_eyebrow_lower_right_quarter", face);
		// right_eyebrow系列
		FacePoint p_right_eyebrow_lower_left_quarter = getReleasePoint(landmark.right_eyebrow_lower_left_quarter,
				"right_eyebrow_lower_left_quarter", face);
		FacePoint p_right_eyebrow_lower_middle = getReleasePoint(landmark.right_eyebrow_lower_middle,
				"right_eyebrow_lower_middle", face);
		FacePoint p_right_eyebrow_lower_right_quarter = getReleasePoint(landmark.right_eyebrow_lower_right_quarter,
				"right_eyebrow_lower_right_quarter", face);
		// left_eye系列
		FacePoint p_left_eye_left_corner = getReleasePoint(landmark.left_eye_left_corner, "left_eye_left_corner", face);
		FacePoint p_left_eye_upper_left_quarter = getReleasePoint(landmark.left_eye_upper_left_quarter,
				"left_eye_upper_left_quarter", face);
		FacePoint p_left_eye_top = getReleasePoint(landmark.left_eye_top, "left_eye_top", face);
		FacePoint p_left_eye_upper_right_quarter = getReleasePoint(landmark.left_eye_upper_right_quarter,
				"left_eye_upper_right_quarter", face);
		FacePoint p_left_eye_right_corner = getReleasePoint(landmark.left_eye_right_corner, "left_eye_right_corner",
				face);
		FacePoint p_left_eye_lower_right_quarter = getReleasePoint(landmark.left_eye_lower_right_quarter,
				"left_eye_lower_right_quarter", face);
		FacePoint p_left_eye_bottom = getReleasePoint(landmark.left_eye_bottom, "left_eye_bottom", face);
		FacePoint p_left_eye_lower_left_quarter = getReleasePoint(landmark.left_eye_lower_left_quarter,
				"left_eye_lower_left_quarter", face);
		// right_eye系列
		FacePoint p_right_eye_left_corner = getReleasePoint(landmark.right_eye_left_corner, "right_eye_left_corner",
				face);
		FacePoint p_right_eye_upper_left_quarter = getReleasePoint(landmark.right_eye_upper_left_quarter,
				"right_eye_upper_left_quarter", face);
		FacePoint p_right_eye_top = getReleasePoint(landmark.right_eye_top, "right_eye_top", face);
		FacePoint p_right_eye_upper_right_quarter = getReleasePoint(landmark.right_eye_upper_right_quarter,
				"right_eye_upper_right_quarter", face);
		FacePoint p_right_eye_right_corner = getReleasePoint(landmark.right_eye_right_corner, "right_eye_right_corner",
				face);
		FacePoint p_right_eye_lower_right_quarter = getReleasePoint(landmark.right_eye_lower_right_quarter,
				"right_eye_lower_right_quarter", face);
		FacePoint p_right_eye_bottom = getReleasePoint(landmark.right_eye_bottom, "right_eye_bottom", face);
		FacePoint p_right_eye_lower_left_quarter = getReleasePoint(landmark.right_eye_lower_left_quarter,
				"right_eye_lower_left_quarter", face);
		// nose系列
		FacePoint p_nose_contour_left1 = getReleasePoint(landmark.nose_contour_left1, "nose_contour_left1", face);
		FacePoint p_nose_contour_left2 = getReleasePoint(landmark.nose_contour_left2, "nose_contour_left2", face);
		FacePoint p_nose_contour_left3 = getReleasePoint(landmark.nose_contour_left3, "nose_contour_left3", face);
		FacePoint p_nose_left = getReleasePoint(landmark.nose_left, "nose_left", face);
		FacePoint p_nose_contour_lower_middle = getReleasePoint(landmark.nose_contour_lower_middle,
				"nose_contour_lower_middle", face);
		FacePoint p_nose_right = getReleasePoint(landmark.nose_right, "nose_right", face);
		FacePoint p_nose_contour_right3 = getReleasePoint(landmark.nose_contour_right3, "nose_contour_right3", face);
		FacePoint p_nose_contour_right2 = getReleasePoint(landmark.nose_contour_right2, "nose_contour_right2", face);
		FacePoint p_nose_contour_right1 = getReleasePoint(landmark.nose_contour_right1, "nose_contour_right1", face);
		FacePoint p_nose_tip = getReleasePoint(landmark.nose_tip, "nose_tip", face);
		// mouth系列
		FacePoint p_mouth_left_corner = getReleasePoint(landmark.mouth_left_corner, "mouth_left_corner", face);
		FacePoint p_mouth_lower_lip_left_contour2 = getReleasePoint(landmark.mouth_lower_lip_left_contour2,
				"mouth_lower_lip_left_contour2", face);
		FacePoint p_mouth_lower_lip_left_contour3 = getReleasePoint(landmark.mouth_lower_lip_left_contour3,
				"mouth_lower_lip_left_contour3", face);
		FacePoint p_mouth_lower_lip_bottom = getReleasePoint(landmark.mouth_lower_lip_bottom,
				"mouth_lower_lip_bottom", face);
		FacePoint p_mouth_lower_lip_right_contour3 = getReleasePoint(landmark.mouth_lower_lip_right_contour3,
				"mouth_lower_lip_right_contour3", face);
		FacePoint p_mouth_lower_lip_right_contour2 = getReleasePoint(landmark.mouth_lower_lip_right_contour2,
				"mouth_lower_lip_right_contour2", face);
		FacePoint p_mouth_right_corner = getReleasePoint(landmark.mouth_right_corner, "mouth_right_corner", face);
		FacePoint p_mouth_lower_lip_left_contour1 = getReleasePoint(landmark.mouth_lower_lip_left_contour1,
				"mouth_lower_lip_left_contour1", face);
		FacePoint p_mouth_lower_lip_right_contour1 = getReleasePoint(landmark.mouth_lower_lip_right_contour1,
				"mouth_lower_lip_right_contour1", face);
		FacePoint p_mouth_upper_lip_right_contour1 = getReleasePoint(landmark.mouth_upper_lip_right_contour1,
				"mouth_upper_lip_right_contour1", face);
		FacePoint p_mouth_upper_lip_right_contour2 = getReleasePoint(landmark.mouth_upper_lip_right_contour2,
				"mouth_upper_lip_right_contour2", face);
		FacePoint p_mouth_upper_lip_right_contour3 = getReleasePoint(landmark.mouth_upper_lip_right_contour3,
				"mouth_upper_lip_right_contour3", face);

		FacePoint p_mouth_upper_lip_top = getReleasePoint(landmark.mouth_upper_lip_top, "mouth_upper_lip_top", face);
		FacePoint p_mouth_upper_lip_left_contour3 = getReleasePoint(landmark.mouth_upper_lip_left_contour3,
				"mouth_upper_lip_left_contour3", face);
		FacePoint p_mouth_upper_lip_left_contour2 = getReleasePoint(landmark.mouth_upper_lip_left_contour2, "mouth_upper_lip_left_contour2", face);
		FacePoint p_mouth_upper_lip_left_contour1 = getReleasePoint(landmark.mouth_upper_lip_left_contour1, "mouth_upper_lip_left_contour1", face);



		// 脸
		if (type == TYPE_FACE) {
			// Goes down one contour side to the chin and up the other. It then crosses the upper
			// edges of both eyebrows, and the path's close joins the last eyebrow corner back to
			// contour_left1, so the face is enclosed up to the brows.
			pathPoint.add(p_contour_left1);
			pathPoint.add(p_contour_left2);
			pathPoint.add(p_contour_left3);
			pathPoint.add(p_contour_left4);
			pathPoint.add(p_contour_left5);
			pathPoint.add(p_contour_left6);
			pathPoint.add(p_contour_left7);
			pathPoint.add(p_contour_left8);
			pathPoint.add(p_contour_left9);

			pathPoint.add(p_contour_chin);

			pathPoint.add(p_contour_right9);
			pathPoint.add(p_contour_right8);
			pathPoint.add(p_contour_right7);
			pathPoint.add(p_contour_right6);
			pathPoint.add(p_contour_right5);
			pathPoint.add(p_contour_right4);
			pathPoint.add(p_contour_right3);
			pathPoint.add(p_contour_right2);
			pathPoint.add(p_contour_right1);

			// right_eyebrow
			pathPoint.add(p_right_eyebrow_right_corner);
			pathPoint.add(p_right_eyebrow_upper_right_quarter);
			pathPoint.add(p_right_eyebrow_upper_middle);
			pathPoint.add(p_right_eyebrow_upper_left_quarter);
			pathPoint.add(p_right_eyebrow_left_corner);

			// left_eyebrow
			pathPoint.add(p_left_eyebrow_right_corner);
			pathPoint.add(p_left_eyebrow_upper_right_quarter);
			pathPoint.add(p_left_eyebrow_upper_middle);
			pathPoint.add(p_left_eyebrow_upper_left_quarter);
			pathPoint.add(p_left_eyebrow_left_corner);
		} else if (type == TYPE_ONLY_FEATURE) {
			
			//lefteyebrow
			pathPoint.add(sketchyLeft(p_left_eyebrow_left_corner));
			pathPoint.add(sketchyTop(p_left_eyebrow_upper_left_quarter));
			pathPoint.add(sketchyTop(p_left_eyebrow_upper_middle));
			pathPoint.add(sketchyTop(p_left_eyebrow_upper_right_quarter));
			pathPoint.add(sketchyRight(p_left_eyebrow_right_corner));
			
			//righteyebrow
			pathPoint.add(sketchyLeft(p_right_eyebrow_left_corner));
			pathPoint.add(sketchyTop(p_right_eyebrow_upper_left_quarter));
			pathPoint.add(sketchyTop(p_right_eyebrow_upper_middle));
			pathPoint.add(sketchyTop(p_right_eyebrow_upper_right_quarter));
			pathPoint.add(sketchyRight(p_right_eyebrow_right_corner));
			
			//righteye 
			pathPoint.add(sketchyRight(p_right_eye_right_corner));
			
			//nose
			pathPoint.add(sketchyRight(p_nose_right));
			
			//mouth
			pathPoint.add(sketchyRight(p_mouth_right_corner));
			pathPoint.add(sketchyRight(p_mouth_lower_lip_right_contour2));
			pathPoint.add(sketchyBottom(p_mouth_lower_lip_right_contour3));
			pathPoint.add(sketchyBottom(p_mouth_lower_lip_bottom));
			pathPoint.add(sketchyBottom(p_mouth_lower_lip_left_contour3));
			pathPoint.add(sketchyBottom(p_mouth_lower_lip_left_contour2));
			pathPoint.add(sketchyLeft(p_mouth_left_corner));
			
			//nose
			pathPoint.add(sketchyLeft(p_nose_left));
			
			//lefteye
			pathPoint.add(sketchyLeft(p_left_eye_left_corner));
			
		} else if (type == TYPE_FIT_FACE) {
			
		} else if (type == TYPE_ALL) {
			// Joins the face contour and every feature outline into one polygon. Consecutive
			// features are linked by straight edges, so the filled area depends on how those edges
			// cross.
			pathPoint.add(p_contour_left1);
			pathPoint.add(p_contour_left2);
			pathPoint.add(p_contour_left3);
			pathPoint.add(p_contour_left4);
			pathPoint.add(p_contour_left5);
			pathPoint.add(p_contour_left6);
			pathPoint.add(p_contour_left7);
			pathPoint.add(p_contour_left8);
			pathPoint.add(p_contour_left9);

			pathPoint.add(p_contour_chin);

			pathPoint.add(p_contour_right9);
			pathPoint.add(p_contour_right8);
			pathPoint.add(p_contour_right7);
			pathPoint.add(p_contour_right6);
			pathPoint.add(p_contour_right5);
			pathPoint.add(p_contour_right4);
			pathPoint.add(p_contour_right3);
			pathPoint.add(p_contour_right2);
			pathPoint.add(p_contour_right1);

			// right_eyebrow
			pathPoint.add(p_right_eyebrow_right_corner);
			pathPoint.add(p_right_eyebrow_upper_right_quarter);
			pathPoint.add(p_right_eyebrow_upper_middle);
			pathPoint.add(p_right_eyebrow_upper_left_quarter);
			pathPoint.add(p_right_eyebrow_left_corner);

			// left_eyebrow
			pathPoint.add(p_left_eyebrow_right_corner);
			pathPoint.add(p_left_eyebrow_upper_right_quarter);
			pathPoint.add(p_left_eyebrow_upper_middle);
			pathPoint.add(p_left_eyebrow_upper_left_quarter);
			pathPoint.add(p_left_eyebrow_left_corner);
			pathPoint.add(p_left_eyebrow_lower_left_quarter);
			pathPoint.add(p_left_eyebrow_lower_middle);
			pathPoint.add(p_left_eyebrow_lower_right_quarter);
			// right_eyebrow
			pathPoint.add(p_right_eyebrow_lower_left_quarter);
			pathPoint.add(p_right_eyebrow_lower_middle);
			pathPoint.add(p_right_eyebrow_lower_right_quarter);
			// left_eye
			pathPoint.add(p_left_eye_left_corner);
			pathPoint.add(p_left_eye_upper_left_quarter);
			pathPoint.add(p_left_eye_top);
			pathPoint.add(p_left_eye_upper_right_quarter);
			pathPoint.add(p_left_eye_right_corner);
			pathPoint.add(p_left_eye_lower_right_quarter);
			pathPoint.add(p_left_eye_bottom);
			pathPoint.add(p_left_eye_lower_left_quarter);
			// right_eye
			pathPoint.add(p_right_eye_left_corner);
			pathPoint.add(p_right_eye_upper_left_quarter);
			pathPoint.add(p_right_eye_top);
			pathPoint.add(p_right_eye_upper_right_quarter);
			pathPoint.add(p_right_eye_right_corner);
			pathPoint.add(p_right_eye_lower_right_quarter);
			pathPoint.add(p_right_eye_bottom);
			pathPoint.add(p_right_eye_lower_left_quarter);
			// nose
			pathPoint.add(p_nose_contour_left1);
			pathPoint.add(p_nose_contour_left2);
			pathPoint.add(p_nose_contour_left3);
			pathPoint.add(p_nose_left);
			pathPoint.add(p_nose_contour_lower_middle);
			pathPoint.add(p_nose_right);
			pathPoint.add(p_nose_contour_right3);
			pathPoint.add(p_nose_contour_right2);
			pathPoint.add(p_nose_contour_right1);
			pathPoint.add(p_nose_tip);
			// mouth
			pathPoint.add(p_mouth_left_corner);
			pathPoint.add(p_mouth_lower_lip_left_contour2);
			pathPoint.add(p_mouth_lower_lip_left_contour3);
			pathPoint.add(p_mouth_lower_lip_bottom);
			pathPoint.add(p_mouth_lower_lip_right_contour3);
			pathPoint.add(p_mouth_lower_lip_right_contour2);
			pathPoint.add(p_mouth_right_corner);
			pathPoint.add(p_mouth_lower_lip_left_contour1);
			pathPoint.add(p_mouth_lower_lip_right_contour1);

			pathPoint.add(p_mouth_upper_lip_right_contour1);
			pathPoint.add(p_mouth_upper_lip_right_contour2);
			pathPoint.add(p_mouth_upper_lip_right_contour3);
			pathPoint.add(p_mouth_upper_lip_top);
			pathPoint.add(p_mouth_upper_lip_left_contour3);
			pathPoint.add(p_mouth_upper_lip_left_contour2);
			pathPoint.add(p_mouth_upper_lip_left_contour1);
		} else if (type == TYPE_LEFT_EYE) {
			// Eight points around the eye: upper edge first, then the lower edge back toward the
			// starting corner.
			pathPoint.add(p_left_eye_left_corner);
			pathPoint.add(p_left_eye_upper_left_quarter);
			pathPoint.add(p_left_eye_top);
			pathPoint.add(p_left_eye_upper_right_quarter);
			pathPoint.add(p_left_eye_right_corner);
			pathPoint.add(p_left_eye_lower_right_quarter);

			pathPoint.add(p_left_eye_bottom);

			pathPoint.add(p_left_eye_lower_left_quarter);
		} else if (type == TYPE_RIGHT_EYE) {
			pathPoint.add(p_right_eye_left_corner);
			pathPoint.add(p_right_eye_upper_left_quarter);
			pathPoint.add(p_right_eye_top);
			pathPoint.add(p_right_eye_upper_right_quarter);
			pathPoint.add(p_right_eye_right_corner);
			pathPoint.add(p_right_eye_lower_right_quarter);

			pathPoint.add(p_right_eye_bottom);

			pathPoint.add(p_right_eye_lower_left_quarter);
		} else if (type == TYPE_NOSE) {
			// Down one side of the nose, across the base, and up the other side, ending at
			// nose_tip before the path closes.
			pathPoint.add(p_nose_contour_left1);
			pathPoint.add(p_nose_contour_left2);
			pathPoint.add(p_nose_contour_left3);

			pathPoint.add(p_nose_left);

			pathPoint.add(p_nose_contour_lower_middle);

			pathPoint.add(p_nose_right);

			pathPoint.add(p_nose_contour_right3);
			pathPoint.add(p_nose_contour_right2);
			pathPoint.add(p_nose_contour_right1);
			pathPoint.add(p_nose_tip);
		} else if (type == TYPE_MOUTH) {
			// Lower lip from corner to corner, then the upper lip back. This order differs from
			// the mouth order in TYPE_ALL, which places contour1 points after the right corner.
			pathPoint.add(p_mouth_left_corner);
			pathPoint.add(p_mouth_lower_lip_left_contour1);
			pathPoint.add(p_mouth_lower_lip_left_contour2);
			pathPoint.add(p_mouth_lower_lip_left_contour3);
			pathPoint.add(p_mouth_lower_lip_bottom);
			pathPoint.add(p_mouth_lower_lip_right_contour3);
			pathPoint.add(p_mouth_lower_lip_right_contour2);
			pathPoint.add(p_mouth_lower_lip_right_contour1);
			pathPoint.add(p_mouth_right_corner);
			pathPoint.add(p_mouth_upper_lip_right_contour1);
			pathPoint.add(p_mouth_upper_lip_right_contour2);
			pathPoint.add(p_mouth_upper_lip_right_contour3);
			pathPoint.add(p_mouth_upper_lip_top);
			pathPoint.add(p_mouth_upper_lip_left_contour3);
			pathPoint.add(p_mouth_upper_lip_left_contour2);
			pathPoint.add(p_mouth_upper_lip_left_contour1);
		} else if (type == TYPE_LEFT_EYEBROW) {
			// Upper edge of the brow from the right corner to the left corner, then the lower edge
			// back.
			pathPoint.add(p_left_eyebrow_right_corner);
			pathPoint.add(p_left_eyebrow_upper_right_quarter);
			pathPoint.add(p_left_eyebrow_upper_middle);
			pathPoint.add(p_left_eyebrow_upper_left_quarter);

			pathPoint.add(p_left_eyebrow_left_corner);

			pathPoint.add(p_left_eyebrow_lower_left_quarter);
			pathPoint.add(p_left_eyebrow_lower_middle);
			pathPoint.add(p_left_eyebrow_lower_right_quarter);
		} else if (type == TYPE_RIGHT_EYEBROW) {
			pathPoint.add(p_right_eyebrow_right_corner);
			pathPoint.add(p_right_eyebrow_upper_right_quarter);
			pathPoint.add(p_right_eyebrow_upper_middle);
			pathPoint.add(p_right_eyebrow_upper_left_quarter);

			pathPoint.add(p_right_eyebrow_left_corner);

			pathPoint.add(p_right_eyebrow_lower_left_quarter);
			pathPoint.add(p_right_eyebrow_lower_middle);
			pathPoint.add(p_right_eyebrow_lower_right_quarter);
		}
		return pathPoint;
	}

	/**
	 * Returns the smallest y, which is the topmost row in bitmap coordinates, or Integer.MAX_VALUE
	 * for an empty list.
	 */
	private int maxTop(List<FacePoint> list) {
		int min = 0x7fffffff;
		for (FacePoint point : list) {
			if (point.y < min) {
				min = point.y;
			}
		}
		return min;
	}

	/**
	 * A margin in pixels, shared by all four sketchy helpers. Changing it changes how far the
	 * TYPE_ONLY_FEATURE outline sits from the landmarks. Example: sketchyLeft turns (50,80) into
	 * (30,80).
	 */
	private static int SKETCHY = 20;
	private static FacePoint sketchyRight(FacePoint point) {
		point.x += SKETCHY;
		return point;
	}

	private static FacePoint sketchyLeft(FacePoint point) {
		point.x -= SKETCHY;
		return point;

	}
	private static FacePoint sketchyTop(FacePoint point) {
		point.y -= SKETCHY;
		return point;
	}

	private static FacePoint sketchyBottom(FacePoint point) {
		point.y += SKETCHY;
		return point;
	}

	public static void combineFace(Bitmap faceBitmap, Bitmap roleBg) {
	}

	/**
	 * Scans column by column, x outer and y inner, so the result is in column-major order. Costs
	 * width * height getPixel calls.
	 */
	public static List<FacePoint> getBoundOfAlphaBitmap(Bitmap bm) {

		List<FacePoint> facePoints = new ArrayList<FacePoint>();
		for (int i = 0; i < bm.getWidth(); i++) {
			for (int j = 0; j < bm.getHeight(); j++) {
				boolean boundPixie = isBoundPixie(bm, i, j);
				if (boundPixie) {
					FacePoint facePoint = new FacePoint(i, j, bm.getPixel(i, j));
					facePoints.add(facePoint);
				} else {
					continue;
				}
			}
		}
		return facePoints;
	}

	private static boolean isBoundPixie(Bitmap bm, int x, int y) {
		// Compares against Color.TRANSPARENT, whose int value is 0. Only all-zero pixels are
		// excluded, so a pixel with zero alpha but non-zero colour bits still counts.
		return bm.getPixel(x, y) != Color.TRANSPARENT;
	}

	/**
	 * Starts the path at the first point and draws lines through the rest. An empty list yields an
	 * empty closed path.
	 */
	private static Path getPathOfPoints(List<FacePoint> facePoints) {
		Path path = new Path();
		for (int i = 0; i < facePoints.size(); i++) {
			if (i == 0) {
				path.moveTo(facePoints.get(i).x, facePoints.get(i).y);
			} else {
				path.lineTo(facePoints.get(i).x, facePoints.get(i).y);
			}
		}
		path.close();
		return path;
	}

	public static Bitmap getBoundPathInBitmap(Bitmap bitmap, boolean isCanReDraw) {
		Bitmap container = null;
		// When redrawing is allowed, the caller's bitmap is used directly. Otherwise the bitmap is
		// scanned from a mutable ARGB_8888 copy.
		if (isCanReDraw) {
			container = bitmap;
		} else {
			container = bitmap.copy(Config.ARGB_8888, true);
		}
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap2);
		getBoundOfAlphaBitmap(container);
		// No moveTo is made, so the path starts at 0,0. The result is a fixed red triangle 0,0 /
		// 20,30 / 30,40 on a new transparent bitmap the size of the input.
		Path p = new Path();
		p.lineTo(20, 30);
		p.lineTo(30, 40);
		p.close();
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		canvas.drawPath(p, paint);
		return bitmap2;
	}

	/**
	 * Draws a filled red circle of the given radius at every non-transparent pixel. The result is
	 * the input's silhouette grown by about radius pixels, in red, on a transparent bitmap of the
	 * same size.
	 */
	public static Bitmap getBoundleCircleInBitmap(Bitmap bitmap, int radius) {
		List<FacePoint> boundOfBitmap = getBoundOfAlphaBitmap(bitmap);
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap2);
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		for (FacePoint point : boundOfBitmap) {
			canvas.drawCircle(point.x, point.y, radius, paint);
		}
		return bitmap2;
	}

	/**
	 * 合并两个bitmap
	 */
	public Bitmap xferDraw(Bitmap tag, Bitmap xferBitmap, Mode xf, int xferX,
			int xferY) throws IOException {
		// Copies tag unchanged with a null paint, then draws xferBitmap at the offset using the
		// requested Porter-Duff mode. Any part of xferBitmap outside tag's bounds is clipped away.
		Bitmap bitmap2 = Bitmap.createBitmap(tag.getWidth(), tag.getHeight(),
				Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap2);
		canvas.drawBitmap(tag, 0, 0, null);
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(xf));
		canvas.drawBitmap(xferBitmap, xferX, xferY, paint);
		return bitmap2;
	}

	/**
	 * Builds the eight neighbours and drops those with a negative coordinate; no upper bound is
	 * checked. It then tries them in this order: left, right, below, above, then the diagonals.
	 * The first neighbour found in the set (by FacePoint.equals) is removed from the set and
	 * returned, so later calls do not revisit it. Returns null when no neighbour is in the set.
	 */
	private static FacePoint getNextPoint(List<FacePoint> tempPointsSet,
			FacePoint point) {
		List<FacePoint> aroundPoints = new ArrayList<FacePoint>();
		FacePoint p1 = new FacePoint(point.x - 1, point.y, 0);
		FacePoint p5 = new FacePoint(point.x + 1, point.y, 0);
		FacePoint p3 = new FacePoint(point.x, point.y + 1, 0);
		FacePoint p = new FacePoint(point.x, point.y - 1, 0);

		FacePoint p2 = new FacePoint(point.x - 1, point.y - 1, 0);
		FacePoint p4 = new FacePoint(point.x + 1, point.y - 1, 0);
		FacePoint p6 = new FacePoint(point.x - 1, point.y + 1, 0);
		FacePoint p7 = new FacePoint(point.x + 1, point.y + 1, 0);
		if (isValidPoint(p1)) {
			aroundPoints.add(p1);
		}
		if (isValidPoint(p5)) {
			aroundPoints.add(p5);
		}
		if (isValidPoint(p3)) {
			aroundPoints.add(p3);
		}
		if (isValidPoint(p)) {
			aroundPoints.add(p);
		}
		if (isValidPoint(p2)) {
			aroundPoints.add(p2);
		}
		if (isValidPoint(p4)) {
			aroundPoints.add(p4);
		}
		if (isValidPoint(p6)) {
			aroundPoints.add(p6);
		}
		if (isValidPoint(p7)) {
			aroundPoints.add(p7);
		}
		for (FacePoint facePoint : aroundPoints) {
			FacePoint existPoint = isExistPoint(tempPointsSet, facePoint);
			if(existPoint!=null){
				tempPointsSet.remove(existPoint);
				return existPoint;
			}

		}
		return null;
	}

	private static boolean isValidPoint(FacePoint point) {
		return (point.x >= 0 && point.y >= 0);
	}

	/**
	 * Inclusive bounds: x from 0 to width - 1 and y from 0 to height - 1.
	 */
	private static boolean isValidPoint(FacePoint point, int width, int height) {
		return (point.x >= 0 && point.y >= 0 && point.x <= width - 1 && point.y <= height - 1);
	}

	/**
	 * Linear search that returns the stored instance rather than the probe, so the caller can
	 * remove that exact object from the list.
	 */
	private static FacePoint isExistPoint(List<FacePoint> tempPointsSet,
			FacePoint startPoint) {
		for (FacePoint facePoint : tempPointsSet) {
			if (startPoint.equals(facePoint)) {
				return facePoint;
			}
		}
		return null;
	}

	/**
	 * Same linear equals search as isExistPoint, reduced to a boolean. Every call costs time
	 * proportional to the list size.
	 */
	private static boolean isAFacePoint(List<FacePoint> tempPointsSet,
			FacePoint nextPoint) {
		for (FacePoint facePoint : tempPointsSet) {
			if (nextPoint.equals(facePoint)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Samples the centre pixel using integer division: a 101x50 bitmap is read at 50,25.
	 */
	public static int getPrimaryColorOnSkin(Bitmap skinBitmap) {

		return skinBitmap.getPixel(skinBitmap.getWidth() / 2,
				skinBitmap.getHeight() / 2);
	}

	/**
	 * Cuts the feature-only region and then repeatedly spreads points outward. Each pass keeps
	 * only the newly found neighbours, and the loop stops when a pass adds nothing. Returns null
	 * when the region cannot be cut.
	 */
	public static Bitmap handler(KeyPoint keyPoint,Bitmap bmp) throws IllegalAccessException {
		Bitmap needHandlerBitmap = getFace(bmp, keyPoint, TYPE_ONLY_FEATURE);
		if (needHandlerBitmap == null) {
			return null;
		}
		// Seeds the first pass with every non-transparent pixel of the cut, each paired with its
		// colour int.
		List<FacePoint> faceAllPoint = getFacePointsFromPathBitmap(needHandlerBitmap);
		boolean tobeAgain = true;
		while (tobeAgain) {
			tobeAgain = false;
			List<FacePoint> temp = new ArrayList<FacePoint>();
			// A point's neighbours are checked only against the current list, not against earlier
			// passes. temp then replaces the list, so each pass works on the previous pass's new
			// points alone.
			for (FacePoint point : faceAllPoint) {
				if (handlerNearPix(faceAllPoint, point, needHandlerBitmap,
						temp)) {
					tobeAgain = true;
				}
			}
			faceAllPoint.clear();
			faceAllPoint.addAll(temp);
		}
		return needHandlerBitmap;
	}

	/**
	 * Fills the polygon in red on a transparent bitmap the size of the photo, without masking or
	 * cropping. Unlike getBitmapFromPoints, it leaves the list untouched and also draws a line
	 * back to the first point. The list must be non-empty.
	 */
	private static Bitmap getPathBitmap(List<FacePoint> pathPoint,
			Bitmap photoBitmap) {
		Bitmap blackBitmap = Bitmap.createBitmap(photoBitmap.getWidth(),
				photoBitmap.getHeight(), Config.ARGB_8888);
		Canvas blackCanvas = new Canvas(blackBitmap);
		Path path = new Path();
		path.moveTo(pathPoint.get(0).x, pathPoint.get(0).y);
		for (FacePoint point : pathPoint) {
			path.lineTo(point.x, point.y);
		}
		path.close();
		Paint paint = new Paint();
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);
		blackCanvas.drawPath(path, paint);
		return blackBitmap;
	}

	/**
	 * 捋取纯透明背景色单色路径图中的点
	 */
	private static List<FacePoint> getFacePointsFromPathBitmap(Bitmap pathBitmap) {
		// Same column-major scan as getBoundOfAlphaBitmap, but inlined here; each point keeps its
		// pixel colour.
		List<FacePoint> facePoints = new ArrayList<FacePoint>();
		for (int i = 0; i < pathBitmap.getWidth(); i++) {
			for (int j = 0; j < pathBitmap.getHeight(); j++) {
				int pixel = pathBitmap.getPixel(i, j);
				if (pixel == Color.TRANSPARENT) {
					continue;
				} else {
					facePoints.add(new FacePoint(i, j, pixel));
				}
			}
		}
		return facePoints;
	}

	/**
	 * 模糊脸部边缘操作
	 */
	private static boolean handlerNearPix(List<FacePoint> allFacePoints, FacePoint point, Bitmap nseedHandlerBitmap,
			List<FacePoint> temp) {
		int count = 0;
		// Each child gets 90% of its parent's colour, truncated, so a positive value decays to 10
		// or below and stops spreading: 100, 90, 81, 72 and so on. A colour int whose alpha byte
		// has its top bit set is negative in Java and stops here immediately.
		if (point.color <= 10) {
			return false;
		}
		int width = nseedHandlerBitmap.getWidth();
		int height = nseedHandlerBitmap.getHeight();

		// 触发改变好点的附近范围的点
		if (point.x + 1 <= width ) {
			// Example: a parent colour of 200 gives each neighbour 180, and 11 gives 9.
			FacePoint tempPoint = new FacePoint(point.x + 1, point.y, (int) (point.color * 0.9));
			
			if (addToAllFacePoint(allFacePoints, tempPoint, temp)) {
				count++;
			}
		}

		if (point.y - 1 > 0 ) {
			FacePoint tempPoint = new FacePoint(point.x, point.y - 1, (int) (point.color * 0.9));

			if (addToAllFacePoint(allFacePoints, tempPoint, temp)) {
				count++;
			}
		}

		if (point.y + 1 <= height - 1 ) {
			FacePoint tempPoint = new FacePoint(point.x, point.y + 1, (int) (point.color * 0.9));
			
			if (addToAllFacePoint(allFacePoints, tempPoint, temp)) {
				count++;
			}
		}

		if (point.x - 1 > 0) {
			FacePoint tempPoint = new FacePoint(point.x - 1, point.y, (int) (point.color * 0.9));
			
			if (addToAllFacePoint(allFacePoints, tempPoint, temp)) {
				count++;
			}
		}

		// Diagonal neighbours are checked against the full image bounds and then queued in temp
		// for the next pass.
		FacePoint leftAbovePoint = new FacePoint(point.x - 1, point.y - 1, (int) (point.color * 0.9));
		if (isValidPoint(leftAbovePoint, width, height)&&(!isAFacePoint(allFacePoints, leftAbovePoint))) {
			// ArrayList.add always returns true, so every diagonal that passes the checks above is
			// counted.
			if (temp.add(leftAbovePoint)) {
				count++;
			}
		}

		FacePoint rightAbovePoint = new FacePoint(point.x + 1, point.y - 1, (int) (point.color * 0.9));
		if (isValidPoint(rightAbovePoint, width, height)&&(!isAFacePoint(allFacePoints, rightAbovePoint))) {
			if (temp.add(rightAbovePoint)) {
				count++;
			}
		}

		FacePoint rightBottomPoint = new FacePoint(point.x + 1, point.y + 1, (int) (point.color * 0.9));
		if (isValidPoint(rightBottomPoint, width, height)&&(!isAFacePoint(allFacePoints, rightBottomPoint))) {
			if (temp.add(rightBottomPoint)) {
				count++;
			}
		}

		FacePoint leftBottomPoint = new FacePoint(point.x - 1, point.y + 1, (int) (point.color * 0.9));
		if (isValidPoint(leftBottomPoint, width, height)&&(!isAFacePoint(allFacePoints, leftBottomPoint))) {
			if (temp.add(leftBottomPoint)) {
				count++;
			}
		}
		// True when at least one neighbour was queued; handler uses this to run another pass.
		return count > 0;
	}

	/**
	 * Checks the candidate only against allFacePoints, not temp. The same coordinate can therefore
	 * be queued twice in one pass when two parents share it.
	 */
	private static boolean addToAllFacePoint(List<FacePoint> allFacePoints, FacePoint tempPoint, List<FacePoint> temp) {
		if (!isAFacePoint(allFacePoints, tempPoint)) {
			temp.add(tempPoint);
			return true;
		} else {
			return false;
		}
	}
}
