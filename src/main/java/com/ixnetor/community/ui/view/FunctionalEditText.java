/*
 * Chat input bar with two channels, 0 and 1, and a mute countdown. The channel button, edit box
 * and cost label share one channel field. Switching channel changes the button look, the length
 * limit and the cost label, and always empties the box; setText adds the topic prefix only on
 * channel 0. setGagTime starts a Handler that disables the bar and rewrites the box each second
 * until the count reaches 0, then re-enables it and calls OnGagEndListener.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.TimeUtils;

public class FunctionalEditText extends RelativeLayout {

    private Context context;

    /**
     * Read as a pixel size and applied with COMPLEX_UNIT_PX, so the default 12 means 12 px, not
     * sp.
     */
    private int textSize = 12;
    private int textColor = Color.WHITE;

    private String topic = "";

    private Button channelButton;
    private SpanedEditText editText;
    private TextView costText;

    /**
     * Starts at 0, so the constructor's setChannel(1) sees a change and applies the channel-1
     * look.
     */
    private int channel;

    /**
     * Holds the remaining mute seconds, counted down by one per tick.
     */
    private long gagEndTime;
    private GagTimerHandler gagHandler;
    private OnGagEndListener gagEndListener;

    public FunctionalEditText(Context context) {
        this(context, null);
    }

    public FunctionalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The views must be inflated before the attributes are applied and before setChannel
        // touches them.
        initViews(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FunctionalEditText);
        textSize = typedArray.getDimensionPixelSize(0, textSize);
        textColor = typedArray.getColor(1, textColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        typedArray.recycle();
        setChannel(1);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_functional_edit_text, this);
        channelButton = (Button) findViewById(R.id.channel_view);
        editText = (SpanedEditText) findViewById(R.id.edit_text);
        costText = (TextView) findViewById(R.id.cost_diamond);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping pending ticks and zeroing the count means a reattached view does not resume the
        // countdown. OnGagEndListener is not called here.
        if (gagHandler != null) {
            gagHandler.removeCallbacksAndMessages(null);
            gagEndTime = 0L;
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * 设置话题
     */
    public void setTopic(String topic) {
        this.topic = topic;
        setText("");
    }

    public void setText(CharSequence text) {
        if (channel == 0) {
            // Topic and text are joined, and colorRange is given the topic and a gray color. For
            // example, topic "#x#" and text "hi" give "#x#hi", while channel 1 would show "hi"
            // alone.
            SpannableString spanString = TextUtil.colorRange(topic + text, topic, 0, context.getResources().getColor(R.color.gray8_color));
            editText.setText(spanString);
        } else {
            editText.setText(text);
        }
        // The cursor always lands after the last character, topic prefix included.
        editText.setSelection(editText.length());
    }

    public void setSelection(int start) {
        editText.setSelection(start);
    }

    public void setChannel(int channel) {
        // Setting the current channel again does nothing and keeps the text. Values other than 0
        // and 1 are stored but change no view, though the text is still cleared.
        if (this.channel != channel) {
            this.channel = channel;
            if (channel == 1) {
                channelButton.setBackgroundResource(R.drawable.shape_broadcast_switch_blue_round_rect);
                channelButton.setTextColor(Color.WHITE);
                channelButton.setText("广播");
                editText.setTextColor(Color.BLACK);
                // The filter array is replaced, not added to, so any other filter on editText is
                // dropped on each switch.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(26)});
                costText.setVisibility(View.VISIBLE);
            } else if (channel == 0) {
                channelButton.setBackgroundResource(R.drawable.shape_broadcast_switch_gray_round_rect);
                channelButton.setTextColor(Color.WHITE);
                channelButton.setText("包房");
                editText.setTextColor(Color.BLACK);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2048)});
                costText.setVisibility(View.GONE);
            }
            setText("");
        }
    }

    public void setOnGagEndListener(OnGagEndListener onGagEndListener) {
        this.gagEndListener = onGagEndListener;
    }

    /**
     * 设置剩余禁言秒数，每秒递减一次
     */
    public void setGagTime(long gagSeconds) {
        // Pending ticks are removed first, so calling again restarts the count from gagSeconds
        // instead of running two timers.
        gagEndTime = gagSeconds;
        if (gagHandler == null) {
            // The Handler binds to the calling thread's Looper, so the first call must come from a
            // Looper thread such as the main thread.
            gagHandler = new GagTimerHandler();
        } else {
            gagHandler.removeCallbacksAndMessages(null);
        }
        if (gagSeconds > 0) {
            if (!gagHandler.hasMessages(291)) {
                gagHandler.sendEmptyMessage(291);
            }
        } else {
            // A zero or negative value unmutes at once, but unlike the timer path it does not call
            // OnGagEndListener.
            editText.setEnabled(true);
            channelButton.setEnabled(true);
            channelButton.getBackground().mutate().setAlpha(0xFF);
            editText.setTextColor(Color.BLACK);
            editText.setText("");
        }
    }

    public int getChannel() {
        return channel;
    }

    /** 包房与广播两个频道之间切换 */
    public void nextChannel() {
        // Any channel other than 0 switches to 0.
        setChannel(channel == 0 ? 1 : 0);
    }

    public void setLastSelection() {
        editText.setSelection(editText.length());
    }

    public void appendText(String text) {
        editText.append(text);
        setLastSelection();
    }

    public void setOnAtTriggeredListener(SpanedEditText.AtTriggerListener atTriggeredListener) {
        editText.setOnAtTriggeredListener(atTriggeredListener);
    }

    public void setOnTextChangedListener(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    public void setOnChannelClickListener(OnClickListener onClickListener) {
        channelButton.setOnClickListener(onClickListener);
    }

    /**
     * For example, setGagTime(2) shows 2 and counts down to 1. A second later it shows 1 and
     * counts to 0, and a second after that it unmutes and calls the listener, about 2 s after the
     * call.
     */
    private class GagTimerHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            if (gagEndTime > 0) {
                editText.setEnabled(false);
                channelButton.setEnabled(false);
                // mutate gives this view its own drawable state, so the half alpha does not spread
                // to other views sharing the background.
                channelButton.getBackground().mutate().setAlpha(0x7F);
                editText.setTextColor(getResources().getColor(R.color.gray8_color));
                editText.setText("你已被禁言 " + TimeUtils.formatDuration(gagEndTime));
            }
            if (gagEndTime <= 0) {
                editText.setEnabled(true);
                channelButton.setEnabled(true);
                channelButton.getBackground().mutate().setAlpha(0xFF);
                editText.setTextColor(Color.BLACK);
                editText.setText("");
                if (gagEndListener != null) {
                    gagEndListener.onGagEnd();
                }
            } else {
                gagEndTime = gagEndTime - 1;
                sendEmptyMessageDelayed(291, 1000);
            }
        }
    }

    public interface OnGagEndListener {
        void onGagEnd();
    }

}
