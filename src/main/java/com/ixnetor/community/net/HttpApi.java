/*
 * Bridges HttpCallback users to ApiRequests for chat media: downloads pass straight through and
 * return a handle that can cancel the call, while each upload wraps the caller's callback in a
 * Relay that forwards every success, failure, finish and progress event unchanged.
 */
package com.ixnetor.community.net;

import com.ixnetor.community.entity.netbean.AudioBean;
import com.ixnetor.community.entity.netbean.UploadImgEntity;

/**
 * Chat media transfers (pictures, voice) for HttpCallback users, through ApiRequests.
 */
public class HttpApi {

    public static HttpRequest downloadFile(String url, String savePath, HttpCallback callback) {
        return ApiRequests.downloadFile(url, savePath, callback);
    }

    public static void uploadImage(String path, int rotation, HttpCallback callback) {
        // The empty braces make an anonymous subclass, so UploadImgEntity stays in its generic
        // superclass at runtime; a plain new Relay<UploadImgEntity>(callback) would lose it to
        // erasure.
        ApiRequests.uploadLiveImage(path, rotation, new Relay<UploadImgEntity>(callback) {
        });
    }

    public static void uploadVoice(String path, HttpCallback callback) {
        // Same anonymous-subclass form, so AudioBean is kept as the superclass type argument.
        ApiRequests.uploadVoice(path, new Relay<AudioBean>(callback) {
        });
    }

    /** Names the response type that HttpRequests parses into; a raw HttpCallback carries none. */
    private static class Relay<T> extends RequestCallback<T> {
        private final HttpCallback callback;

        Relay(HttpCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(T obj) {
            callback.onSuccess(obj);
        }

        @Override
        public void onFailure(Exception e) {
            callback.onFailure(e);
        }

        @Override
        public void onFinish() {
            callback.onFinish();
        }

        @Override
        public void onProgress(long progress, long total, boolean done) {
            callback.onProgress(progress, total, done);
        }
    }
}
