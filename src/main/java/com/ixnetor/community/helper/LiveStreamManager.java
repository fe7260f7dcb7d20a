/*
 * Owns one KSYStreamer push-stream session. init stores the caller's settings, keeps the current
 * bitrate and frame-rate values for non-positive arguments, builds the streamer config, and binds
 * the preview view and this object as listener; start then begins pushing. Status events drive the
 * rest. A connect event starts a thread that reports upload speed, init-done and listed error
 * codes go to the caller's StreamStatusCallback, and unlisted codes start a thread that retries
 * the push every three seconds. For liveType 1, log events are queued and, once start has run, a
 * writer thread drains them to a log keyed by the stream URL. destroy uploads that log, stops the
 * threads and releases the streamer.
 */
package com.ixnetor.community.helper;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.ksy.recordlib.service.core.KSYStreamer;
import com.ksy.recordlib.service.core.KSYStreamerConfig;
import com.ksy.recordlib.service.stats.OnLogEventListener;
import com.ksy.recordlib.service.streamer.OnStatusListener;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.ui.view.AnchorLiveView;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LiveStreamManager implements OnLogEventListener, OnStatusListener {
    private KSYStreamer streamer;
    private static LiveStreamManager instance;
    private String streamUrl;
    private ReconnectThread reconnectThread;
    private StreamStatusCallback statusCallback;
    /**
     * Set by destroy and cleared by init. LogWriteThread and writeLog both check it before
     * writing.
     */
    private boolean stopped;
    BaseActivity activity;
    /**
     * Changed only by pause, resume and destroy; start does not set it. ReconnectThread only
     * retries while it is true, so a retry needs resume to have run.
     */
    private boolean streaming;
    /**
     * Together with the fields from frameRateArg onward, this keeps the raw init arguments so
     * setBeautyLevel can call init again with the same settings.
     */
    int encodeModeArg;

    /************ 各种参数 ***********/
    private int frameRate = 30;
    private int defaultBitrate = 600;
    private int maxBitrateValue = 800;
    /**
     * Derived from the default before any init: 600 * 2 / 8 = 150.
     */
    private int minBitrateValue = defaultBitrate * 2 / 8;
    GLSurfaceView previewView;
    StreamStatusCallback callback;
    private int audioBitrate = 32;
    private boolean autoAdjustBitrate = true;
    private KSYStreamerConfig.ENCODE_METHOD encodeMethod;
    boolean started = false;//真正开始直播

    private UploadStatThread uploadThread;
    private LogWriteThread logThread;

    /**
     * Filled from the streamer's log callback and drained by LogWriteThread on another thread,
     * hence a concurrent queue.
     */
    private ConcurrentLinkedQueue<String> logQueue = new ConcurrentLinkedQueue<>();
    private int frameRateArg;
    int initBitrate;
    boolean keepAspect;
    int maxBitrate;
    int minBitrate;
    int audioBitrateArg;
    int videoResolution;
    private int liveType;

    public interface StreamStatusCallback {
        public void upliveSuccess(KSYStreamer streamer);

        public void upliveError(KSYStreamer streamer);

        public void initDone(KSYStreamer streamer);
    }

    /**
     * The single instance outlives sessions, so values set by an earlier init (frame rate,
     * bitrates, encodeMethod) stay in place unless the next init passes replacements.
     */
    public static LiveStreamManager getInstance() {
        if (instance == null) {
            instance = new LiveStreamManager();
        }
        return instance;
    }

    public void pause() {
        if (streamer != null) {
            streamer.onPause();
        }
        streaming = false;

    }

    public void resume() {
        if (streamer != null) {
            streamer.onResume();
        } else {
            Logger.logWarn("mStreamer==null");
        }
        streaming = true;

    }

    /**
     * stopped is set first so writeLog ignores further entries. The log is then uploaded, the
     * worker threads are flagged and interrupted, and the streamer is stopped and released.
     */
    public void destroy() {
        stopped = true;
        if (shouldWriteLog()) {
            LogUploader.create().upload(streamUrl);
        }
        if (uploadThread != null) {
            uploadThread.stopped = true;
            uploadThread.interrupt();
            // Cleared so a later connect event in onStatus creates a fresh upload thread.
            uploadThread = null;
        }
        if (logThread != null) {
            logThread.stopped = true;
            logThread.interrupt();
            logThread = null;
        }
        Logger.logWarn("直播资源onDestroy");
        if (streamer != null) {
            streamer.stopStream();
            streamer.onDestroy();
            streamer = null;
        } else {
            Logger.logWarn("mStreamer.onDestroy mStreamer==null");
        }
        streaming = false;
        // Cleared so status events arriving after destroy reach no caller.
        statusCallback = null;
        stopReconnect();
    }

    public void init(int beautyLevel, BaseActivity activity, int frameRateArg,
                     int bitrate, boolean keepAspectRatio,
                     int maxBitrate, int minBitrate, int audioBitrate,
                     int videoResolution,
                     int encodeMode, String streamUrl,int liveType,
                     GLSurfaceView previewView, StreamStatusCallback statusListener) {
        Logger.logWarn("initManager");
        this.streamUrl = streamUrl;
        this.liveType= liveType;
        stopped = false;
        this.frameRateArg = frameRateArg;
        this.initBitrate = bitrate;
        this.keepAspect = keepAspectRatio;
        this.maxBitrate = maxBitrate;
        this.minBitrate = minBitrate;
        this.audioBitrateArg = audioBitrate;
        this.videoResolution = videoResolution;
        this.encodeModeArg = encodeMode;
        this.activity = activity;
        this.previewView = previewView;
        this.statusCallback=statusListener;
        //只有传入帧率时才使用传入的码率自适应设置
        if (frameRateArg > 0) {
            frameRate = frameRateArg;
            autoAdjustBitrate = keepAspectRatio;
        }
        if (bitrate > 0) {
            defaultBitrate = bitrate;
        }
        if (maxBitrate > 0) {
            maxBitrateValue = maxBitrate;
        }
        if (minBitrate > 0) {
            minBitrateValue = minBitrate;
        }
        if (audioBitrate > 0) {
            this.audioBitrate = audioBitrate;
        }
        KSYStreamerConfig.Builder builder =
                new KSYStreamerConfig.Builder();

        //根据个人需求传入参数
        builder.setMaxAverageVideoBitrate(maxBitrateValue);
        builder.setMinAverageVideoBitrate(minBitrateValue);
        builder.setInitAverageVideoBitrate(defaultBitrate);
        builder.setAudioBitrate(this.audioBitrate);
        // videoResolution has no fallback and is passed to the builder as given.
        builder.setVideoResolution(videoResolution);
        //直播编码方式，1为软编码，其他非0值为硬编码
        if (encodeMode != 0) {
            encodeMethod = encodeMode == 1
                    ? KSYStreamerConfig.ENCODE_METHOD.SOFTWARE : KSYStreamerConfig.ENCODE_METHOD.HARDWARE;
            builder.setEncodeMethod(encodeMethod);
        }
        //帧率
        builder.setFrameRate(this.frameRate);
        //这里是推流地址
        builder.setmUrl(this.streamUrl);

        // 是否启用轻度美颜算法
        builder.setIsSlightBeauty(true);

        //开启推流统计模块
        builder.setEnableStreamStatModule(true);

        //关键帧间隔4秒
        builder.setIFrameIntervalSec(4.0f);

        //码率自适应
        builder.setAutoAdjustBitrate(autoAdjustBitrate);

        builder.setSampleAudioRateInHz(44100);


        builder.setEnableStreamStatModule(true);

        builder.setDefaultLandscape(false);

        //前置摄像头镜像
        builder.setFrontCameraMirror(true);

        builder.setManualFocus(false);


        // A new streamer is created on every init, and the previous one is not destroyed here.
        // Callers re-initialising must call destroy first; setBeautyLevel's path destroys the
        // old streamer itself.
        streamer = new KSYStreamer(activity);
        streamer.setConfig(builder.build());

        //关联预览view
        streamer.setDisplayPreview(previewView);
        // This manager receives both status and log events, so onStatus and onLogEvent handle
        // everything this streamer reports.
        streamer.setOnStatusListener(this);
        streamer.setMuteAudio(false);
        // 监听推流过程中的统计信息&log打印
        streamer.setOnLogListener(this);
        // 设置是否开启debug模式
        streamer.enableDebugLog(false);
        //-1 表示使用默认美颜滤镜
        streamer.setBeautyFilter(beautyLevel == -1 ? 19 : beautyLevel);
    }

    /**
     * Levels 0 and 19 (the values setBeautyEnabled uses for off and on), and any level under
     * hardware encoding, are applied to the running streamer. Any other level under non-hardware
     * encoding destroys the streamer, puts a new AnchorLiveView into the same parent and re-runs
     * init with encode mode 2, which selects hardware encoding, so later calls take the direct
     * path. init does not start pushing, so start must be called again afterwards.
     */
    public void setBeautyLevel(int level){
        if(level!= 0&&level!=19&&encodeMethod!= KSYStreamerConfig.ENCODE_METHOD.HARDWARE){
        streamer.stopStream();
        streamer.onDestroy();
        ViewGroup parent = (ViewGroup) previewView.getParent();
        parent.removeView(previewView);
        previewView=new AnchorLiveView(activity);
        // addView appends, so the new preview becomes the parent's last child rather than taking
        // the old view's position.
        parent.addView(previewView);
        // This passes the current statusCallback, so init keeps the listener set by the first init.
        init(level,activity,frameRateArg,initBitrate,keepAspect,maxBitrate,minBitrate,audioBitrateArg,videoResolution,2,streamUrl,liveType,previewView,statusCallback);
        }else {
            streamer.setBeautyFilter(level);
        }
    }

    /**
     * Posts the speed figure as a string. Success and failure are only logged and nothing is
     * retried.
     */
    private void uploadStat(String report) {
        ApiRequests.postStat(report, new RequestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                handleResponse(bean);
            }

            public void handleResponse(BaseResponse bean) {
                if (bean.httpRequestSuccess()) {
                    Logger.logWarn("speed统计成功");
                } else {
                    Logger.logDebug("speed统计失败");
                }
            }

            @Override
            public void onFailure(Exception error) {
                Logger.logDebug("speed统计失败");
            }
        });
    }

    /**
     * 设置美颜开启或关闭
     */
    public void setBeautyEnabled(boolean enabled) {
        if (enabled) {
            streamer.setBeautyFilter(19);
        } else {
            streamer.setBeautyFilter(0);
        }
    }

    public int getRatioWidth() {
        return 9;
    }

    public int getRatioHeight() {
        return 16;
    }

    /**
     * Logging applies only to liveType 1, and only after start has been called; destroy uses the
     * same test to decide whether to upload.
     */
    private boolean shouldWriteLog() {
        return started && liveType == 1;//start了才写日志
    }

    private void startLogThread() {
        Logger.logWarn("开始写日志");
        // An earlier writer is flagged and interrupted before the new one is started.
        stopLogThread();
        logThread = new LogWriteThread();
        logThread.start();
    }

    private void stopLogThread() {
        if (logThread != null) {
            logThread.stopped = true;
            logThread.interrupt();
        }
    }

    /**
     * Marks the session as started before pushing, so shouldWriteLog is already true here for
     * liveType 1. If no streamer exists, only the flag and the log thread change.
     */
    public void start() {
        started = true;
        if (shouldWriteLog()) {
            startLogThread();
        }
        if (streamer != null) {
            streamer.startStream();
        }

    }

    public boolean toggleTorch(boolean isOn) {
		/*设置返回闪光灯状态*/
        return streamer.toggleTorch(isOn);
    }


    @Override
    public void onLogEvent(StringBuffer strLog) {
        // Blank entries are dropped, so the queue only holds lines with content.
        if (liveType == 1 && !TextUtil.isBlank(strLog.toString())) {//只有直播需要写日志
            logQueue.add(strLog.toString());
        }
    }

    /**
     * 推流未结束时写入一条日志
     *
     * @param log
     */
    synchronized private void writeLog(String log) {
        if (!stopped) {
            LogUploader.writeLog(streamUrl, log);
        }
    }

    public void switchCamera() {
        streamer.switchCamera();
    }

    /**
     * Codes 0, 1000, 100, 3001, 3002, 3003, -2001 and -2002 are handled without a retry. Every
     * other code shows a toast and replaces any running reconnect thread with a new one.
     */
    @Override
    public void onStatus(int what, int arg1, int arg2, String obj) {
        Logger.logWarn("what" + what);
        switch (what) {
            //连接成功
            case 0:
                // A repeated connect event reuses the running upload thread instead of starting a
                // second one.
                if (uploadThread == null || uploadThread.stopped) {
                    uploadThread = new UploadStatThread();
                    uploadThread.start();
                }
                Logger.logWarn("开始推流直播");
                if (statusCallback != null) {
                    statusCallback.upliveSuccess(streamer);
                }
                break;
            case -2001:
            case -2002:
                if (statusCallback != null) {
                    statusCallback.upliveError(streamer);
                }
                break;
            //初始化完成
            case 1000:
                if (statusCallback != null) {
                    statusCallback.initDone(streamer);
                }
                break;
            case 100:
                Logger.logWarn("码率更变");
                break;
            case 3003://码率下调
                Logger.logWarn("码率下调");
                break;
            case 3002://码率上调
                Logger.logWarn("码率上调");
                break;
            case 3001:
                break;
            default:
                ToastUtil.showToast("直播失败，正在重试");
                Logger.logWarn("在线程池中开启线程重连");
                // Interrupting the older thread ends it at its next sleep, so only the newest
                // retry loop keeps running.
                stopReconnect();//先停止上一个线程
                reconnectThread = new ReconnectThread();
                reconnectThread.start();
                break;
        }
    }

    /**
     * 每3秒尝试重新推流，直到成功或被中断
     */
    private class ReconnectThread extends Thread {
        @Override
        public void run() {
            Logger.logWarn("线程启动");
            boolean reconnect = true;
            try {
                while (reconnect) {
                    Logger.logWarn("开始推流重连");
                    sleep(3000);
                    // The first attempt comes three seconds after the failure. While streaming is
                    // false the loop keeps sleeping without trying, and it ends only on success or
                    // interrupt.
                    if (streaming && streamer.startStream()) {//只在直播期间出错才可以重连
                        reconnect = false;
                        Logger.logWarn("推流重连成功");
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    private void stopReconnect() {
        if (reconnectThread != null) {
            reconnectThread.interrupt();
        }
    }

    /**
     * 定时统计并上报上传速度
     */

    private class UploadStatThread extends Thread {
        /**
         * Separate from the manager's stopped flag; destroy sets it before interrupting the
         * thread.
         */
        private boolean stopped;

        @Override
        public void run() {
            try {
                int lastKBytes = 0;
                int nowKBytes;
                //开始1次是5秒，之后1次是1分钟
                int interval;
                boolean uploadFirst = true;
                while (!stopped) {
                    // Speed is kilobytes per second over the last interval. For example, 300 KB
                    // uploaded during the first 5-second wait gives 60, and a later rise of 1800
                    // KB over 60 seconds gives 30.
                    interval = uploadFirst ? 5 : 60;
                    sleep(interval * 1000);
                    if (streamer != null) {
                        nowKBytes = streamer.getUploadedKBytes();
                        Logger.logWarn("上传总量：" + nowKBytes + " 上次的总量：" + lastKBytes);
                        //波动值
                        int speed = (nowKBytes - lastKBytes) / interval;

                        // A negative difference, meaning the uploaded total fell below the
                        // previous reading, is logged instead of reported.
                        if (speed >= 0) {
                            uploadStat(speed + "");
                        } else {
                            Logger.logDebug("\u7edf\u8ba1\u6570\u636e\u7684\u5f02\u5e38\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                        }
                        // The baseline moves even after a negative reading, so the next interval
                        // is measured from the new total.
                        lastKBytes = nowKBytes;
                    }
                    // Cleared even when there is no streamer, so the short first interval happens
                    // only once.
                    uploadFirst = false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 定时把队列中的日志写出
     */
    private class LogWriteThread extends Thread {
        boolean stopped;

        @Override
        public void run() {
            try {
                // Ends when either its own flag or the manager's stopped flag is set. It takes at
                // most one entry per 100 ms, and an empty queue makes poll return null.
                while (!stopped && !LiveStreamManager.this.stopped) {
                    writeLog(logQueue.poll());
                    sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
