/*
 * Singleton that sends ShareContent to one of five platforms through ShareSDK and reports the
 * outcome. share() takes a platform number: 1 Wechat, 2 WechatMoments, 3 SinaWeibo, 4 QQ, 5 QZone.
 * It makes sure a default picture exists when the content has no local image, then calls the
 * matching per-platform method, which turns the content type into that platform's share
 * parameters. Every platform uses one listener that forwards cancel, error and completion as
 * messages to handleMessage. handleMessage informs the single registered ShareCallback and records
 * completed shares; the default picture path is static and shared by every call.
 */
package com.ixnetor.community.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.helper.DailyLogUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 分享的时候，调用share();如果需要更新分享面板的状态，自行注册callback，记住要clearCallback();
 */

public class ShareManager implements Handler.Callback {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ShareManager instance;
    /**
     * Path of the default picture, shared by all share calls; it is null until prepareSharePicture
     * succeeds and is reset to null if that fails.
     */
    private static String sharePicPath;
    /**
     * The single listener for results; setCallback replaces any earlier one.
     */
    private ShareCallback callback;

    /**
     * Runs once, from getInstance, so the SDK is set up with the application context before any
     * platform is fetched.
     */
    private ShareManager() {
        ShareSDK.initSDK(YzApplication.appContext);
        ShareSDK.closeDebug();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two managers and initialize the
     * SDK twice.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * 准备默认的分享图
     */
    public static void prepareSharePicture(Context context) {
        // This runs only once per process after success; if the file already exists and is not
        // empty it is reused and not written again.
        if (sharePicPath == null) {
            try {
                // The path is assigned before the file is written; the catch below clears it on
                // any failure, so a later call tries again.
                sharePicPath = com.mob.tools.utils.R.getCachePath(context, null) + "/pic_image_share1.png";
                File picFile = new File(sharePicPath);
                // A file that exists but has length 0 is rewritten, just like a missing one.
                if (!picFile.exists() || picFile.length() == 0) {
                    picFile.createNewFile();
                    // The launcher icon becomes the default picture and is saved as a PNG at
                    // quality 100.
                    Bitmap picture = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    FileOutputStream fos = new FileOutputStream(picFile);
                    picture.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
                // Clearing the path keeps share() calling prepareSharePicture again on later
                // shares that have no image.
                sharePicPath = null;
            }
        }
    }

    /**
     * 分享总方法，没有图片，则使用默认的图片
     */
    public void share(ShareContent content, int platform) {
        // Only a missing local path is checked here, so content with just a network image URL also
        // prepares the picture, though the platform methods then pass that URL instead of it.
        if (content.getImagePath() == null && sharePicPath == null) {
            prepareSharePicture(YzApplication.appContext);
        }

        // Each mode follows the platform number of its case; the same numbers come back through
        // toPlatformMode on completion.
        DailyLogUploader.ShareMode mode = null;
        switch (platform) {
            case 1:
                shareToWechat(content);
                mode = DailyLogUploader.ShareMode.MODE_WEIXIN;
                break;
            case 2:
                shareToWechatMoments(content);
                mode = DailyLogUploader.ShareMode.MODE_PENGYOUQUAN;
                break;
            case 3:
                shareToSinaWeibo(content);
                mode = DailyLogUploader.ShareMode.MODE_WEIBO;
                break;
            case 4:
                shareToQQ(content);
                mode = DailyLogUploader.ShareMode.MODE_QQ;
                break;
            case 5:
                shareToQZone(content);
                mode = DailyLogUploader.ShareMode.MODE_QQ_ZONE;
                break;
        }
        // The attempt is recorded as TYPE_NORMAL as soon as it is handed to the SDK, before any
        // result arrives; a completed share is recorded again as TYPE_SPECIAL in handleMessage. A
        // number outside 1 to 5 runs no share method but still reaches this call.
        DailyLogUploader.getInstance().shareRecord(mode, DailyLogUploader.TYPE_NORMAL);
    }

    /**
     * Maps the content type to Wechat parameters: 1 sets text, 2 sets an image path, 3 sets title,
     * text, image path, image URL and link, and 4 sets title, text, image path and music URL.
     * These pass share types 1, 2, 4 and 5; any other content type sends nothing.
     */
    private void shareToWechat(ShareContent content) {
        String imagePath = content.getImagePath();
        String netImagePath = content.getImageUrl();
        // The default picture is used only when the content has neither a local path nor a network
        // URL; if preparing it failed, sharePicPath is null and so is the path sent.
        if (imagePath == null && netImagePath == null) {
            imagePath = sharePicPath;
        }
        Wechat.ShareParams wechatSP = new Wechat.ShareParams();
        // The platform object is fetched on every call, and the shared listener is attached to it
        // before each share so that its result reaches handleMessage.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        switch (content.getType()) {
            case 1:
                wechatSP.setShareType(1);
                wechatSP.setText(content.getText());
                platform.setPlatformActionListener(platformListener);
                platform.share(wechatSP);
                break;
            case 2:
                wechatSP.setShareType(2);
                wechatSP.setImagePath(imagePath);
                platform.setPlatformActionListener(platformListener);
                platform.share(wechatSP);
                break;
            case 3:
                wechatSP.setShareType(4);
                wechatSP.setTitle(content.getTitle());
                wechatSP.setText(content.getText());
                wechatSP.setImagePath(imagePath);
                // For an ImageShareContent built with three arguments, both image fields are null,
                // so this sends the default picture path and a null image URL.
                wechatSP.setImageUrl(content.getImageUrl());
                wechatSP.setUrl(content.getUrl());
                platform.setPlatformActionListener(platformListener);
                platform.share(wechatSP);
                break;
            case 4:
                wechatSP.setShareType(5);
                wechatSP.setTitle(content.getTitle());
                wechatSP.setText(content.getText());
                wechatSP.setImagePath(imagePath);
                wechatSP.setMusicUrl(content.getMusicUrl());
                platform.setPlatformActionListener(platformListener);
                platform.share(wechatSP);
                break;
        }
    }

    /**
     * Uses the same type mapping as shareToWechat, except that types 2 and 4 also pass the link
     * URL.
     */
    private void shareToWechatMoments(ShareContent content) {
        String imagePath = content.getImagePath();
        String netImagePath = content.getImageUrl();
        if (imagePath == null && netImagePath == null) {
            imagePath = sharePicPath;
        }
        WechatMoments.ShareParams wechatMomentsSP = new WechatMoments.ShareParams();
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        switch (content.getType()) {
            case 1:
                wechatMomentsSP.setShareType(1);
                wechatMomentsSP.setText(content.getText());
                platform.setPlatformActionListener(platformListener);
                platform.share(wechatMomentsSP);
                break;
            case 2:
                wechatMomentsSP.setShareType(2);
                wechatMomentsSP.setImagePath(imagePath);
                wechatMomentsSP.setUrl(content.getUrl());
                platform.setPlatformActionListener(platformListener);
                platform.share(wechatMomentsSP);
                break;
            case 3:
                wechatMomentsSP.setShareType(4);
                wechatMomentsSP.setTitle(content.getTitle());
                wechatMomentsSP.setText(content.getText());
                wechatMomentsSP.setImagePath(imagePath);
                wechatMomentsSP.setImageUrl(content.getImageUrl());
                wechatMomentsSP.setUrl(content.getUrl());
                platform.setPlatformActionListener(platformListener);
                platform.share(wechatMomentsSP);
                break;
            case 4:
                wechatMomentsSP.setShareType(5);
                wechatMomentsSP.setTitle(content.getTitle());
                wechatMomentsSP.setText(content.getText());
                wechatMomentsSP.setImagePath(imagePath);
                wechatMomentsSP.setMusicUrl(content.getMusicUrl());
                wechatMomentsSP.setUrl(content.getUrl());
                platform.setPlatformActionListener(platformListener);
                platform.share(wechatMomentsSP);
                break;
        }
    }

    /**
     * Uses the same type mapping, but the link share sets no separate URL; the link is appended to
     * the text instead.
     */
    private void shareToSinaWeibo(ShareContent content) {
        String imagePath = content.getImagePath();
        String netImagePath = content.getImageUrl();
        if (imagePath == null && netImagePath == null) {
            imagePath = sharePicPath;
        }
        SinaWeibo.ShareParams sinaWeiboSP = new SinaWeibo.ShareParams();
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        switch (content.getType()) {
            case 1:
                sinaWeiboSP.setShareType(1);
                sinaWeiboSP.setText(content.getText());
                platform.setPlatformActionListener(platformListener);
                platform.share(sinaWeiboSP);
                break;
            case 2:
                sinaWeiboSP.setShareType(2);
                sinaWeiboSP.setImagePath(imagePath);
                platform.setPlatformActionListener(platformListener);
                platform.share(sinaWeiboSP);
                break;
            case 3:
                // 新浪微博分享的网页
                sinaWeiboSP.setShareType(4);
                sinaWeiboSP.setTitle(content.getTitle());
                // The two strings are joined with no separator, so text "abc" and url "u" give
                // "abcu".
                sinaWeiboSP.setText(content.getText() + content.getUrl());
                sinaWeiboSP.setImagePath(imagePath);
                sinaWeiboSP.setImageUrl(content.getImageUrl());
                platform.setPlatformActionListener(platformListener);
                platform.share(sinaWeiboSP);
                break;
            case 4:
                sinaWeiboSP.setShareType(5);
                sinaWeiboSP.setTitle(content.getTitle());
                sinaWeiboSP.setText(content.getText());
                sinaWeiboSP.setImagePath(imagePath);
                sinaWeiboSP.setMusicUrl(content.getMusicUrl());
                platform.setPlatformActionListener(platformListener);
                platform.share(sinaWeiboSP);
                break;
        }
    }

    /**
     * Handles content types 1 to 3 only. Type 2 also passes the link, and type 3 sets the link as
     * both the title URL and the URL; type 4 sends nothing here.
     */
    private void shareToQQ(ShareContent content) {
        String imagePath = content.getImagePath();
        String netImagePath = content.getImageUrl();
        if (imagePath == null && netImagePath == null) {
            imagePath = sharePicPath;
        }
        QQ.ShareParams qqSP = new QQ.ShareParams();
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        switch (content.getType()) {
            case 1:
                qqSP.setShareType(1);
                qqSP.setText(content.getText());
                platform.setPlatformActionListener(platformListener);
                platform.share(qqSP);
                break;
            case 2:
                qqSP.setShareType(2);
                qqSP.setImagePath(imagePath);
                qqSP.setUrl(content.getUrl());
                platform.setPlatformActionListener(platformListener);
                platform.share(qqSP);
                break;
            case 3:
                qqSP.setShareType(4);
                qqSP.setTitle(content.getTitle());
                qqSP.setText(content.getText());
                qqSP.setTitleUrl(content.getUrl());
                qqSP.setImagePath(imagePath);
                qqSP.setImageUrl(content.getImageUrl());
                qqSP.setUrl(content.getUrl());
                platform.setPlatformActionListener(platformListener);
                platform.share(qqSP);
                break;
        }
    }

    /**
     * Handles only content types 1 and 3, with type 3 filling the same fields as QQ; image-only
     * and music content send nothing here.
     */
    private void shareToQZone(ShareContent content) {
        String imagePath = content.getImagePath();
        String netImagePath = content.getImageUrl();
        if (imagePath == null && netImagePath == null) {
            imagePath = sharePicPath;
        }
        QZone.ShareParams qzoneSP = new QZone.ShareParams();
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        switch (content.getType()) {
            case 1:
                qzoneSP.setShareType(1);
                qzoneSP.setText(content.getText());
                platform.setPlatformActionListener(platformListener);
                platform.share(qzoneSP);
                break;
            case 3:
                qzoneSP.setShareType(4);
                qzoneSP.setTitle(content.getTitle());
                qzoneSP.setText(content.getText());
                qzoneSP.setTitleUrl(content.getUrl());
                qzoneSP.setImagePath(imagePath);
                qzoneSP.setImageUrl(content.getImageUrl());
                qzoneSP.setUrl(content.getUrl());
                platform.setPlatformActionListener(platformListener);
                platform.share(qzoneSP);
                break;
        }
    }

    /**
     * One listener serves every platform. Each callback wraps the platform name in a new Message
     * and hands it to handleMessage through UIHandler, with this manager as the Handler.Callback.
     */
    private PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Message msg = new Message();
            msg.what = MSG_COMPLATE;
            msg.obj = platform.getName();
            UIHandler.sendMessage(msg, ShareManager.this);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Message msg = new Message();
            msg.what = MSG_ERROR;
            msg.obj = platform.getName();
            UIHandler.sendMessage(msg, ShareManager.this);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Message msg = new Message();
            msg.what = MSG_CANCEL;
            msg.obj = platform.getName();
            UIHandler.sendMessage(msg, ShareManager.this);
        }
    };

    /**
     * Message codes used only between platformListener and handleMessage.
     */
    private static final int MSG_CANCEL = 0;
    private static final int MSG_ERROR = 1;
    private static final int MSG_COMPLATE = 2;

    @Override
    public boolean handleMessage(Message msg) {
        // The listener puts the platform name in obj for all three outcomes.
        String plantformName = (String) msg.obj;
        switch (msg.what) {
            case MSG_CANCEL:
                // Cancel and error only show a text to the callback and record nothing; with no
                // callback registered they are dropped.
                if (callback != null) {
                    callback.showMessage("分享取消");
                }
                break;
            case MSG_ERROR:
                if (callback != null) {
                    callback.showMessage("分享失败");
                }
                break;
            case MSG_COMPLATE:
                if (callback != null) {
                    // The platform is looked up again by name and mapped back to the 1 to 5 number
                    // that share() uses.
                    Platform plt = ShareSDK.getPlatform(plantformName);
                    callback.onStateChanged(toPlatformMode(plt));
                }
                // A completion is recorded as TYPE_SPECIAL after matching the name against the
                // five platforms, so SinaWeibo.NAME gives MODE_WEIBO.
                if (!TextUtils.isEmpty(plantformName)) {
                    DailyLogUploader.ShareMode mode = null;
                    if (plantformName.equals(Wechat.NAME)) {
                        mode = DailyLogUploader.ShareMode.MODE_WEIXIN;
                    } else if (plantformName.equals(SinaWeibo.NAME)) {
                        mode = DailyLogUploader.ShareMode.MODE_WEIBO;
                    } else if (plantformName.equals(WechatMoments.NAME)) {
                        mode = DailyLogUploader.ShareMode.MODE_PENGYOUQUAN;
                    } else if (plantformName.equals(QQ.NAME)) {
                        mode = DailyLogUploader.ShareMode.MODE_QQ;
                    } else if (plantformName.equals(QZone.NAME)) {
                        mode = DailyLogUploader.ShareMode.MODE_QQ_ZONE;
                    }
                    DailyLogUploader.getInstance().shareRecord(mode, DailyLogUploader.TYPE_SPECIAL);
                }
                break;
        }
        return false;
    }

    /**
     * Inverse of the switch in share(): a WechatMoments platform gives 2, and an unrecognised name
     * gives 0.
     */
    private int toPlatformMode(Platform plt) {
        return plt.getName().equals(Wechat.NAME) ? 1
                : plt.getName().equals(SinaWeibo.NAME) ? 3
                : plt.getName().equals(WechatMoments.NAME) ? 2
                : plt.getName().equals(QQ.NAME) ? 4
                : plt.getName().equals(QZone.NAME) ? 5
                : 0;
    }

    /**
     * Receives results through handleMessage: a text for cancel or failure, and the platform
     * number from toPlatformMode when a share completes.
     */
    public interface ShareCallback {
        /**
         * 提示分享消息
         */
        void showMessage(String msg);

        /**
         * 分享成功的平台，用于更新状态
         */
        void onStateChanged(int platformMode);
    }

    /**
     * Drops the listener so that later results reach no one; because the singleton outlives any
     * caller, a registered callback stays referenced until it is cleared or replaced.
     */
    public void clearCallback() {
        if (callback != null) {
            callback = null;
        }
    }
}
