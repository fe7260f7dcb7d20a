package com.ixnetor.community.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.i_2;
import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.ui.view.CircleCropTransformation;
import com.ixnetor.community.ui.view.CircleDrawable;
import com.ixnetor.community.ui.view.RoundedCornerTransformation;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.DensityUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class ImageLoader {
    /**
     * 加载头像,
     */
    public static void loadImage(YzImageView imageView, String url) {
        loadImage(imageView, url, -1);
    }

    public static void loadImage(YzImageView imageView, String url, int placeHolderResId) {
        // An empty url or the literal text "null" shows the default face placeholder instead of
        // making a request.
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            loadResourceImageSized(R.mipmap.icon_placeholder_face, imageView, -1, -1);
        } else {
            loadImageWithOptions(url, imageView, -1, -1, placeHolderResId, null);
        }
    }

    public static void loadImage(YzImageView imageView, String url, com.bumptech.glide.g.d imageListener) {
        loadImageSized(url, imageView, -1, -1, imageListener);
    }

    public static void loadPlaceholderImage(YzImageView imageView, String url, int placeHolderResId) {
        loadImage(imageView, url, placeHolderResId, null);
    }

    public static void loadImage(YzImageView imageView, String url, int placeholderResId, com.bumptech.glide.g.d imageListener) {
        // This overload always asks for a 50x50 dp size.
        loadImageWithOptions(url, imageView, DensityUtils.dipToPx(imageView.getContext(), 50), DensityUtils.dipToPx(imageView.getContext(), 50), placeholderResId, imageListener);
    }

    public static void loadPlaceholderImage(YzImageView imageView, String url) {
        loadPlaceholderImage(imageView, url, R.mipmap.icon_placeholder_face);
    }

    public static void loadPlaceholderImage(YzImageView imageView, String url, com.bumptech.glide.g.d listener) {
        loadImage(imageView, url, R.mipmap.icon_placeholder_face, listener);
    }

    public static void loadImageInto(Context context, String url, com.bumptech.glide.g.b.g<?> target) {
        loadImageInto(context, url, -1, target);
    }

    public static void loadImageInto(Context context, String url, int placeholderResource, com.bumptech.glide.g.b.g<?> target) {
        d_2<String> request = i_2.b(context).a(url);
        if (placeholderResource != -1) {
            request.b(placeholderResource);
        }
        // ALL keeps both the source and the transformed result in the disk cache.
        request.a(com.bumptech.glide.d.b.b_2.ALL);
        request.a(target);
    }

    public static void loadImageWithCache(YzImageView imageView, String imageUrl, boolean thumbnail) {
        loadImageWithCache(imageView, imageUrl, -1, thumbnail);
    }

    /**
     * isGif chooses between loading as a gif and loading as a bitmap. The listener tags the view
     * so that a late result for an older url is dropped.
     */
    public static void loadImageWithCache(YzImageView imageView, String imageUrl, int placeholderResource, boolean isGif) {
        d_2<String> request = i_2.b(imageView.getContext()).a(imageUrl);
        if (isGif) {
            request.k();
        } else {
            request.j();
        }
        if (placeholderResource != -1) {
            request.b(placeholderResource);
        }
        request.a(new ImageLoadListener(imageUrl, imageView));
        request.a(com.bumptech.glide.d.b.b_2.SOURCE);
        request.a(imageView);
    }

    public static void loadImageSource(YzImageView imageView, String imageUrl, int placeholderResource, com.bumptech.glide.g.d imageListener) {
        d_2<String> request = i_2.b(imageView.getContext()).a(imageUrl);
        request.k();
        request.a(com.bumptech.glide.d.b.b_2.SOURCE);
        if (imageListener != null) {
            request.a(imageListener);
        }
        if (placeholderResource != -1) {
            request.b(placeholderResource);
        }
        request.a(imageView);
    }

    /**
     * 加载缩略图
     */
    public static void loadThumbnail(YzImageView imageView, String url, int placeHolderResId) {
        loadImageSized(url, imageView, placeHolderResId, 200, 200);
    }

    /**
     * 加载资源图片
     */
    public static void loadResourceImage(YzImageView imageView, Integer placeHolder) {
        loadResourceImageSized(placeHolder, imageView, 200, 200);
    }

    /**
     * 加载本地图片
     */
    public static void loadUriImage(Uri uri, YzImageView imageView, int w, int h) {
        loadUriImage(uri, imageView, w, h, null);
    }

    public static void loadUriImage(Uri uri, YzImageView imageView, int w, int h, com.bumptech.glide.g.d imageListener) {
        loadImageSized(uri.getPath(), imageView, w, h, imageListener);
    }

    /**
     * 只是宽高，ps:做一个尺寸的缓存图
     */
    public static void loadImageSized(String url, YzImageView imageView, int placeHolderResId, int width, int height) {
        // placeHolderResId 未使用，固定使用默认头像占位图
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            loadResourceImageSized(R.mipmap.icon_placeholder_face, imageView, width, height);
        } else {
            loadImageWithOptions(url, imageView, width, height, R.mipmap.icon_placeholder_face, null);
        }
    }

    public static void loadImageSized(String url, YzImageView imageView, int width, int height, com.bumptech.glide.g.d imageListener) {
        loadImageWithOptions(url, imageView, width, height, -1, imageListener);
    }

    public static void loadImageSized(String url, YzImageView imageView, int width, int height) {
        loadImageWithOptions(url, imageView, width, height, -1, null);
    }

    public static void loadImageSized2(String url, YzImageView imageView, int width, int height, int placeholderResId) {
        loadImageWithOptions(url, imageView, width, height, placeholderResId, null);
    }

    /**
     * 在自定义带圆角和圆形处理时的调用
     */
    public static void loadImageWithOptions(String url, YzImageView imageView, int width, int height, int placeholderResId, com.bumptech.glide.g.d
            imageListener) {
        loadImageFull(url, imageView, width, height, placeholderResId, imageListener, -1, true);
    }

    public static void loadImageWithOptions(String url, YzImageView imageView, int width, int height, int placeholderResId, int errorId, boolean enableDiskCache) {
        loadImageFull(url, imageView, width, height, placeholderResId, null, errorId, enableDiskCache);
    }

    /**
     * A width or height of -1 means no size override, and a placeholder or error id of -1 means
     * none. An empty url shows the generic placeholder rather than the face one.
     */
    public static void loadImageFull(String url, YzImageView imageView, int width, int height, int placeholderResId, com.bumptech.glide.g.d imageListener, int errorResId, boolean enableDiskCache) {
        d_2<String> request = null;
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            loadResourceImageSized(R.mipmap.icon_placeholder, imageView, width, height);
            return;
        }

        if (imageView.getContext() instanceof Activity) {
            Activity activity = (Activity) imageView.getContext();
            // When the view belongs to an activity that is no longer in the app's stack, the load
            // is skipped, so no request starts for a finished screen.
            if (!YzApplication.activityStack.contains(activity)) {
                return;
            }
            request = i_2.b(imageView.getContext()).a(url);
            if (imageListener != null) {
                request.a(imageListener);
            }
            applyRequestOptions(request, imageView, width, height, placeholderResId, errorResId, enableDiskCache);
        } else {
            request = i_2.b(imageView.getContext()).a(url);
            if (imageListener != null) {
                request.a(imageListener);
            }
            applyRequestOptions(request, imageView, width, height, placeholderResId, errorResId, enableDiskCache);
        }
    }

    /**
     * Does nothing at all when the view's context is not an Activity, unlike loadImageFull.
     */
    public static void loadResourceImageSized(Integer resourceId, final YzImageView imageView, int width, int
            height) {
        if (imageView.getContext() instanceof Activity) {
            Activity activity = (Activity) imageView.getContext();
            if (!YzApplication.activityStack.contains(activity)) {
                return;
            }
            d_2<Integer> request = i_2.b(imageView.getContext()).a(resourceId);
            if (width != -1 && height != -1) {
                request.a(width, height);
            }

            // A plain view takes the image directly. A circular or rounded view gets a bitmap that
            // is wrapped in a RoundedBitmapDrawable.
            if (!imageView.isCircle() && imageView.getRoundRadius() <= 0) {
                request.a(imageView);
            } else {
                request.j().a().a(new com.bumptech.glide.g.b.b_2(imageView) {
                    @Override
                    protected void a(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                        if (imageView.isCircle()) {
                            circularBitmapDrawable.setCircular(true);
                        } else {
                            circularBitmapDrawable.setCornerRadius(imageView.getRoundRadius());
                        }
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
        }
    }

    private static void applyRequestOptions(d_2 request, YzImageView imageView, int width, int height, int
            placeholderResid, int errorResId, boolean enableDiskCache) {
        // With CENTER_CROP, the crop transformation runs before the circle or corner
        // transformation, so the shape is cut from the cropped image.
        if ((imageView.isCircle() || imageView.getRoundRadius() > 0) && imageView.getActualImageScaleType() == ImageView.ScaleType.CENTER_CROP) {
            if (imageView.isCircle()) {
                request.a(new com.bumptech.glide.d.d.a.d[]{new com.bumptech.glide.d.d.a.e(imageView.getContext()),
                        new CircleCropTransformation(imageView.getContext())});
            } else {
                request.a(new com.bumptech.glide.d.d.a.d[]{new com.bumptech.glide.d.d.a.e(imageView.getContext()),
                        new RoundedCornerTransformation(imageView.getContext(), imageView.getRoundRadius())});
            }
        } else if (imageView.isCircle()) {
            request.a(new com.bumptech.glide.d.d.a.d[]{new CircleCropTransformation(imageView.getContext())});
        } else if (imageView.getRoundRadius() > 0) {
            request.a(new com.bumptech.glide.d.d.a.d[]{new RoundedCornerTransformation(imageView.getContext(),
                    imageView.getRoundRadius())});
        }

        if (width != -1 && height != -1) {
            request.a(width, height);
        }

        if (placeholderResid != -1) {
            // A circular view always uses the circular default placeholder in place of the one
            // passed in. When no id is given, the view's own placeholder bitmap is used if it has
            // one.
            if (imageView.isCircle()) {
                request.b(R.mipmap.default_place_holder_circel);
            } else {
                request.b(placeholderResid);
            }
        } else if ((imageView.getPlaceHolderBitmap()) != null) {
            if (imageView.isCircle()) {
                request.a(new CircleDrawable(imageView.getPlaceHolderBitmap()));
            } else {
                request.a(new BitmapDrawable((imageView.getPlaceHolderBitmap())));
            }
        }

        if (errorResId != -1) {
            request.a(errorResId);
        }

        // Passing false turns off disk caching for this request.
        if (!enableDiskCache) {
            request.d();
        }
        request.a(com.bumptech.glide.d.b.b_2.ALL);
        request.a(imageView);
    }

    private static class ImageLoadListener implements com.bumptech.glide.g.d<String, com.bumptech.glide.d.d.b.b_2> {
        private String url;
        private ImageView imageView;

        public ImageLoadListener(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
            // The url is stored as the view's tag so that onResourceReady can tell whether the
            // view has been reused for another url.
            imageView.setTag(R.id.pic_gif_tag, url);
        }

        @Override
        public boolean a(Exception e, String s, com.bumptech.glide.g.b.j<com.bumptech.glide.d.d.b.b_2> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean a(final com.bumptech.glide.d.d.b.b_2 resource, String s, com.bumptech.glide.g.b.j<com.bumptech.glide.d.d.b.b_2> target, boolean isFromMemoryCache, boolean
                isFirstResource) {
            // The listener draws the result itself and returns true so the library does not set it
            // as well. A gif is decoded again from its bytes and set to loop 65535 times.
            if (imageView.getTag(R.id.pic_gif_tag).equals(url)) {
                if (resource instanceof com.bumptech.glide.d.d.d.b_2) {
                    try {
                        byte[] bytes = ((com.bumptech.glide.d.d.d.b_2) resource).d();
                        GifDrawable gifFromBytes = new GifDrawable(bytes);
                        gifFromBytes.setLoopCount(65535);
                        imageView.setImageDrawable(gifFromBytes);
                        gifFromBytes.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    imageView.setImageDrawable(resource);
                }
            }
            return true;
        }

    }
}
