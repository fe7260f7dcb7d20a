/*
 * Shows one full-screen image, chosen in this order: an existing local original (originalPath,
 * then bigimgPath); else a remote key (objectKey, else imgKey) turned into a URL by ViewHelper;
 * else an existing local thumbnail (thumbnailPath, then smallimgPath). When none of these applies,
 * the view stays black. A tap anywhere closes the screen.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.FileUtils;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ViewHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 查看聊天中的一张大图：有本地原图就显示原图，否则按服务器上的 key 下载；点击关闭
 */
@EActivity
public class PhotoViewUI extends BaseActivity {
    /**
     * Public extra keys; their values match the field names bigimgPath, smallimgPath and
     * send_receive_state.
     */
    public static final String EXTRA_BIG_IMG_PATH = "bigimgPath";
    public static final String EXTRA_SMALL_IMG_PATH = "smallimgPath";
    public static final String EXTRA_SEND_OR_RECEIVE = "send_receive_state";

    @Extra String objectKey;
    @Extra String originalPath;
    @Extra String thumbnailPath;
    @Extra String imgKey;
    @Extra String bigimgPath;
    @Extra String smallimgPath;
    /**
     * Degrees applied to the view as a whole, not to the bitmap.
     */
    @Extra int rotation;
    @Extra int sourceType;
    @Extra int send_receive_state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YzImageView imageView = new YzImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setRotation(rotation);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        String local = firstExisting(originalPath, bigimgPath);
        // objectKey is used unless it is blank; otherwise imgKey.
        String key = TextUtil.isBlank(objectKey) ? imgKey : objectKey;
        if (local != null) {
            ImageLoader.loadImage(imageView, "file://" + local);
        } else if (!TextUtil.isBlank(key)) {
            ImageLoader.loadImage(imageView, ViewHelper.getDownloadUrl(key));
        } else if ((local = firstExisting(thumbnailPath, smallimgPath)) != null) {
            ImageLoader.loadImage(imageView, "file://" + local);
        }
    }

    /**
     * Checks left to right and returns the first path that is non-blank and exists as a file;
     * returns null when none does.
     */
    private static String firstExisting(String... paths) {
        for (String p : paths) {
            if (!TextUtil.isBlank(p) && FileUtils.exists(p)) {
                return p;
            }
        }
        return null;
    }
}
