package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixnetor.community.R;

/**
 * The picture bubble of a single chat. setType picks the bubble (0 sent, 1 received) and resets
 * the view for a new message. A sent picture that failed shows a resend button on its left,
 * whose clicks go to the failed-click listener.
 */
public class ChatPictureImageView extends BasePictureImageView {
    private final ImageView failedButton;

    public ChatPictureImageView(Context context) {
        this(context, null);
    }

    public ChatPictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        failedButton = new ImageView(context);
        failedButton.setId(R.id.iv_failed);
        failedButton.setImageResource(R.drawable.icon_resend_right);
        failedButton.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        addView(failedButton, lp);
        ((LayoutParams) pictureView.getLayoutParams()).addRule(RIGHT_OF, R.id.iv_failed);
    }

    public void setType(int type) {
        setImageBackground(type == 0 ? R.mipmap.icon_chat_img_to_bg : R.mipmap.icon_chat_img_from_bg);
        failedButton.setVisibility(GONE);
        showPercent(false);
    }

    public void setFailedButtonTag(Object tag) {
        failedButton.setTag(tag);
    }

    public void setOnFailedClickListener(OnClickListener listener) {
        failedButton.setOnClickListener(listener);
    }

    public void showProgress() {
        failedButton.setVisibility(GONE);
        showPercent(true);
    }

    public void setProgressVisible(boolean visible) {
        showPercent(visible);
    }

    /** The upload failed: the local picture stays, with the resend button beside it. */
    public void showLocalPicture() {
        failedButton.setVisibility(VISIBLE);
    }

    /** The download failed: tapping the bubble loads it again. */
    public void showServerPicture() {
        showReloading();
    }

    public void showFileMissing() {
        showPercent(false);
        showDestroyed();
    }

    public void showPlaceholder(int resId) {
        showImageResource(resId);
    }
}
