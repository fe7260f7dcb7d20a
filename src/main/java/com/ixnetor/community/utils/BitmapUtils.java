/*
 * Static helpers for Android bitmaps. They cover scaling, rotating, blurring, converting
 * Drawables, reading the EXIF rotation, sampled decoding from resources or files, resolving a
 * content Uri to a file path, and writing bitmaps to disk. The two sampled decoders first read
 * only the image bounds, then pick an inSampleSize with calculateInSampleSize, then decode for
 * real. rotateBitmap and scaleBitmap recycle the source whenever they produce a new bitmap, so
 * callers must use only the returned object. compressAndSaveImage decodes a file and passes it to
 * saveBitmap to write a JPEG into the temporary picture directory.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

	/**
	 * 按宽度缩放图片
	 * @param srcBitmap 源图片
	 * @param destWidth 目标宽度
	 * @return 新的bitmap
	 */
	public static Bitmap zoomBitmapByWidth(Bitmap srcBitmap, int destWidth) {
		int srcBitmapWidth = srcBitmap.getWidth();
		// Height keeps the aspect ratio using integer math, multiplying before dividing: a 400x300
		// source at destWidth 200 gives 300*200/400 = 150, truncated. A zero-width source throws
		// ArithmeticException, and unlike zoomBitmap a null source throws here.
		int destHeight = srcBitmap.getHeight() * destWidth / srcBitmapWidth;
		return zoomBitmap(srcBitmap, destWidth, destHeight);
	}

	/**
	 * Scales each axis independently, so the aspect ratio changes unless the two ratios match.
	 * Returns null for a null source or when createBitmap throws an Exception; an OutOfMemoryError
	 * is an Error and is not caught here.
	 */
	public static Bitmap zoomBitmap(Bitmap srcBitmap, int destWidth, int destHeight) {
		Bitmap newBitmap = null;
		if (srcBitmap != null) {
			try {
				int width = srcBitmap.getWidth();
				int height = srcBitmap.getHeight();
				// 创建操作图片用的matrix对象
				Matrix matrix = new Matrix();
				// 缩放图片动作
				matrix.postScale((float) destWidth / width, (float) destHeight / height);
				newBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);

			} catch (Exception e) {
				Logger.logDebug("zoomBitmap has exception ==》");
				e.printStackTrace();
				newBitmap = null;
			}
		}
		return newBitmap;
	}

	/**
	 * 对图片进行高斯模糊。
	 */
	public static Bitmap blurBitmap(Bitmap bitmap, int blurRadius) {
		if (bitmap == null) {
			return null;
		}
		// Null is returned directly without calling the blur.
		return GaussBlur.blur(bitmap, blurRadius);
	}

	/**
	 * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. Any other tag value, including
	 * the mirrored ones, and an IOException while reading both yield 0.
	 */
	public static int getExifRotation(String filename) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(filename);
			int orientation =
					exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return degree;

	}

	/**
	 * 将Drawable转化为Bitmap
	 */
	public static Bitmap drawableToBitmapWithConfig(Drawable drawable, Bitmap.Config config) {
		// Intrinsic sizes are -1 for drawables without one, such as a plain color, and
		// createBitmap rejects sizes that are not positive.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();

		return drawableToBitmapSized(drawable, width, height, config);
	}

	/**
	 * 将Drawable转化为Bitmap，不透明时使用RGB_565，否则使用ARGB_8888
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Any opacity other than OPAQUE (translucent, transparent or unknown) needs an alpha
		// channel, so it gets ARGB_8888. Opaque drawables use RGB_565, which takes half the bytes
		// per pixel.
		Bitmap.Config config =
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565;

		return drawableToBitmapWithConfig(drawable, config);

	}

	public static Bitmap drawableToBitmapSized(Drawable drawable, int width, int height,
			Bitmap.Config config) {
		Bitmap newBitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(newBitmap);
		// Bounds must match the bitmap before draw; otherwise the drawable paints at whatever
		// bounds it last had.
		drawable.setBounds(0, 0, width, height);

		drawable.draw(canvas);
		return newBitmap;
	}

	/**
	 * 保存图片，可以按压缩比描述
	 * @param format 图片格式
	 * @param bitmap 需要保存的bitmap图片
	 * @param fileName 文件名
	 * @param fileDir 目标目录
	 * @param quality 压缩质量
	 */
	public static boolean saveBitmap(Bitmap.CompressFormat format, Bitmap bitmap, String fileName,
			String fileDir, int quality) {
		// result first holds the outcome of createFile and is then overwritten by the outcome of
		// compress. A null bitmap or a failed createFile returns false.
		boolean result = false;
		if (bitmap == null) {

			Logger.logWarn("图片为空");
		} else {
			OutputStream stream = null;
			try {
				Logger.logWarn("把图片 " + fileName + " 保存在：" + fileDir + "目录");
				String path = fileDir + "/" + fileName;

				result = FileUtils.createFile(new File(fileDir + "/" + fileName));
				if (!result) {
					// Turning a failed create into an IOException sends it down the same logged
					// failure path as stream errors.
					throw new IOException("创建文件失败");
				}
				stream = new FileOutputStream(path);
				result = bitmap.compress(format, quality, stream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Logger.logInfo("图片保存失败（FileNotFoundException）");
			} catch (IOException e) {
				Logger.logInfo("图片保存失败（IOException）");
				e.printStackTrace();

			} finally {
				// Closing in finally releases the file handle on success and on failure; stream
				// stays null if it was never opened.
				try {
					if (stream != null) {
						stream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;

	}

	/**
	 * 旋转图片
	 * @param bitmap 元图片
	 * @param degrees 旋转度数
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		// A rotation of 0 skips all work and returns the same object. Otherwise a rotated copy is
		// made. On OutOfMemoryError b1 stays null, and the original is returned unrotated. When a
		// new bitmap is made, the original is recycled.
		if (degrees != 0) {
			Matrix m = new Matrix();
			m.postRotate(degrees);
			Bitmap b1 = null;
			try {
				b1 =
						Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,
								true);
			} catch (OutOfMemoryError e) {

			}
			if (b1 == null) {
				b1 = bitmap;
			}
			if (bitmap != b1) {
				bitmap.recycle();
				bitmap = b1;
			}
		}
		return bitmap;
	}

	/**
	 * 按比例采样，减少图片内存开销
	 */
	public static Bitmap decodeSampledResource(Resources r, int resId, int reqWidth, int reqHeight) {
		// The bounds-only pass fills outWidth and outHeight without allocating pixels. The same
		// Options object then carries them into calculateInSampleSize before the real decode.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(r, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeResource(r, resId, options);
	}

	/**
	 * 按比例读取文件图片，减少图片内存开销
	 */
	public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// 按照目标图像大小尺寸获取适当inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		Logger.logWarn("reqWidth" + reqWidth + " reqHeight:" + reqHeight);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 按比例读取图片
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		// Picks the smaller of the rounded height and width ratios, so one side stays at least
		// about as large as requested. Example: a 4000x3000 source with a 1000x1000 request gives
		// heightRatio 3 and widthRatio 4, so the sample size is 3. When only one side exceeds the
		// request, the other ratio can round to 0 (height 400 against 1000); BitmapFactory treats
		// values below 1 as 1.
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			int heightRatio = Math.round((float) height / (float) reqHeight);

			int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * 从uri中获取真实路径
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		String picPath = null;
		try {
			String[] proj = { MediaColumns.DATA };
			if (uri.toString().startsWith("file://")) {
				picPath = uri.getPath();
			} else {
				Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
				if (cursor == null) {
					picPath = null;
				} else {
					int index = cursor.getColumnIndex(proj[0]);
					cursor.moveToFirst();
					picPath = cursor.getString(index);
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return picPath;
	}
	
	public static String compressAndSaveImage(File file, int quality) throws FileNotFoundException{
        // Decodes the whole file at full size and re-encodes it as JPEG at the given quality,
        // under a millisecond-timestamp name. The path is returned whether or not saveBitmap wrote
        // anything. If the data cannot be decoded, decodeStream yields null and saveBitmap returns
        // false without writing.
        FileInputStream in = new FileInputStream(file);
        Bitmap compressedImg = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String piccompressDir = StorageUtils.getStorageDir(StorageUtils.StorageType.PUB_DIR_TYPE_PIC_TEMP);
        String picfileName = System.currentTimeMillis() + ".jpeg";
        saveBitmap(Bitmap.CompressFormat.JPEG, compressedImg, picfileName, piccompressDir, quality);
        return piccompressDir + File.separator + picfileName;
    }
	/**
	 *  根据图形原始长宽和规定长宽,进行缩放后得到的Bitmap,如果需要在进行裁切需再次处理
	 * @param dstWidth  规定长度
	 * @param dstHeight 规定宽度
	 */
	
	public static Bitmap scaleBitmap(Bitmap src,int dstWidth,int dstHeight){
    	// Works like center crop but anchored at the top-left. It crops the source to the
    	// destination aspect ratio starting at (0,0), then scales uniformly by the larger ratio.
    	// Example: an 800x400 source to 200x200 gives scaleX 0.25 and scaleY 0.5. The else branch
    	// then sets width to 400*200/200 = 400 and the scale to 0.5, giving 200x200 from the left
    	// 400x400 region.
    	Matrix matrix = new Matrix();
		// 同时缩放比例大的，以此完成CENTER CROP的效果。
		float scaleX = (float) dstWidth / src.getWidth();
		float scaleY = (float) dstHeight / src.getHeight();
		int x = 0, y = 0;
		int width = src.getWidth();
		int height = src.getHeight();
		// A larger scaleX means the source is relatively taller, so height is trimmed. Otherwise
		// width is trimmed and the Y ratio becomes the uniform scale.
		if (scaleX > scaleY) {
			height = width * dstHeight / dstWidth;
		} else {
			width = height * dstWidth / dstHeight;
			scaleX = scaleY;
		}

		// 正常缩放，注意，此处我们需要宽和高的缩放比例一致
		matrix.postScale(scaleX, scaleX);
		Bitmap b1 = Bitmap
				.createBitmap(src, x, y, width, height, matrix, false);
		// The source is recycled only when createBitmap returned a different object.
		if(src != b1)
		{
			src.recycle();
			src = b1;
		}
		return src;
    }


}
