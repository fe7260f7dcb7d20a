/*
 * End-of-live summary shown to the host: live duration, tickets gained, audience count and new
 * followers, each set by its own setter. The back-to-room text forwards taps to BackClickListener.
 * The background image is exposed through the EndLiveView contract.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.EndLiveActivity;
import com.ixnetor.community.utils.DurationFormatter;

public class OverBroadcastLiveMasterView extends RelativeLayout implements View.OnClickListener, EndLiveActivity
		.EndLiveView {

	private Context context;
	private YzTextView durationText;
	private YzTextView ticketText;
	private YzTextView circuseeText;
	private YzTextView attentionText;
	private YzTextView backRoomText;
	private ImageView backgroundImage;
	private BackClickListener backListener;

	public OverBroadcastLiveMasterView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public OverBroadcastLiveMasterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public OverBroadcastLiveMasterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.view_over_broadcast_live, this, true);
		durationText = (YzTextView) findViewById(R.id.yztv_broadcast_live_duration);
		ticketText = (YzTextView) findViewById(R.id.yztv_add_zhai_ticket);
		circuseeText = (YzTextView) findViewById(R.id.yztv_circusee_num);
		attentionText = (YzTextView) findViewById(R.id.yztv_add_attention);
		backRoomText = (YzTextView) findViewById(R.id.yztv_back_room);
		backgroundImage = (ImageView) findViewById(R.id.iv_live_over_bg);

		bindClickListeners();
	}

	private void bindClickListeners() {
		// The back-to-room text is the only view given this listener, so onClick needs no id
		// check.
		backRoomText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (backListener != null) {
			backListener.onBack();
		}
	}

	public void setBroadcastLiveDuration(long duration) {
		// Milliseconds are converted to whole seconds before formatting; for example 3725000 ms
		// becomes 3725 s.
		durationText.setText(DurationFormatter.formatDurationShort((int) (duration / 1000)));
	}

	public void setAddZhaiTicket(long ticketNum) {
		ticketText.setText(ticketNum + "");
	}

	public void setCircuseeNum(long circuseeNum) {
		circuseeText.setText(circuseeNum + "");
	}

	public void setAddAttention(long attentionNum) {
		attentionText.setText(attentionNum + "");
	}

	public void setViewOnClickListener(BackClickListener listener) {
		backListener = listener;
	}

	public interface BackClickListener {
		void onBack();
	}

	@Override
	public ImageView getBackgroundView() {
		// Lets the hosting activity reach the background image through EndLiveView.
		return backgroundImage;
	}
}
