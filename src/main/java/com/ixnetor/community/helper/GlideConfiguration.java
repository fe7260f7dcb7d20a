/*
 * Glide module that sets ViewTarget's tag id to R.id.tag_id_1 when options are applied, so Glide
 * stores its request under that view tag id; it registers no components.
 */
package com.ixnetor.community.helper;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.ixnetor.community.R;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ViewTarget.setTagId(R.id.tag_id_1);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
