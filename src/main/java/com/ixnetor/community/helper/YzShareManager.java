/*
 * Shares a fixed set of title, text, link and image to Wechat, WechatMoments, SinaWeibo, QQ or
 * QZone through ShareSDK, and reports the result. The process-wide instance from getInstance holds
 * the share fields, set by init or the setters. Each shareAppTo* method copies those fields into
 * that platform's ShareParams, attaches the shared mShareListener, starts the share and logs the
 * mode with 1. The listener later logs the mode with 2 on completion and reports success or
 * failure to the single OnShareResultListener. initImagePath should run first, because the Weibo
 * and QQ paths fall back to the file it writes when no image path is set.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class YzShareManager {
    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static YzShareManager    mShareManager;
    private String                   mShareTitle;
    private String                   mShareContent;
    private String                   mShareUrl;
    private OnShareResultListener    mOnShareResultListener;
    /**
     * Static, so it is shared across the process; it is null until initImagePath succeeds, and
     * null again after a failed attempt.
     */
    private static String            mDefaultImagePath;
    private static final String      FILE_NAME = "/pic_image_share.jpg";
    /**
     * When non-null, all five share methods use this file instead of the default file or the
     * decoded launcher icon.
     */
    private String                   mImagePath;

    /**
     * One listener serves every platform, so each callback reports to whatever result listener is
     * set at the moment it fires.
     */
    PlatformActionListener           mShareListener = new PlatformActionListener() {

                                                        @Override
                                                        public void onComplete(
                                                                        Platform platform,
                                                                        int action,
                                                                        HashMap<String, Object> hashMap) {
                                                            if (null != mOnShareResultListener) {
                                                                mOnShareResultListener.success(platform);
                                                                // The completion log sits inside the result-listener
                                                                // null check, so with no listener set nothing is
                                                                // logged on completion; a platform name not in this
                                                                // chain leaves mode null and skips the log.
                                                                LogRecorderHelper.MODE mode = null;
                                                                if (platform.getName().equals(Wechat.NAME)) {
                                                                    mode = LogRecorderHelper.MODE.MODE_WEIXIN;
                                                                } else if (platform.getName().equals(SinaWeibo.NAME)) {
                                                                    mode = LogRecorderHelper.MODE.MODE_WEIBO;
                                                                } else if (platform.getName().equals(WechatMoments.NAME)) {
                                                                    mode = LogRecorderHelper.MODE.MODE_PENGYOUQUAN;
                                                                } else if (platform.getName().equals(QQ.NAME)) {
                                                                    mode = LogRecorderHelper.MODE.MODE_QQ;
                                                                } else if (platform.getName().equals(QZone.NAME)) {
                                                                    mode = LogRecorderHelper.MODE.MODE_QQ_ZONE;
                                                                }
                                                                if (null != mode) {
                                                                    LogRecorderHelper.getInstance()
                                                                                     .logShare(mode,
                                                                                                     2);
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Platform platform,
                                                                        int action, Throwable throwable) {
                                                            if (null != mOnShareResultListener) {
                                                                // A throwable with no message yields the text "null"
                                                                // between the brackets.
                                                                mOnShareResultListener.fail("分享Error["
                                                                                + throwable.getMessage()
                                                                                + "] ");
                                                                Log.e("ShareLog", String.valueOf(throwable.getMessage()));
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancel(Platform platform,
                                                                        int action) {
                                                            if (null != mOnShareResultListener) {
                                                                // A cancel is reported through fail rather than a
                                                                // separate callback, carrying the action code in
                                                                // brackets.
                                                                mOnShareResultListener.fail("分享失败["
                                                                                + action + "] ");
                                                            }
                                                        }
                                                    };

    private YzShareManager() {
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot create two
     * instances.
     */
    public synchronized static YzShareManager getInstance() {

        if (null == mShareManager) {
            mShareManager = new YzShareManager();
        }
        return mShareManager;
    }

    /**
     * Runs only while the path is unset, so after one success later calls do nothing. An existing
     * file is reused as it is, and the launcher icon is written as a quality-100 JPEG only when
     * the file is new.
     */
    public static void initImagePath(Context context) {
        if (null == mDefaultImagePath) {
            try {
                final String cache = R.getCachePath(context, null);
                // The path is the directory from R.getCachePath with FILE_NAME appended, for
                // example "<cache>/pic_image_share.jpg".
                mDefaultImagePath = cache + FILE_NAME;
                File file = new File(mDefaultImagePath);
                if (!file.exists()) {
                    file.createNewFile();
                    Bitmap pic = BitmapFactory.decodeResource(context.getResources(),
                                    com.ixnetor.community.R.mipmap.ic_launcher);
                    FileOutputStream fos = new FileOutputStream(file);
                    pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
                // On any failure, including a failed decode or write, the partly written file is
                // deleted and the path is cleared so that a later call starts over.
                if (mDefaultImagePath != null) {
                    new File(mDefaultImagePath).delete();
                }
                mDefaultImagePath = null;
            }
        }
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public void setShareTitle(String mTitle) {
        this.mShareTitle = mTitle;
    }

    public String geShareContent() {
        return mShareContent;
    }

    public void setShareContent(String mContent) {
        this.mShareContent = mContent;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String mUrl) {
        this.mShareUrl = mUrl;
    }

    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    public String getImagePath() {
        return mImagePath;
    }

    /**
     * 初始化分享内容
     */
    public void init() {
        // Replaces any title, content and link set earlier, so call it before the setters, not
        // after, when custom text is wanted.
        this.mShareTitle = "和我用[压寨]聊天吧！";
        this.mShareContent = "我在压寨动作聊天，看另一个我靓吗？";
        this.mShareUrl = "http://www.share.example";
    }

    /**
     * 分享应用到微信好友
     */

    public void shareAppToWeichat(Context context) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(4);
        sp.setTitle(mShareTitle);
        sp.setText(mShareContent);

        /**
         * 如果图片路径为空，就设置这个bitmap
         */
        if (null == mImagePath) {
            // With no image path, the Wechat paths decode the launcher icon in memory, so they do
            // not depend on initImagePath having run.
            sp.setImageData(BitmapFactory.decodeResource(context.getResources(),
                            com.ixnetor.community.R.mipmap.ic_launcher));
        } else {
            /** 分享图片的路径用这个 **/
            sp.setImagePath(mImagePath);
        }
        sp.setUrl(mShareUrl);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(mShareListener);
        wechat.share(sp);
        // Logged as soon as share() is called, before the platform answers; a completed share also
        // logs the same mode with 2 from the listener.
        LogRecorderHelper.getInstance().logShare(LogRecorderHelper.MODE.MODE_WEIXIN, 1);
    }

    public void shareAppToWeibo(Context context) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();

        sp.setShareType(4);
        sp.setTitle(mShareTitle);
        sp.setText(mShareContent);

        if (null == mImagePath) {
            // If initImagePath has not run or has failed, this passes a null path.
            sp.setImagePath(mDefaultImagePath);
        } else {
            /** 分享图片的路径用这个 **/
            sp.setImagePath(mImagePath);
        }
        sp.setUrl(mShareUrl);
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(mShareListener);
        sina.share(sp);
        LogRecorderHelper.getInstance().logShare(LogRecorderHelper.MODE.MODE_WEIBO, 1);

    }

    public void shareAppToWeichatFriend(Context context) {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();

        sp.setShareType(4);
        sp.setTitle(mShareTitle);
        sp.setText(mShareContent);

        if (null == mImagePath) {
            sp.setImageData(BitmapFactory.decodeResource(context.getResources(),
                            com.ixnetor.community.R.mipmap.ic_launcher));
        } else {
            /** 分享图片的路径用这个 **/
            sp.setImagePath(mImagePath);
        }
        sp.setUrl(mShareUrl);

        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(mShareListener);
        wechatMoments.share(sp);
        LogRecorderHelper.getInstance().logShare(LogRecorderHelper.MODE.MODE_PENGYOUQUAN, 1);

    }

    public void shareAppToQQ(Context context) {
        QQ.ShareParams sp = new QQ.ShareParams();

        sp.setShareType(4);
        sp.setTitle(mShareTitle);
        sp.setText(mShareContent);
        // QQ and QZone get the link as the title URL as well as the plain URL.
        sp.setTitleUrl(mShareUrl);
        if (null == mImagePath) {
            sp.setImagePath(mDefaultImagePath);
        } else {
            /** 分享图片的路径用这个 **/
            sp.setImagePath(mImagePath);
        }
        sp.setUrl(mShareUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(mShareListener);
        qq.share(sp);
        LogRecorderHelper.getInstance().logShare(LogRecorderHelper.MODE.MODE_QQ, 1);

    }

    public void shareAppToQQZone(Context context) {
        QZone.ShareParams sp = new QZone.ShareParams();

        sp.setShareType(4);
        sp.setTitle(mShareTitle);
        sp.setText(mShareContent);

        sp.setTitleUrl(mShareUrl);
        if (null == mImagePath) {
            sp.setImagePath(mDefaultImagePath);
        } else {
            /** 分享图片的路径用这个 **/
            sp.setImagePath(mImagePath);
        }
        sp.setUrl(mShareUrl);
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        qZone.setPlatformActionListener(mShareListener);
        qZone.share(sp);
        LogRecorderHelper.getInstance().logShare(LogRecorderHelper.MODE.MODE_QQ_ZONE, 1);

    }

    /**
     * Holds a single slot: setting a listener replaces the previous one for every platform, and
     * passing null silences all results.
     */
    public void setOnShareResultListener(OnShareResultListener result) {
        this.mOnShareResultListener = result;
    }

    public interface OnShareResultListener {
        public void fail(String faildInfo);

        public void success(Platform platform);
    }
}
