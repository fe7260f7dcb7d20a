/*
 * Uploads a profile image through HttpUtils.uploadHeadImg and passes progress, success and failure
 * on to an UploadListener. One lazily created instance keeps a single callback object. Each upload
 * call overwrites the stored context, path and listener, so results from an earlier pending upload
 * reach whichever listener was set last.
 */
package com.ixnetor.community.helper;

import android.content.Context;

import com.ixnetor.community.entity.UploadBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.utils.LogUtils;

import org.apache.http.Header;

/**
 * Description  上传头像助手
 */

public class UploadFaceHelper {
    private static UploadFaceHelper instance;
    private String path;
    private Context context;
    private UploadListener listener;

    /**
     * Reads the listener field only when invoked, and skips the call when the listener is null.
     */
    private YzRequestCallBack<UploadBean> uploadBeanYzRequestCallBack = new YzRequestCallBack<UploadBean>() {
        @Override
        public void onSuccess(UploadBean bean) {
            if (listener != null) {
                listener.success();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            LogUtils.i("进度：" + current + "/" + total);
            // The HTTP callback supplies (total, current), but the listener receives (current,
            // total), matching its parameter names.
            if (listener != null) {
                listener.onLoading(current, total);
            }
        }

        @Override
        public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (listener != null) {
                listener.fail();
            }
        }
    };

    public static UploadFaceHelper getInstance() {
        if (instance == null) {
            instance = new UploadFaceHelper();
        }
        return instance;
    }

    public void upload(Context context, String rid, String uid, String path, UploadListener listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;

        HttpUtils.uploadHeadImg(context, rid, uid, path, uploadBeanYzRequestCallBack);
    }

    /**
     * 上传进度与结果回调
     */
    public interface UploadListener {
        void onLoading(long currentImLength, long imLength);
        void success();
        void fail();
    }
}
