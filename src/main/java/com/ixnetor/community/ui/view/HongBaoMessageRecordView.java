/*
 * Draws a message card whose size comes from a background image, with a text row and optional icon
 * centred on it and a state label pinned near its bottom. setFrom picks one of two image sets and
 * margin pairs, setType chooses the plain or command variant, and setGrabState swaps in the
 * grabbed image and label. setType replays the stored grab state, so those two can be called in
 * either order. setFrom must run first, because the image id fields it fills start at zero and are
 * only read by the other two.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtils;

public class HongBaoMessageRecordView extends RelativeLayout {
    private ImageView backgroundView;
    private RelativeLayout placeholderLayout;
    private RelativeLayout contentLayout;
    private ImageView headView;
    private TextView messageText;
    private TextView grabStateText;
    private int fromImage;
    private int fromCommandImage;
    private int fromGrabbedImage;
    /**
     * Starts at -1, which matches neither variant, so a grabbed state set before setType falls to
     * the command image.
     */
    private int type = -1;
    /**
     * Kept so that setType can replay it after changing the background.
     */
    private int grabState = 0;

    public HongBaoMessageRecordView(Context context) {
        this(context, null);
    }

    public HongBaoMessageRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HongBaoMessageRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        // The single-argument setTextSize uses sp, so this is 12 sp.
        messageText.setTextSize(12);
        messageText.setTextColor(context.getResources().getColor(R.color.hong_bao_orange_text));
        grabStateText.setTextSize(12);
        grabStateText.setTextColor(Color.WHITE);
        headView.setImageResource(R.mipmap.icon_room_command_hong_bao_key);
    }

    private void initViews(Context context) {
        backgroundView = new ImageView(context);
        placeholderLayout = new RelativeLayout(context);
        // Needs an id because grabStateText is aligned to the background's bottom by id.
        backgroundView.setId(R.id.background);
        addView(backgroundView);

        contentLayout = new RelativeLayout(context);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setId(R.id.image_view);
        headView = new ImageView(context);
        headView.setId(R.id.head_view);
        contentLayout.addView(headView);
        messageText = new TextView(context);
        messageText.setLines(2);
        RelativeLayout.LayoutParams messageWrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageWrapParams.addRule(RIGHT_OF, headView.getId());
        contentLayout.addView(messageText, messageWrapParams);
        
        RelativeLayout.LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The row is centred vertically on the card and then pushed down by 20 dp of top padding.
        contentParams.addRule(CENTER_VERTICAL);
        int padding = DensityUtils.dpToPx(context, 20f);
        contentLayout.setPadding(0, padding, 0, 0);
        addView(contentLayout, contentParams);

        grabStateText = new TextView(context);
        RelativeLayout.LayoutParams grabWrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        grabWrapParams.addRule(ALIGN_BOTTOM, backgroundView.getId());
        grabWrapParams.addRule(CENTER_HORIZONTAL);
        grabWrapParams.bottomMargin = DensityUtils.dpToPx(context, 10f);
        addView(grabStateText, grabWrapParams);
    }

    /**
     * The measured size is always the background image's size, so changing the drawable changes
     * the view's size, and children are laid out within that box (measured again in it, so that a
     * centred word is centred on the card, not on the width the parent offered).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(backgroundView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(backgroundView.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public void setFrom(boolean flag) {
        LayoutParams contentParams = (LayoutParams) contentLayout.getLayoutParams();
        if (flag) {
            fromImage = R.mipmap.icon_hongbao_message_from;
            fromCommandImage = R.mipmap.icon_command_hongbao_message_from;
            fromGrabbedImage = R.mipmap.icon_hongbao_message_from_grabbed;
            // These margins are raw pixels, not dp. The two branches mirror each other, 20/36
            // against 36/20.
            contentParams.leftMargin = 20;
            contentParams.rightMargin = 36;
        } else {
            fromImage = R.mipmap.icon_hongbao_message_to;
            fromCommandImage = R.mipmap.icon_command_hongbao_message_to;
            fromGrabbedImage = R.mipmap.icon_hongbao_message_to_grabbed;
            contentParams.leftMargin = 36;
            contentParams.rightMargin = 20;
        }
        contentLayout.setLayoutParams(contentParams);
    }

    /**
     * Type 0 is the plain variant with no icon, no label and the plain background. Type 1 shows
     * both and uses the command background. Any other value changes no views, but it is still
     * stored and the grab state is still replayed.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 0) {
            headView.setVisibility(View.GONE);
            grabStateText.setVisibility(View.GONE);
            backgroundView.setImageResource(fromImage);
        } else if (type == 1) {
            headView.setVisibility(View.VISIBLE);
            grabStateText.setVisibility(View.VISIBLE);
            backgroundView.setImageResource(fromCommandImage);
        }
        // Replaying keeps a grabbed card's image and label after the type changes.
        setGrabState(this.grabState);
    }

    public int getType() {
        return type;
    }

    public void setGrabState(int grabState) {
        this.grabState = grabState;
        // States 0 and 2 hide the label and leave the background as it is. Any other value, such
        // as 1, counts as grabbed.
        if (grabState == 0 || grabState == 2){
            grabStateText.setTextColor(Color.WHITE);
            grabStateText.setVisibility(View.GONE);
        } else {
            // A grabbed type 0 card swaps to the grabbed image. Other types keep the command image
            // and only gain the label.
            if (this.type == 0){
                backgroundView.setImageResource(fromGrabbedImage);
            } else {
                backgroundView.setImageResource(fromCommandImage);
            }
            grabStateText.setVisibility(View.VISIBLE);
            grabStateText.setText("已领取");
            grabStateText.setTextColor(getResources().getColor(R.color.hong_bao_orange_text));
        }
        // A new layout is needed because onMeasure sizes the view from the background drawable,
        // which may just have changed.
        requestLayout();
    }

    public int getGrabState() {
        return grabState;
    }

    public void setMessage(String message){
        this.messageText.setText(message);
    }
}
