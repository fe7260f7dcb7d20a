/*
 * Wraps one KSYMediaPlayer for a live stream and turns its events into PlayerCallback calls. init
 * must come first: it builds the player, attaches this object as every listener and sets the
 * display; play then sets the data source, starts an asynchronous prepare and records a start time
 * for the url. onPrepared, or a release before preparing, reports the outcome and load time
 * through ApiRequests.reportPlayResult with the playId. release detaches the callback and hands
 * the old player to a new thread to stop and release, leaving this object without a player until
 * init runs again.
 */
package com.ixnetor.community.helper;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayer implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
    /**
     * Null before init and right after release; then setPaused and setMuted do nothing and reload
     * only logs.
     */
    private KSYMediaPlayer player;

    public interface PlayerCallback {
        void onPrepared(KSYMediaPlayer player);
        void onError();
        void onBuffered();
        void onNetError(KSYMediaPlayer player);
        void onPlayBuffered();
    }

    private boolean released = false;//是否已经被释放过了
    private boolean prepared = false;//是否已经准备完成
    private PlayerCallback callback;
    private String url;

    /**
     * Start time per url, set by play and removed once that url's result is reported.
     */
    private Map<String,Long> startTimes = new HashMap<>();
    /**
     * Once true it is never cleared in this class, so each VideoPlayer reports at most one play
     * result.
     */
    private boolean logSent = false;

    private Handler handler = new Handler();

    private int playId;

    private VideoPlayer(int playId) {
        this.playId = playId;
    }

    public static VideoPlayer create(int playId) {
        return new VideoPlayer(playId);
    }



    public void setPaused(boolean isPaused) {
        if (player != null) {
            if (isPaused) {
                player.pause();
                Logger.logWarn("暂停");
            } else {
                player.start();
            }
        }
    }

    public void reload() {
        Logger.logWarn("reload");
        // Reloads the last url given to play; without a player or with a blank url it only logs.
        if (player != null && TextUtil.isNotBlank(url)) {
            player.reload(url,true);
        } else {
            Logger.logWarn("特么不能reload：" + player + "  " + url);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        reportPlayLog(1);
        // Marks success so a later release does not report a failure.
        prepared = true;
        Logger.logWarn("onprepared：stopAndRelease："+url);
        if (callback != null) {
            callback.onPrepared(player);
        }
    }
    //上报日志
    public void reportPlayLog(int isSuccess) {
        // Reports only when play recorded a start for the current url and nothing was sent yet;
        // e.g. play at 1000 ms and onPrepared at 3500 ms sends isSuccess 1 with 2500 ms. The
        // elapsed time is read twice, so the logged and sent values may differ by a few
        // milliseconds.
        if (url == null)
            return;
        final Long startTime = startTimes.get(url);
        if (startTime == null || startTime == 0 || logSent)
            return;
        // Set, and the entry removed, before the request goes out, so a second call returns early
        // even if this report fails.
        logSent = true;
        startTimes.remove(url);
        Logger.logWarn("准备上报日志：成功，" + isSuccess + " 耗时：" + (System.currentTimeMillis() - startTime));
        ApiRequests.reportPlayResult(isSuccess, System.currentTimeMillis() - startTime, playId, new RequestCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse o) {
                handleResponse(o);
            }

            private void handleResponse(BaseResponse Response) {
                if (Response.httpRequestSuccess()) {
                    Logger.logWarn("上报播放情况成功");
                } else {
                    Logger.logDebug("上报播放情况失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.logDebug("上报播放情况失败");
            }

        });
    }

    public void init(BaseActivity activity, SurfaceHolder holder, PlayerCallback callback) {
        this.callback = callback;
        // A player left from an earlier init is released synchronously on this thread, unlike
        // release(), which uses a worker thread.
        if (player != null)
            player.release();
        player = new KSYMediaPlayer.Builder(activity).build();
        Logger.logWarn("创建了ksyMediaPlayer对象");
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setScreenOnWhilePlaying(true);
        player.setBufferTimeMax(5);
        player.setDisplay(holder);
    }

    public void setMuted(boolean isMute) {
        // The mute flag is passed to the player as 1 or 0.
        if (player != null)
            player.setPlayerMute(isMute ? 1 : 0);
    }

    public void release() {
        Logger.logWarn("释放置空：stopAndRelease：" + url);
        // The callback is cleared first so player events arriving during teardown reach no caller.
        released = true;
        callback = null;
        if (!prepared && player != null) {//如果还没start就被release了，则这路直播是播放失败的
            reportPlayLog(0);
        }
        setPaused(true);
        // The field is cleared before the thread starts, so later calls on this object never touch
        // the player being stopped.
        final KSYMediaPlayer oldPlayer = player;
        player = null;
        //在子线程中释放播放器
        new Thread(){
            @Override
            public void run() {
                stopAndReleasePlayer(oldPlayer);
            }
        }.start();
    }

    private static void stopAndReleasePlayer(KSYMediaPlayer player) {
        if (player != null) {
            Logger.logWarn("释放了ksyMediaPlayer");
            player.stop();
            player.release();
        } else {
            Logger.logWarn("ksy为空" + "或者已经被释放");
        }
    }

    public void play(String url) {
        Logger.logWarn("开始播放");
        // Reset so a release before this url prepares is reported as a failure.
        this.prepared = false;
        // Recorded before the try, so the start time is kept even when setting the data source
        // throws.
        startTimes.put(url, System.currentTimeMillis());
        try {
            this.url = url;
            player.setDataSource(url);
            player.prepareAsync();
            released = false;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug("播放异常");
        }
    }



    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Logger.logWarn("播放完了");
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, final int i1) {
        // Codes -110 and -1004 go to onNetError and return without onError; every other code,
        // known or not, is logged and then reaches onError.
        switch (i) {
            case 200://此流媒体封装格式并不支持渐进播放
                Logger.logWarn("PlayVideo" + "流媒体封装格式并不支持渐进播放");
                break;
            case -110://操作超时
                Logger.logWarn("PlayVideo" + "操作超时");
                if (callback != null) {
                    callback.onNetError(player);
                }
                return false;
            case -1004://文件或网络相关操作错误
                if (callback != null) {
                    callback.onNetError(player);
                }
                Logger.logWarn("PlayVideo" + "文件或网络相关操作错误");
                return false;
            case -1007://码流实际编码标准与文件描述不一致
                Logger.logWarn("PlayVideo" + "码流实际编码标准与文件描述不一致");
                break;
            case -10001://播放器数据读取线程退出
                Logger.logWarn("PlayVideo" + "播放器数据读取线程退出");
                break;
            case -1010://播放器不支持相应编码格式
                Logger.logWarn("PlayVideo" + "播放器不支持相应编码格式");
                break;
            case 1://未指定的播放器错误
                Logger.logWarn("PlayVideo" + "未指定的播放器错误");
                break;
            case 100://多媒体服务器出错
                Logger.logWarn("PlayVideo" + "多媒体服务器出错");
                break;
            default:
                break;
        }
        Logger.logWarn("直播错误：i->" + i + " i1->" + i1);
        if (callback != null) {
            callback.onError();
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        // 701 forwards to onBuffered, 702 to onPlayBuffered, and 50001 triggers a reload of the
        // current url; other codes are only logged.
        switch (i) {
            case 701:
                Logger.logWarn("PlayVideo" + "播放器开始缓存数据");
                if (callback != null) {
                    callback.onBuffered();
                }
                break;
            case 702:
                Logger.logWarn("PlayVideo" + "播放器缓存完毕:isLooping==>:" + iMediaPlayer.isLooping());
                if (callback != null) {
                    callback.onPlayBuffered();
                }
                break;
            case 801:
                Logger.logWarn("PlayVideo" + "此视频不能seek");
                break;
            case 802:
                Logger.logWarn("PlayVideo" + "已获得新的元数据");
                break;
            case 10002:
                Logger.logWarn("PlayVideo" + "音频开始播放");
                break;
            case 10001:
                Logger.logWarn("PlayVideo" + "视频方向改变");
                break;
            case 901:
                Logger.logWarn("PlayVideo" + "不支持此字幕");
                break;
            case 902:
                Logger.logWarn("PlayVideo" + "读取字幕超时");
                break;
            case 50001:
                Logger.logWarn("金山同事建议reload");
                reload();
                break;
            case 1:
                Logger.logWarn("PlayVideo" + "未指定的播放器信息");
                break;
            case 3:
                Logger.logWarn("PlayVideo" + "视频开始渲染");
                break;
            case 700:
                Logger.logWarn("PlayVideo" + "视频复杂，解码器效率不足");
                break;
            case 800:
                Logger.logWarn("PlayVideo" + "视频封装有误");
                break;

            default:
                Logger.logWarn("未知的播放状态：" + i);
                break;
        }
        return false;
    }

}
