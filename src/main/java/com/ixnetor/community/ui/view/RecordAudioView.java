/*
 * A horizontal recording indicator with a ticker between two wave views; the two waves are set to
 * opposite increment directions. startRecording starts both waves, the ticker and a new background
 * WaveUpdateThread. stopRecording must follow a start, because it clears the running flag of the
 * thread stored by that start. The ticker's count is saved just before the ticker stops, and
 * getTicker returns that saved value until the next stop.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixnetor.community.R;

 public  class  RecordAudioView extends LinearLayout {
	private WaveUpdateThread waveThread;
	private TickerView ticker;
	private int tickValue;
	AudioWaveView leftWave;
	AudioWaveView rightWave;

	public RecordAudioView(Context context) {
		this(context,null);
	}

	public RecordAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
		setupTicker();
	}

	private void initViews(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);

		leftWave = new AudioWaveView(context);
		rightWave = new AudioWaveView(context);
		ticker = new TickerView(context);

		leftWave.setIncrementAsc(true);
		rightWave.setIncrementAsc(false);

		ViewGroup.LayoutParams leftWaveParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		((LayoutParams) leftWaveParam).gravity = Gravity.CENTER_VERTICAL;
		addView(leftWave, leftWaveParam);

		LayoutParams tickerParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Equal left and right margins space the ticker evenly from each wave.
		tickerParam.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_5);
		tickerParam.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_5);
		tickerParam.gravity = Gravity.CENTER_VERTICAL;
		addView(ticker, tickerParam);

		LayoutParams rightWaveParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rightWaveParam.gravity = Gravity.CENTER_VERTICAL;
		addView(rightWave, rightWaveParam);
	}

	private void setupTicker() {
		ticker.setTextSize(14);
		ticker.setTextColor(getResources().getColor(R.color.black333));
	}

	public void startRecording() {
		leftWave.startWave();
		rightWave.startWave();
		ticker.startTick();

		// A new thread is created on every start; stopRecording only clears its running flag and
		// does not join it.
		waveThread = new WaveUpdateThread(this);
		waveThread.start();
	}

	public void stopRecording() {
		waveThread.running = false;
		leftWave.stopWave();
		rightWave.stopWave();

		// The count is saved before stopTick, and getTicker reports this saved value rather than
		// the live ticker.
		tickValue = ticker.getTick();

		ticker.stopTick();
	}


	public int getTicker(){
		return tickValue;
	}

	public void setTikerListener(TickerListener listener){
		ticker.setListener(listener);
	}
}
