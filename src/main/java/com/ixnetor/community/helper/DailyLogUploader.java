/*
 * Singleton that submits a daily log to the server at most once per calendar day and also records
 * share actions. The last successful upload time is held in memory, loaded lazily from SharedPrefs
 * and written back after each success. An in-flight flag stops overlapping submissions.
 */
package com.ixnetor.community.helper;

import android.content.Context;

import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.SharedPrefs;
import com.ixnetor.community.utils.TimeUtils;

import java.text.SimpleDateFormat;

public class DailyLogUploader {

    private static DailyLogUploader instance;

    public static DailyLogUploader getInstance()
    {
        if ( instance == null )
        {
            instance = new DailyLogUploader();
        }
        return instance;
    }

    public interface UploadCallback
    {
        public void onSuccess();

        public void onFailure();
    }
    public static int TYPE_NORMAL = 1;
    public static int TYPE_SPECIAL = 2;

    private long lastUploadTime = 0;

    private boolean uploading = false;

    public void uploadDailyLog( Context context, final UploadCallback callback )
    {
        // A request already in flight is reported to the caller as success at once, without
        // waiting for its result.
        if ( uploading )
        {
            if ( callback != null )
                callback.onSuccess();
            return;
        }
        // Zero means the time has not been loaded yet, so prefs are read once per process; a
        // stored value of zero is read again on every call.
        if ( lastUploadTime == 0 )
            loadLastUploadTime();
        // If an upload already happened today, the call counts as success and no request is made.
        if ( TimeUtils.isToday( lastUploadTime ) )
        {
            if ( callback != null )
                callback.onSuccess();
            return;
        }
        uploading = true;
        Logger.logWarn(
                "开始上传日常日志上次上传是：" + new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( lastUploadTime ) );
        ApiRequests.submitDailyLog( context, new RequestCallback<BaseResponse>() {

            @Override
            public void onSuccess( BaseResponse t )
            {
                AppSettings.getInstance().markFirstRunDone();
                // The caller hears of success before the time is saved, and uploading is cleared
                // last. A new call made from inside onSuccess therefore still sees the in-flight
                // flag and returns early.
                if ( callback != null )
                    callback.onSuccess();
                Logger.logWarn( "记录日常日志成功" );
                lastUploadTime = System.currentTimeMillis();
                saveLastUploadTime();
                uploading = false;
            }

            @Override
            public void onFailure( Exception e )
            {
                // Failure clears the flag but keeps the old time, so the next call tries again.
                uploading = false;
                if ( callback != null )
                    callback.onFailure();
            }
        } );
    }

    private void loadLastUploadTime()
    {
        lastUploadTime = SharedPrefs.getLong( "lastTimeSubmitNormal" );
    }

    private void saveLastUploadTime()
    {
        SharedPrefs.putLong( "lastTimeSubmitNormal", lastUploadTime );
    }

    public enum ShareMode
    {
        MODE_QQ, MODE_WEIBO, MODE_PENGYOUQUAN, MODE_WEIXIN, MODE_QQ_ZONE
    }

    /**
     * Turns the share mode into the platform string the server receives and submits it with the
     * event id as text. The result is ignored apart from a log line on success.
     */
    public void shareRecord( ShareMode mode, final int eventId )
    {
        String str = null;
        switch ( mode )
        {
            case MODE_QQ:
                str = "qq";
                break;
            case MODE_PENGYOUQUAN:
                str = "pengyouquan";
                break;
            case MODE_WEIXIN:
                str = "weixin";
                break;
            case MODE_WEIBO:
                str = "weibo";
                break;
            case MODE_QQ_ZONE:
                str = "qq_zone";
                break;
        }
        ApiRequests.submitShareRecord( eventId + "", str, new RequestCallback<BaseResponse>() {

            @Override
            public void onSuccess( BaseResponse t )
            {
                Logger.logWarn( "分享记录 成功咯！" );
            }

            @Override
            public void onFailure( Exception e )
            {
            }
        } );
    }
}
