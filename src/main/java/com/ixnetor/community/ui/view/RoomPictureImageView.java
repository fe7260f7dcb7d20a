/*
 * Shows a picture message in a room chat, with layout and behavior taken from
 * BasePictureImageView. A fixed background image is set on construction. Each combined bitmap
 * first hides the loading view and restores that background before the base class handles the
 * bitmap.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.ixnetor.community.R;

public class RoomPictureImageView extends BasePictureImageView {

    private int loadingPicRes = R.drawable.icon_loading_pic_to;
    private int reloadingPicRes = R.drawable.icon_reloading_pic_to;
    private int resendingPicRes = R.drawable.icon_resending_pic_to;
    private int destroyedPicRes = R.drawable.icon_picture_destroyed_to;
    private int bgRes = R.mipmap.icon_chat_img_to_bg;

    public RoomPictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupImage();
    }

    @Override protected int getLayout() {
        return R.layout.view_room_message_send_pic;
    }

    private void setupImage() {
        pictureView.setImageResource(bgRes);

    }

    /**
     * The loading indicator is hidden and the background is set before delegating, so the base
     * class draws over a settled view.
     */
    @Override
    public void setCombineBitmap(Bitmap bitmap) {
        loadingView.setVisibility(View.GONE);
        setImageBackground(bgRes);
        super.setCombineBitmap(bitmap);
    }
}
