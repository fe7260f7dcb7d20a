/*
 * One album row built in code: a square, center-cropped cover followed by the album name with its
 * photo count in full-width parentheses. setAlbum fills both, loading the cover from its file
 * path.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.entity.AlbumEntity;
import com.ixnetor.community.helper.ImageLoader;

/**
 * 相册列表的一行：封面、相册名和照片数
 */
public class AlbumItemView extends LinearLayout {
    private final YzImageView coverView;
    private final TextView nameView;
    private final int size;

    public AlbumItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 72dp in pixels, also used for the padding: at density 2 this gives 144px covers and 24px
        // padding on each side.
        size = (int) (72 * context.getResources().getDisplayMetrics().density);
        setPadding(size / 6, size / 6, size / 6, size / 6);
        coverView = new YzImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setPadding(size / 6, 0, 0, 0);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAlbum(AlbumEntity album) {
        nameView.setText(album.getName() + "（" + album.getCount() + "）");
        ImageLoader.loadUriImage(Uri.parse("file://" + album.getCoverPath()), coverView, size, size);
    }
}
