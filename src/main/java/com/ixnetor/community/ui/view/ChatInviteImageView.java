/*
 * An image view that, in combine mode, draws its picture only where its background is opaque,
 * giving the picture the outline of the bubble.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

/**
 * The picture of an invitation in the chat; in combine mode it is drawn in the shape of its
 * bubble background.
 */
public class ChatInviteImageView extends YzImageView {
    private final Paint maskPaint = new Paint();
    private boolean combine;

    public ChatInviteImageView(Context context) {
        super(context);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setCombine(boolean combine) {
        this.combine = combine;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable bg = getBackground();
        // Without combine mode or a background it draws normally.
        if (!combine || bg == null) {
            super.draw(canvas);
            return;
        }
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        bg.setBounds(0, 0, getWidth(), getHeight());
        bg.draw(canvas);
        // The second layer uses SRC_IN, so on restore only the picture pixels over the background
        // survive.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
        onDraw(canvas);
        // Pops both layers; onDraw draws only the image, so the background is not drawn twice.
        canvas.restoreToCount(save);
    }
}
