/*
 * Builds a dialog card over a fixed background image. The title, get button, tips row and close
 * button are placed at fractions of the background's size, and the send button sits at its
 * bottom-right corner. The view measures itself to the background. On each layout that changes its
 * bounds, it turns the ratio fields into margins and sets them, which requests another layout.
 * Clicks on the three buttons go to a single HongBaoActionListener set through setAction.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

public class HongBaoView extends RelativeLayout implements View.OnClickListener {
    private ImageView background;
    private TextView titleText;
    private Button getButton;
    private HongBaoTipsView tipsView;
    private Button sendButton;
    private ImageButton closeButton;
    /**
     * These are fractions of the background's height, or its width for closeRightRatio, applied as
     * margins in onLayout. For a background 1000 px high, the title lands 89 px from the top, the
     * get button 179 px and the tips 537 px.
     */
    private float titleMarginRatio = 0.08950617F;
    private float buttonMarginRatio = 0.17901234F;
    private float tipsMarginRatio = 0.537037F;
    private float closeRightRatio = 0.1016129F;
    private float closeTopRatio = 0.020061728F;
    private float spareRatio = 0.9259259F;
    private HongBaoActionListener actionListener;

    public HongBaoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HongBaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        setDefaultTexts();
    }

    /**
     * The title, get button and tips get only CENTER_HORIZONTAL and no vertical rule, so they sit
     * at the top edge until onLayout sets their margins.
     */
    private void initViews(Context context) {
        Resources resources = context.getResources();
        background = new ImageView(context);
        background.setId(R.id.background);
        background.setImageResource(R.mipmap.icon_hong_bao_dialog_bg);
        RelativeLayout.LayoutParams backgroundParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backgroundParams.addRule(CENTER_HORIZONTAL);
        addView(background, backgroundParams);

        RelativeLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_HORIZONTAL);
        titleText = new TextView(context);
        titleText.setTextSize(18);
        titleText.setTextColor(resources.getColor(R.color.gray3_color));
        addView(titleText, titleParams);

        RelativeLayout.LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(CENTER_HORIZONTAL);
        getButton = new Button(context);
        getButton.setBackgroundResource(R.mipmap.btn_hong_bao_get);
        addView(getButton, buttonParams);
        
        RelativeLayout.LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.addRule(CENTER_HORIZONTAL);
        tipsView = new HongBaoTipsView(context);
        addView(tipsView, tipsParams);
        
        RelativeLayout.LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The close button's right edge is aligned with the background's. onLayout then moves it
        // inward by closeRightRatio of the width and down by closeTopRatio of the height.
        closeParams.addRule(ALIGN_RIGHT, background.getId());
        closeButton = new ImageButton(context);
        // Resource id 0 removes the default button background, so only the image shows.
        closeButton.setBackgroundResource(0);
        closeButton.setImageResource(R.mipmap.btn_hong_bao_close);
        addView(closeButton, closeParams);
        
        RelativeLayout.LayoutParams sendParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sendParams.addRule(ALIGN_RIGHT, background.getId());
        sendParams.addRule(ALIGN_BOTTOM, background.getId());
        sendParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_normal);
        sendParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_smaller);
        sendButton = new Button(context);
        sendButton.setBackgroundResource(0);
        sendButton.setTextSize(14);
        sendButton.setTextColor(Color.WHITE);
        // setFlags replaces all paint flags with underline alone, so anti-aliasing has to be
        // switched back on afterwards.
        sendButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        sendButton.getPaint().setAntiAlias(true);
        addView(sendButton, sendParams);

        getButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
    
    private void setDefaultTexts(){
        titleText.setText("新人红包");
        getButton.setText("抢");
        // A default count that setTipsViewText replaces.
        tipsView.setTextAroundMarker("今日还可抢5个红包", "5");
        sendButton.setText("我要发红包");
    }
    
    /**
     * Formats remainCount into the fixed sentence and splits it there, so the count is drawn in
     * the tips view's center style. The count is located by its first occurrence in the formatted
     * sentence.
     */
    public void setTipsViewText(String remainCount){
        String text = String.format("今日还可抢%s个红包", remainCount);
        tipsView.setTextAroundMarker(text, remainCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super has already measured the children, so the background's measured size is known, and
        // the view takes exactly that size whatever the parent offered.
        setMeasuredDimension(background.getMeasuredWidth(), background.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Margins depend on the background's laid-out size, so they are computed after
        // super.onLayout and only when bounds change. The setLayoutParams calls request another
        // layout, but with bounds unchanged that pass skips this block and does not repeat.
        if (changed) {
            applyTopMargin(titleText, titleMarginRatio);
            applyTopMargin(getButton, buttonMarginRatio);
            applyTopMargin(tipsView, tipsMarginRatio);
            applyRightTopMargin(closeButton, closeRightRatio, closeTopRatio);
        }
    }

    private void applyTopMargin(View view, float heightRatio) {
        RelativeLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
        // Height times ratio, truncated: 1000 px and 0.08950617 give 89.
        params.topMargin = (int) (background.getHeight() * heightRatio);
        view.setLayoutParams(params);
    }
    
    private void applyRightTopMargin(View view, float rightRatio, float topRatio) {
        RelativeLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
        // Width times ratio, truncated: 1000 px and 0.1016129 give 101.
        params.rightMargin = (int) (background.getWidth()*rightRatio);
        params.topMargin = (int) (background.getHeight() * topRatio);
        view.setLayoutParams(params);
    }

    public void setAction(HongBaoActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped when no listener is set. Otherwise the clicked view is matched by
        // identity and passed on.
        if (actionListener != null) {
            if (view == getButton) {
                actionListener.onGetClick(view);
            } else if (view == sendButton) {
                actionListener.onSendClick(view);
            } else if (view == closeButton) {
                actionListener.onCloseClick(view);
            }
        }
    }

    public interface HongBaoActionListener {
        void onGetClick(View view);

        void onSendClick(View view);

        void onCloseClick(View view);
    }

}
