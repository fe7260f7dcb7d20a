/*
 * Java side of a native voice engine. Loading the class loads the VoiceEngineEx and c++_shared
 * libraries, and the native methods create, start, stop and delete numbered channels. inst hands
 * out one instance, using double-checked locking on a volatile field. The static Send and
 * SendVoiceData methods pass a channel's byte data to the shared static callback and drop the data
 * when no callback is set.
 */
package com.quavito.ntv;

import android.content.Context;
import android.util.Log;

import com.yz.community.rtmp.YZMediaDataCallback;

public class WebRtcNative {

    private static volatile WebRtcNative _inst ;
    private static boolean _isInit = false;
    private static Object _lock = new Object();
    public static YZMediaDataCallback callback;
    private static final String TAG = "[WebRtcNative_JNI]";

    private WebRtcNative(){

    }

    static {
        System.loadLibrary("VoiceEngineEx");
        System.loadLibrary("c++_shared");
    }

    public static void Send(int channalIndex, byte[] data, int length){
        if(callback!=null)
            callback.onRecoderData(channalIndex,data,length);
    }

    public static void SendVoiceData(int channalIndex, byte[] data, int length){
        if(callback!=null)
            callback.onRecoderData(channalIndex,data,length);
    }

    /**
     * Writes the static field, so every caller shares the same callback.
     */
    public void setCallback(YZMediaDataCallback cb){
        this.callback = cb;
    }

    public static WebRtcNative inst(){
        if(_inst == null){
            synchronized (_lock){
                if(_inst == null){
                    Log.i("WebRtcNative", "YZVoiceManager.destroy");
                    _inst = new WebRtcNative();
                }
            }
        }
        return _inst;
    }

    /**
     * Only the first call reaches native Init and returns its result. The flag is set beforehand,
     * so later calls return true even if that Init failed.
     */
    public boolean InitRtc(Context context){
        if(!_isInit){
            _isInit = true;
            return Init(context);
        }
        return true;
    }

    public native int StarPlay(int channalIndex);

    public native int StopPlay(int channalIndex);

    public native int CreateChannel();

    public native int DeleteChannel(int channalIndex);

    public native boolean StartRecord(int channalIndex,int sendPort,int recvPort);

    public native boolean StopRecord(int channalIndex);

    public native boolean Init(Context context);

    public native boolean RecvPacket(int channalIndex, byte[] buffer, int len);

    public native boolean Destory();
}
