/*
 * Loads images into views through two libraries: Fresco for YzImageView, and Universal Image
 * Loader for plain ImageView and view backgrounds. The Fresco paths build an ImageRequest with
 * resize options, reuse the view's old controller and attach a listener. loadImageView keeps the
 * last displayed url in a view tag so it can skip reloading it, and showThumb can resize the view
 * to the image's aspect ratio. The loader paths share one options builder that picks a placeholder
 * by ImageType and caches in memory and on disk.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.ixnetor.community.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.fresco.ImagePipelineConfigFactory;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.DensityUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.StringUtils;

public class ImageLoaderHelper {
	/**
	 * Screen width in pixels, measured lazily on first use; 0 means it has not been read yet.
	 */
	private static int screenWidth;

	public static void loadImageView(YzImageView imageView, String url) {
		loadImageView(imageView, url, false);
	}

	private static int getResizeWidth(Context context) {
		if (screenWidth == 0) {
			screenWidth = ScreenUtils.getScreenWidth(context);
		}

		// For example, a 1080 px screen gives 540, which loadImageView uses for both decode width
		// and height.
		return screenWidth / 2;
	}

	/**
	 * 
	 * @param isplayAuto
	 *            自动播放 动图
	 */
	public static void loadImageView(final YzImageView imageView, String url, boolean isplayAuto) {
		// The tag is set only when a final image has been displayed, so a repeat call for a url
		// already shown does nothing.
		if (!isUrlEquals(imageView, url)) {
			// The tag is cleared before loading, so a load that never finishes does not make later
			// calls for this url look done.
			imageView.setTag(R.id.tag_id_1, null);
			try {
				initFresco(YzApplication.context);
				// A null url becomes the empty string, which parses to a uri without a scheme and
				// so hits the early return below.
				if (url == null) {
					url = "";
				}
				final String tag = url;
				Uri uri = Uri.parse(url);
				// Uris without a scheme, such as empty or relative strings, leave the view
				// unchanged and its tag null.
				if (uri == null || uri.getScheme() == null) {
					return;
				}
				ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setLocalThumbnailPreviewsEnabled(true)
                        .setResizeOptions(new ResizeOptions(getResizeWidth(imageView.getContext()), getResizeWidth(imageView.getContext())))
						.setProgressiveRenderingEnabled(false).build();
				imageView.setImageURI(uri);
				// setImageRequest comes after setUri, so the resized request built above is the
				// one the controller loads.
				DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setImageRequest(request)
						.setAutoPlayAnimations(isplayAuto).setOldController(imageView.getController())
						.setControllerListener(new BaseControllerListener<ImageInfo>() {
							YzImageView targetView;
							{
								this.targetView = imageView;
							}

							@Override
							public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
								super.onFinalImageSet(id, imageInfo, anim);
								// The url is recorded only on success, which is what isUrlEquals
								// checks on the next call.
								targetView.setTag(R.id.tag_id_1, tag);
							}
						}).build();
				imageView.setController(controller);
			} catch (Exception e) {
				LogUtils.e("loadImageView:" + e.toString());
			}
		}
	}

	private static boolean isUrlEquals(View imageView, String url) {
		// A missing tag concatenates to the text "null", which is not empty, so the comparison
		// still runs and matches only a url of that literal text.
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(imageView.getTag(R.id.tag_id_1) + "")) {
			String url2 = imageView.getTag(R.id.tag_id_1) + "";
			return url2.equals(url);
		}
		return false;
	}

	public static void loadFaceWithSex(YzImageView faceImageView, String faceUrl, int sex) {
		// Blank urls, including ones made only of spaces, fall back to a bundled resource chosen
		// by sex: one for 1, one for 0 and a third for any other value.
		if (faceUrl == null || TextUtils.isEmpty(faceUrl.replace(" ", ""))) {
			if (sex == 1) {
				loadImageView(faceImageView, "res://com.ixnetor.community/2130903073");
			} else if (sex == 0) {
				loadImageView(faceImageView, "res://com.ixnetor.community/2130903074");
			} else {
				loadImageView(faceImageView, "res://com.ixnetor.community/2130903231");
			}
		} else {
			loadImageView(faceImageView, faceUrl);
		}

	}

	/**
	 * Unlike the other overload, this one has no tag check, resize or null guard, and it passes
	 * load events to the caller's listener.
	 */
	public static <T> void loadImageView(YzImageView imageView, String url, ControllerListener<ImageInfo> draweeController) {
		initFresco(YzApplication.context);
		Uri uri = Uri.parse(url);
		DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(draweeController)
				.build();
		imageView.setController(controller);
	}

	public static void initFresco(Context context) {
		Fresco.initialize(context, ImagePipelineConfigFactory.getOkHttpImagePipelineConfig(context));
	}

	public static void showThumb(Uri uri, YzImageView imageView, int lowerWidth, int lowerHeight) {
		// Passing 0 for both the maximum and minimum widths turns off the view resizing in the
		// final-image listener.
		showThumb(uri, imageView, lowerWidth, lowerHeight, 0, 0);
	}

	public static void showThumbFace(String uri, YzImageView imageView, int sex, int lowerWidth, int lowerHeight) {
		// Only two placeholders exist here: one for sex 1 and one for every other value.
		if (uri == null || TextUtils.isEmpty(uri.replace(" ", ""))) {
			if (sex == 1) {
				uri = "res://com.ixnetor.community/2130903073";
				showThumb(Uri.parse(uri), imageView, lowerWidth, lowerHeight, 0, 0);
			} else {
				uri = "res://com.ixnetor.community/2130903074";
				showThumb(Uri.parse(uri), imageView, lowerWidth, lowerHeight, 0, 0);
			}
		} else {
			showThumb(uri, imageView, lowerWidth, lowerHeight);
		}

	}

	public static void showThumb(String uri, YzImageView imageView, int lowerWidth, int lowerHeight) {
		// An empty uri is routed to loadImageView, where a value without a scheme leaves the view
		// as it is; parse errors are only logged.
		if (StringUtils.isEmpty(uri)) {
			loadImageView(imageView, uri);
		} else {
			try {
				showThumb(Uri.parse(uri), imageView, lowerWidth, lowerHeight, 0, 0);
			} catch (Exception e) {
				LogUtils.i("图片uri解析异常");
			}
		}
	}

	public static void showThumb(Uri uri, YzImageView imageView, int lowerWidth, int lowerHeight, int maxWidth, int minWidth) {
		/** 根据长宽 加载合适的 图片 大小 **/
		int pxProperWidth = DensityUtil.dip2px(imageView.getContext(), lowerWidth);
		final int pxProperHeight = DensityUtil.dip2px(imageView.getContext(), lowerHeight);
		final int pxMaxWidth = DensityUtil.dip2px(imageView.getContext(), maxWidth);
		final int pxMinWidth = DensityUtil.dip2px(imageView.getContext(), minWidth);
		ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
		ImageRequest request = builder.setResizeOptions(new ResizeOptions(pxProperWidth, pxProperHeight)).build();

		DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
				.setOldController(imageView.getController()).setControllerListener(new BaseControllerListener<ImageInfo>() {
					@Override
					public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
						super.onFinalImageSet(id, imageInfo, anim);
						// The view is resized only when both limits are non-zero, so the
						// four-argument overloads never resize.
						if (pxMaxWidth != 0 && pxMinWidth != 0) {
							setRequestSize(imageInfo.getWidth(), imageInfo.getHeight());
						}

					}

					/** 按目标高度等比计算显示宽度，并限制在最小宽和最大宽之间 **/
					private void setRequestSize(int width, int height) {
						ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
						// The width follows the image aspect ratio at the target height, for
						// example height 200 px on a 400x300 image gives 200/300*400, which is
						// 266. It is then clamped; the maximum is applied last, so it wins if the
						// minimum exceeds it.
						int result = (int) (((float) pxProperHeight / height) * width);
						layoutParams.width = result;
						if (pxMinWidth != -1 && result < pxMinWidth) {
							layoutParams.width = pxMinWidth;
						}
						if (pxMaxWidth != -1 && result > pxMaxWidth) {
							layoutParams.width = pxMaxWidth;
						}
						layoutParams.height = pxProperHeight;
						imageView.setLayoutParams(layoutParams);

					}
				}).build();
		imageView.setController(controller);
	}

	/** 按指定大小加载图片，并交给后处理器处理 **/
	public static void showImagByListener(Uri uri, YzImageView imageView, Postprocessor postprocessor, int lowresWidth, int lowresHeight) {
		// Unlike showThumb, these sizes are used as given, with no dp conversion, and the
		// postprocessor runs on the decoded bitmap.
		ImageRequestBuilder bulder = ImageRequestBuilder.newBuilderWithSource(uri);
		@SuppressWarnings("deprecation")
		ImageRequest request = bulder.setResizeOptions(new ResizeOptions(lowresWidth, lowresHeight)).setPostprocessor(postprocessor)
				.build();
		PipelineDraweeController build = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(request)
				.setOldController(imageView.getController()).build();

		imageView.setController(build);
	}

	/** 旧界面用的默认图类型 */
	public enum ImageType {
		EMPTY_DEFAULT_IMAGE, EMPTY_ZONE_IMAGE, SINGLE_CHAT_DEFAULT_FACE, GROUP_CHAT_DEFAULT_FACE
	}

	/**
	 * The type is ignored, and every caller gets the shared loader instance.
	 */
	public static com.nostra13.universalimageloader.core.ImageLoader getImageLoader(ImageType type) {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	private static DisplayImageOptions options(ImageType type, boolean round) {
		// Chat face types get the face placeholder and all others get the general one, shown while
		// loading, for an empty uri and on failure.
		int res = type == ImageType.SINGLE_CHAT_DEFAULT_FACE || type == ImageType.GROUP_CHAT_DEFAULT_FACE
				? R.mipmap.icon_placeholder_face : R.mipmap.icon_placeholder;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(res)
				.showImageForEmptyUri(res).showImageOnFail(res).cacheInMemory(true).cacheOnDisk(true);
		if (round) {
			// A round display draws the bitmap through CircleBitmapDisplayer.
			builder.displayer(new CircleBitmapDisplayer());
		}
		return builder.build();
	}

	public static void displayImage(ImageView imageView, String url, ImageType type) {
		getImageLoader(type).displayImage(url, imageView, options(type, false));
	}

	public static void loadDefaultImageLoader(ImageView imageView, String url, ImageType type) {
		displayImage(imageView, url, type);
	}

	public static void loadDefaultImageLoaderRound(ImageView imageView, String url) {
		loadDefaultImageLoaderRound(imageView, url, ImageType.SINGLE_CHAT_DEFAULT_FACE);
	}

	public static void loadDefaultImageLoaderRound(ImageView imageView, String url, ImageType type) {
		getImageLoader(type).displayImage(url, imageView, options(type, true));
	}

	/** 原图加载，结果交给监听 */
	public static void loadOriginalImage(String url, ImageLoadingListener listener) {
		loadOriginalImage(url, listener, null);
	}

	public static void loadOriginalImage(String url, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		// No target size is given, so the loader's configuration decides how large the decoded
		// bitmap is.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, null,
				options(ImageType.EMPTY_DEFAULT_IMAGE, false), listener, progressListener);
	}

	/** 原图设为 view 的背景；加载中与失败时用给定资源 */
	public static void loadOriginalImage(final View view, String url, int loadingRes, final int failRes) {
		// The loading resource stays in place if the load ends without a bitmap, since only a
		// non-null bitmap replaces it.
		view.setBackgroundResource(loadingRes);
		loadOriginalImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
				if (bitmap != null) {
					view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
				view.setBackgroundResource(failRes);
			}
		});
	}
}
