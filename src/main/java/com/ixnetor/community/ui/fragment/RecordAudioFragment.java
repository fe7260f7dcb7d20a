/*
 * Implements a hold-to-talk recording button. A press inside the mic image's on-screen bounds
 * schedules a delayed handler message, and recording starts only if nothing cancels that message
 * before it fires. Move events then check whether the finger stays inside the bounds and switch
 * between the recording view and a cancel hint. The release decides between finishing and
 * cancelling. The recording and stopped flags are shared by onTouch, the handler and
 * stopRecording, and the handler re-checks stopped under the fragment's lock before starting. A
 * 60-tick limit reported by the record view ends a recording on its own, and results go to the
 * RecordAudioListener.
 */
package com.ixnetor.community.ui.fragment;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.util.DeviceUtil;
import com.ixnetor.community.util.DialogUtils;
import com.ixnetor.community.util.LogUtil;
import com.ixnetor.community.ui.view.CustomDialog;
import com.ixnetor.community.ui.view.RecordAudioView;
import com.ixnetor.community.ui.view.TickerListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_audio_record)
public class RecordAudioFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener
{
    @ViewById(R.id.v_record_touch)
    View touchView;
    @ViewById(R.id.tv_record_hint)
    TextView hintText;
    @ViewById(R.id.rcavRecordAudio)
    RecordAudioView recordView;
    @ViewById(R.id.iv_circle_sginal)
    ImageView micImage;

    /**
     * Receives the start, finish and cancel callbacks. Every call site checks it for null, so
     * without a listener the fragment still records and updates its own views.
     */
    RecordAudioListener listener;
    /**
     * True from the moment the long-press message starts recording until stopRecording or a
     * release. The touch handlers use it to tell a short press apart from an active recording.
     */
    boolean recording;
    /**
     * Reset to false on each in-bounds press. It is set true on release, cancel, a move out of
     * bounds before recording, or stopRecording. The handler reads it under the fragment's lock
     * before starting.
     */
    boolean stopped;

    /**
     * Assigned only when the permission message is handled. onClick dismisses it, because the
     * fragment is passed to the dialog as its click listener.
     */
    CustomDialog permissionDialog;

    /**
     * Global bounds of the mic image, captured on its first pre-draw. Touches are matched with raw
     * coordinates rather than local ones because this rect belongs to the mic image, not to the
     * touch view that receives the events.
     */
    private Rect visibleRect;

