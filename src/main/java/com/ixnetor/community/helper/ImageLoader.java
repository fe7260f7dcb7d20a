/*
 * Wraps Glide to load network URLs, local paths and drawable resources into YzImageView. The
 * public overloads fill in defaults (-1 for no size override or no placeholder, disk caching on)
 * and funnel into loadImageFull. loadImageFull checks the url and the hosting activity, then
 * applyRequestOptions picks circle or rounded-corner transformations, size, placeholder, animation
 * and caching from the view's own settings. An empty url, or the literal text "null", is shown as
 * a drawable placeholder through loadResourceImageSized and never requested. The cache-based
 * loader uses ImageLoadListener, which tags the view with its URL and draws only a result whose
 * URL still matches that tag.
 */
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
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
        // -1 means no placeholder resource; applyRequestOptions may still use the view's own
        // placeholder bitmap.
        loadImage(imageView, url, -1);
    }

    public static void loadImage(YzImageView imageView, String url, int placeHolderResId) {
        // A missing url, including the literal text "null", shows the face placeholder at its
        // natural size instead of making a request.
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            loadResourceImageSized(R.mipmap.icon_placeholder_face, imageView, -1, -1);
        } else {
            loadImageWithOptions(url, imageView, -1, -1, placeHolderResId, null);
        }
    }

    public static void loadImage(YzImageView imageView, String url, com.bumptech.glide.request.RequestListener imageListener) {
        loadImageSized(url, imageView, -1, -1, imageListener);
    }

    public static void loadPlaceholderImage(YzImageView imageView, String url, int placeHolderResId) {
        loadImage(imageView, url, placeHolderResId, null);
    }

    /**
     * Always requests a 50dp by 50dp image, converted to pixels by DensityUtils.
     */
    public static void loadImage(YzImageView imageView, String url, int placeholderResId, com.bumptech.glide.request.RequestListener imageListener) {
        loadImageWithOptions(url, imageView, DensityUtils.dipToPx(imageView.getContext(), 50), DensityUtils.dipToPx(imageView.getContext(), 50), placeholderResId, imageListener);
    }

    public static void loadPlaceholderImage(YzImageView imageView, String url) {
        loadPlaceholderImage(imageView, url, R.mipmap.icon_placeholder_face);
    }

    public static void loadPlaceholderImage(YzImageView imageView, String url, com.bumptech.glide.request.RequestListener listener) {
        loadImage(imageView, url, R.mipmap.icon_placeholder_face, listener);
    }

    public static void loadImageInto(Context context, String url, com.bumptech.glide.request.target.SimpleTarget<?> target) {
        loadImageInto(context, url, -1, target);
    }

    public static void loadImageInto(Context context, String url, int placeholderResource, com.bumptech.glide.request.target.SimpleTarget<?> target) {
        // Unlike the view loaders, this path makes no url or activity check and loads into the
        // given SimpleTarget. ALL caches both the source and the resized results on disk.
        DrawableTypeRequest<String> request = Glide.with(context).load(url);
        if (placeholderResource != -1) {
            request.placeholder(placeholderResource);
        }
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        request.into((com.bumptech.glide.request.target.Target) target);
    }

    public static void loadImageWithCache(YzImageView imageView, String imageUrl, boolean thumbnail) {
        // The boolean argument is forwarded as isGif.
        loadImageWithCache(imageView, imageUrl, -1, thumbnail);
    }

    public static void loadImageWithCache(YzImageView imageView, String imageUrl, int placeholderResource, boolean isGif) {
        DrawableTypeRequest<String> request = Glide.with(imageView.getContext()).load(imageUrl);
        if (isGif) {
            request.asGif();
        } else {
            request.asBitmap();
        }
        if (placeholderResource != -1) {
            request.placeholder(placeholderResource);
        }
        // The listener tags the view with imageUrl before the load starts. A later load into the
        // same view replaces the tag, so this result is then dropped.
        request.listener(new ImageLoadListener(imageUrl, imageView));
        // SOURCE keeps only the original downloaded data on disk, not resized copies.
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        request.into(imageView);
    }

    public static void loadImageSource(YzImageView imageView, String imageUrl, int placeholderResource, com.bumptech.glide.request.RequestListener imageListener) {
        DrawableTypeRequest<String> request = Glide.with(imageView.getContext()).load(imageUrl);
        request.asGif();
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        // A null listener leaves Glide's default handling; a placeholder of -1 means none.
        if (imageListener != null) {
            request.listener(imageListener);
        }
        if (placeholderResource != -1) {
            request.placeholder(placeholderResource);
        }
        request.into(imageView);
    }

    /**
     * 加载缩略图
     */
    public static void loadThumbnail(YzImageView imageView, String url, int placeHolderResId) {
        // This reaches the int-placeholder overload, which does not use placeHolderResId, so the
        // face placeholder is shown and the image is sized to 200 by 200.
        loadImageSized(url, imageView, placeHolderResId, 200, 200);
    }

    /**
     * 加载资源图片
     */
    public static void loadResourceImage(YzImageView imageView, Integer placeHolder) {
        // Scales the resource to 200 by 200.
        loadResourceImageSized(placeHolder, imageView, 200, 200);
    }

    /**
     * 加载本地图片
     */
    public static void loadUriImage(Uri uri, YzImageView imageView, int w, int h) {
        loadUriImage(uri, imageView, w, h, null);
    }

    public static void loadUriImage(Uri uri, YzImageView imageView, int w, int h, com.bumptech.glide.request.RequestListener imageListener) {
        // Only the Uri's path string is passed on as the url, so a Uri with a null or empty path
        // gets the generic placeholder.
        loadImageSized(uri.getPath(), imageView, w, h, imageListener);
    }

    /**
     * 只是宽高，ps:做一个尺寸的缓存图
     */
    public static void loadImageSized(String url, YzImageView imageView, int placeHolderResId, int width, int height) {
        // placeHolderResId 未使用，固定使用默认头像占位图
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            // Shows the face placeholder at the requested size; a size of -1 loads it unscaled.
            loadResourceImageSized(R.mipmap.icon_placeholder_face, imageView, width, height);
        } else {
            loadImageWithOptions(url, imageView, width, height, R.mipmap.icon_placeholder_face, null);
        }
    }

    /**
     * 头像（按尺寸），无地址时用默认头像
     */
    public static void loadFaceImage(String url, YzImageView imageView, int sex, int width, int height) {
        // The sex argument lands in the placeholder slot, which that overload ignores.
        loadImageSized(url, imageView, sex, width, height);
    }

    public static void loadAvatarSized(String url, YzImageView imageView, int sex, int width, int height) {
        loadImageSized(url, imageView, sex, width, height);
    }

    public static void loadImageSized(String url, YzImageView imageView, int width, int height, com.bumptech.glide.request.RequestListener imageListener) {
        // With placeholder -1, applyRequestOptions falls back to the view's placeholder bitmap if
        // it has one.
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
    public static void loadImageWithOptions(String url, YzImageView imageView, int width, int height, int placeholderResId, com.bumptech.glide.request.RequestListener
            imageListener) {
        // Disk caching stays on and no animation is applied.
        loadImageFull(url, imageView, width, height, placeholderResId, imageListener, -1, true);
    }

    public static void loadImageWithOptions(String url, YzImageView imageView, int width, int height, int placeholderResId, int animResId, boolean enableDiskCache) {
        loadImageFull(url, imageView, width, height, placeholderResId, null, animResId, enableDiskCache);
    }

    /**
     * A width or height of -1 means no size override, and a placeholder or animation id of -1
     * means none; the animation plays as the image is shown. An empty url shows the generic
     * placeholder rather than the face one.
     */
    public static void loadImageFull(String url, YzImageView imageView, int width, int height, int placeholderResId, com.bumptech.glide.request.RequestListener imageListener, int animResId, boolean enableDiskCache) {
        DrawableTypeRequest<String> request = null;
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            loadResourceImageSized(R.mipmap.icon_placeholder, imageView, width, height);
            // Returns right after showing the placeholder, so the listener is never called for an
            // empty url.
            return;
        }

        if (imageView.getContext() instanceof Activity) {
            Activity activity = (Activity) imageView.getContext();
            // Loads nothing into a view whose Activity is no longer in activityStack, so no
            // request starts for an activity the app has already dropped. Other contexts, such as
            // the application, load directly.
            if (!YzApplication.activityStack.contains(activity)) {
                return;
            }
            request = Glide.with(imageView.getContext()).load(url);
            if (imageListener != null) {
                request.listener(imageListener);
            }
            applyRequestOptions(request, imageView, width, height, placeholderResId, animResId, enableDiskCache);
        } else {
            request = Glide.with(imageView.getContext()).load(url);
            if (imageListener != null) {
                request.listener(imageListener);
            }
            applyRequestOptions(request, imageView, width, height, placeholderResId, animResId, enableDiskCache);
        }
    }

    /**
     * Loads only when the view's context is an Activity still in activityStack; for any other
     * context nothing is shown.
     */
    public static void loadResourceImageSized(Integer resourceId, final YzImageView imageView, int width, int
            height) {
        if (imageView.getContext() instanceof Activity) {
            Activity activity = (Activity) imageView.getContext();
            if (!YzApplication.activityStack.contains(activity)) {
                return;
            }
            DrawableTypeRequest<Integer> request = Glide.with(imageView.getContext()).load(resourceId);
            if (width != -1 && height != -1) {
                request.override(width, height);
            }

            // A plain view gets the resource directly. A circular or rounded view decodes a
            // center-cropped bitmap and wraps it in a RoundedBitmapDrawable.
            if (!imageView.isCircle() && imageView.getRoundRadius() <= 0) {
                request.into(imageView);
            } else {
                request.asBitmap().centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                        // Circle takes precedence, so a view that is both circular and rounded is
                        // drawn as a circle.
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

    /**
     * Transformations are chosen like this: with a CENTER_CROP scale type, a CenterCrop runs
     * before the circle or rounded-corner crop; with any other scale type only that crop runs; a
     * plain view gets none. Example: a circle view with FIT_CENTER gets CircleCropTransformation
     * alone.
     */
    private static void applyRequestOptions(DrawableTypeRequest request, YzImageView imageView, int width, int height, int
            placeholderResid, int animResId, boolean enableDiskCache) {
        if ((imageView.isCircle() || imageView.getRoundRadius() > 0) && imageView.getActualImageScaleType() == ImageView.ScaleType.CENTER_CROP) {
            if (imageView.isCircle()) {
                request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(imageView.getContext()),
                        new CircleCropTransformation(imageView.getContext())});
            } else {
                request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(imageView.getContext()),
                        new RoundedCornerTransformation(imageView.getContext(), imageView.getRoundRadius())});
            }
        } else if (imageView.isCircle()) {
            request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(imageView.getContext())});
        } else if (imageView.getRoundRadius() > 0) {
            request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornerTransformation(imageView.getContext(),
                    imageView.getRoundRadius())});
        }

        // Both sizes must differ from -1; a single -1 turns the override off.
        if (width != -1 && height != -1) {
            request.override(width, height);
        }

        if (placeholderResid != -1) {
            // A circular view always shows the round default placeholder and ignores the given
            // resource id.
            if (imageView.isCircle()) {
                request.placeholder(R.mipmap.default_place_holder_circel);
            } else {
                request.placeholder(placeholderResid);
            }
        } else if ((imageView.getPlaceHolderBitmap()) != null) {
            if (imageView.isCircle()) {
                request.placeholder(new CircleDrawable(imageView.getPlaceHolderBitmap()));
            } else {
                request.placeholder(new BitmapDrawable((imageView.getPlaceHolderBitmap())));
            }
        }

        if (animResId != -1) {
            request.animate(animResId);
        }

        // Turning off disk caching also bypasses the memory cache, so each such load goes back to
        // the source.
        if (!enableDiskCache) {
            request.skipMemoryCache(true);
        }
        request.diskCacheStrategy(enableDiskCache ? com.bumptech.glide.load.engine.DiskCacheStrategy.ALL : com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        request.into(imageView);
    }

    /**
     * Draws GIF results as a pl.droidsonroids GifDrawable rebuilt from Glide's bytes, and other
     * drawables as they are.
     */
    private static class ImageLoadListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
        private String url;
        private ImageView imageView;

        public ImageLoadListener(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
            imageView.setTag(R.id.pic_gif_tag, url);
        }

        @Override
        public boolean onException(Exception e, String s, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
            // Returning false lets Glide handle the error itself.
            return false;
        }

        @Override
        public boolean onResourceReady(final com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String s, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean
                isFirstResource) {
            // Drops the result when the view has since been tagged with a newer url, as happens
            // with a reused list row.
            if (imageView.getTag(R.id.pic_gif_tag).equals(url)) {
                if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                    try {
                        byte[] bytes = ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).getData();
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
            // Returning true tells Glide the resource was handled, so Glide does not set it on the
            // target, even when the tag check dropped it.
            return true;
        }

    }
}
