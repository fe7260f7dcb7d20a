/*
 * Receives a GIF decoded by Glide and shows it in a GifImageView, rebuilding the drawable from the
 * raw GIF bytes. The view's tag is set to the URL at construction and checked again on delivery,
 * so a result is dropped if the view has since been tagged with another URL.
 */
package com.ixnetor.community.ui.adapter;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifImageTarget extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.gif.GifDrawable> {
    private GifImageView imageView;
    private boolean autoPlay;
    private String url;

    public GifImageTarget(GifImageView imageView, String url) {
        // Animation plays by default.
        this(imageView,url,true);
    }

    public GifImageTarget(GifImageView imageView, String url, boolean autoPlay) {
        this.imageView = imageView;
        this.url = url;
        this.autoPlay = autoPlay;
        imageView.setTag(url);
    }


    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.gif.GifDrawable> glideAnimation) {
        // Comparing the tag with this target's URL keeps a late load from replacing the image of a
        // reused view.
        if (this.imageView.getTag()!= null && this.imageView.getTag().equals(this.url)) {
            if (resource != null && resource.getData() != null) {
                try {
                    GifDrawable gifDrawable = new GifDrawable(resource.getData());
                    imageView.setImageDrawable(gifDrawable);
                    // With autoPlay off, the animation is stopped right after the drawable is set,
                    // so the GIF is shown but does not animate.
                    if (!autoPlay){
                        gifDrawable.stop();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