    // 0x12: recording permission seems missing; any other message: long press reached, start recording
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0x12)
            {
                permissionDialog = DialogUtils.showConfirmDialog(getActivity(), null,
                        "可能没有设置录音权限，请权限设置中打开", "好的", RecordAudioFragment.this);
            }
            else
            {
                LogUtil.log(" record handler...");
                synchronized (RecordAudioFragment.this)
                {
                    // If a release, cancel or move out of bounds set stopped after this message
                    // was queued, no recording starts.
                    if (stopped) return;
                }
                recording = true;
                if(listener != null)
                {
                    listener.onRecordStart();
                }
                // Swaps the hint for the live recording view and starts the record view's ticker,
                // which drives the 60-tick limit set in initViews.
                hintText.setVisibility(View.GONE);
                recordView.setVisibility(View.VISIBLE);
                recordView.startRecording();
                playPulseAnimation();
            }
        }
    };

    private void captureVisibleRect(View view)
    {
        visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
    }

    private boolean isInsideRect(float x, float y)
    {
        // The casts truncate the float coordinates, so a touch at x=99.7 is tested as 99.
        // Rect.contains treats the right and bottom edges as outside.
        return visibleRect.contains((int) x, (int) y);
    }


    final void playPulseAnimation()
    {
        // The loaded animation is cast, so R.anim.scale_anim must define a scale animation or this
        // throws ClassCastException.
        ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // When the pulse ends the mic shows the active button image. stopRecording and a
                // release later swap it to the hidden variant.
                micImage.setImageResource(R.drawable.record_btn);
            }
        });
        micImage.startAnimation(scaleAnimation);
    }

    public void setListener(RecordAudioListener listener)
    {
        this.listener = listener;
    }

    @AfterViews
    void initViews()
    {
        touchView.setOnTouchListener(this);
        // the touch area is the mic image's on-screen bounds, known once it is laid out
        micImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Removing the listener first makes the capture run once, on the first frame after
                // layout, when the global bounds are known. Returning true lets that frame draw.
                micImage.getViewTreeObserver().removeOnPreDrawListener(this);
                captureVisibleRect(micImage);
                return true;
            }
        });

        recordView.setTikerListener(new TickerListener()
        {
            @Override
            public void onTicker(int total)
            {
                // recordings are limited to 60 ticks
                if(total >= 60)
                {
                    // stopRecording clears recording, so when the still-held finger is released it
                    // takes the not-recording branch of ACTION_UP. The finish is then reported
                    // only once, here, with total.
                    stopRecording();
                    if (listener != null)
                    {
                        listener.onRecordFinish(total);
                    }
                }
            }
        });

    }

    public void stopRecording()
    {
        // Setting stopped and clearing all queued messages together means neither a pending start
        // nor a pending permission dialog runs afterwards.
        synchronized (this)
        {
            stopped = true;
            handler.removeCallbacksAndMessages(null);
        }
        recording = false;
        recordView.stopRecording();
        hintText.setVisibility(View.VISIBLE);
        hintText.setText("按住说话，上滑取消");
        recordView.setVisibility(View.GONE);
        micImage.setImageResource(R.drawable.record_btn_hidden);
    }

    @Override
    public void onClick(View v)
    {
        permissionDialog.dismiss();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Drops a pending start or permission message so that neither touches views or shows a
        // dialog after the fragment has left its activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                // Without recording permission the press only schedules the explanation dialog 200
                // ms later. The earlier 0x12 message is removed first, so rapid repeated presses
                // show a single dialog.
                if (!DeviceUtil.canRecordAudio())
                {
                    handler.removeMessages(0x12);
                    handler.sendEmptyMessageDelayed(0x12, 200);
                    return true;
                }
                else
                {
                    if (isInsideRect(event.getRawX(), event.getRawY()))
                    {
                        // A press inside the mic bounds arms the long press: if nothing removes
                        // message 291 within 500 ms, the handler starts recording. A press outside
                        // the bounds falls through to return false.
                        stopped = false;
                        handler.sendEmptyMessageDelayed(291, 500);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the mic bounds before the 500 ms delay ends abandons the press. The
                // pending start is removed, and stopped blocks any later start.
                if (!isInsideRect(event.getRawX(), event.getRawY()) && !stopped && !recording)
                {
                    synchronized (this)
                    {
                        stopped = true;
                        handler.removeCallbacksAndMessages(null);
                    }
                    return false;
                }
                // During a recording the display follows the finger: outside the bounds the
                // release-to-cancel hint replaces the recording view, and back inside the
                // recording view returns. This matches what ACTION_UP does on release.
                if (recording && !stopped)
                {
                    if (!isInsideRect(event.getRawX(), event.getRawY()))
                    {
                        recordView.setVisibility(View.GONE);
                        hintText.setVisibility(View.VISIBLE);
                        hintText.setText("松开取消发送");
                    }
                    else
                    {
                        recordView.setVisibility(View.VISIBLE);
                        hintText.setVisibility(View.GONE);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // the gesture was taken by a parent view: drop any recording without sending
                if (recording)
                {
                    stopRecording();
                    if (listener != null)
                    {
                        listener.onRecordCancel();
                    }
                }
                else
                {
                    synchronized (this)
                    {
                        stopped = true;
                        handler.removeMessages(291);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recording)
                {
                    // Does the same work as stopRecording, but resets the hint before checking
                    // where the finger lifted. Lifting inside the bounds sends the record view's
                    // current tick count as the finish total; lifting outside cancels.
                    synchronized (this)
                    {
                        stopped = true;
                        handler.removeCallbacksAndMessages(null);
                    }
                    recording = false;
                    recordView.stopRecording();
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText("按住说话，上滑取消");
                    if (isInsideRect(event.getRawX(), event.getRawY()))
                    {
                        LogUtil.log("发送语音");
                        if (listener != null)
                        {
                            listener.onRecordFinish(recordView.getTicker());
                        }
                    }
                    else
                    {
                        LogUtil.log("取消发送");
                        if (listener != null)
                        {
                            listener.onRecordCancel();
                        }
                    }
                    recordView.setVisibility(View.GONE);
                    micImage.setImageResource(R.drawable.record_btn_hidden);
                }
                else
                {
                    // released before the long press started recording
                    synchronized (this)
                    {
                        stopped = true;
                        handler.removeMessages(291);
                    }
                }
                break;
        }
        return false;
    }


    /**
     * 录音的开始、完成（total 秒）和取消
     */
    public interface RecordAudioListener {
        /**
         * Called from the handler once the long press has started recording.
         */
        void onRecordStart();

        /**
         * total is either the ticker value that reached 60 in initViews or the record view's
         * ticker at release.
         */
        void onRecordFinish(int total);

        void onRecordCancel();
    }
}
