/*
 * Singleton that sends share requests to one of five ShareSDK platforms (1 WeChat, 2 WeChat
 * Moments, 3 Sina Weibo, 4 QQ, 5 QZone) and reports each outcome back to the app. share picks the
 * platform method by shareType. That method builds the platform's ShareParams from the content's
 * share way and uses a cached copy of the launcher icon when the content has no image. Every
 * platform result reaches the one shared mShareListener, which hands a Message carrying the
 * platform name to UIHandler with this manager as callback. handleMessage then turns it into a
 * success or fail call on the single registered listener. Callers set that listener before sharing
 * and drop it with releaseReference.
 */
package com.ixnetor.community.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.R;
import com.mob.tools.utils.UIHandler;
import com.ixnetor.community.YzApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Description : Where the third party to the App party sharing plaform
 */
public class YzShareManager implements IShareManager, Handler.Callback {

    /**
     * The leading slash lets this be appended straight onto the cache directory path.
     */
    private static final String FILE_NAME="/pic_image_share.jpg";
    /**
     * Static, so it is shared by the whole process. It stays null until initImagePath succeeds and
     * is reset to null on failure, so the next share without an image tries again.
     */
    private static String mDefaultImagePath;

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static YzShareManager mThirdShareManager;

    /**
     * Holds one listener at a time; a later setThirdShareListener replaces the earlier one.
     */
    private IThirdSharePlatformListener mPlatformListener;

    /**
     * Private, so ShareSDK is initialised with the application context only once, when getInstance
     * first builds the instance.
     */
    private YzShareManager() {
        ShareSDK.initSDK(YzApplication.context);
        ShareSDK.closeDebug();
    }

    /**
     * synchronized so two threads that both see null cannot each build an instance.
     */
    public synchronized static YzShareManager getInstance() {
        if (mThirdShareManager == null) {
            mThirdShareManager = new YzShareManager();
        }
        return mThirdShareManager;
    }

    /**
     * A null listener is allowed, because handleMessage checks for it before every call.
     */
    public void setThirdShareListener(IThirdSharePlatformListener listener) {
        mPlatformListener = listener;
    }

    /**
     * Writes the launcher icon to the cache as the default share image.
     */
    public static void initImagePath(Context mContext) {
        // Only runs while no path is cached. An existing file is reused as is, so the icon is
        // written to disk only the first time.
        if (mDefaultImagePath == null) {
            try {
                // This R is the ShareSDK tools class from com.mob.tools.utils, not the app's
                // resource class; the app's icon is referenced by its full name below.
                String cache = R.getCachePath(mContext, null);
                mDefaultImagePath = cache + FILE_NAME;
                File file = new File(mDefaultImagePath);
                if (!file.exists()) {
                    file.createNewFile();
                    Bitmap pic = BitmapFactory.decodeResource(mContext.getResources(),
                     com.ixnetor.community.R.mipmap.ic_launcher);
                    FileOutputStream fos = new FileOutputStream(file);
                    // Quality 100 means JPEG encoding at the highest quality setting.
                    pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
                if (mDefaultImagePath != null) {
                    new File(mDefaultImagePath).delete();
                }
                mDefaultImagePath = null;
            }
        }
    }

    @Override
    public void share(IShareContent content, int shareType) {
        // The default image is only prepared when the content has no image URL, because that is
        // the only case that reads mDefaultImagePath.
        if (content.getImageUrl() == null) {
            if (mDefaultImagePath == null) {
                initImagePath(YzApplication.context);
            }
        }
        // getShareType gives success callbacks the same numbering.
        switch (shareType) {
            // Values other than 1 to 5 match no case, so nothing is shared and no listener
            // callback ever fires.
            case 1:
                shareToWeChat(content);
                break;
            case 2:
                shareToWeChatMoments(content);
                break;
            case 3:
                shareToSinaWeibo(content);
                break;
            case 4:
                shareToQQ(content);
                break;
            case 5:
                shareToQZone(content);
                break;

        }
    }

    /**
     * share to wechat
     */
    @SuppressWarnings("deprecation")
    private void shareToWeChat(IShareContent content) {
        // imagePath can still be null here if initImagePath failed.
        String imagePath = content.getImageUrl();
        if (imagePath == null) {
            imagePath = mDefaultImagePath;
        }
        Wechat.ShareParams sp = new Wechat.ShareParams();
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        // Share ways other than 1 to 4 match no case, so no share happens and no callback follows.
        switch (content.getShareWay()) {
            case 1:
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(content.getContent());
                // The listener is attached before share so that the result is routed back to
                // handleMessage.
                weChat.setPlatformActionListener(mShareListener);
                weChat.share(sp);
                break;
            case 2:
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(imagePath);
                weChat.setPlatformActionListener(mShareListener);
                weChat.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(content.getTitle());
                sp.setText(content.getContent());
                sp.setImagePath(imagePath);
                sp.setUrl(content.getURL());
                weChat.setPlatformActionListener(mShareListener);
                weChat.share(sp);
                break;
            case 4:
                sp.setShareType(Platform.SHARE_MUSIC);
                sp.setTitle(content.getTitle());
                sp.setText(content.getContent());
                sp.setImagePath(imagePath);
                sp.setMusicUrl(content.getMusicUrl());
                weChat.setPlatformActionListener(mShareListener);
                weChat.share(sp);
                break;

        }
    }

    /**
     * share to WeChat moments
     */
    @SuppressWarnings("deprecation")
    private void shareToWeChatMoments(IShareContent content) {
        String imagePath = content.getImageUrl();
        if (imagePath == null) {
            imagePath = mDefaultImagePath;
        }
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        switch (content.getShareWay()) {
            case 1:
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(content.getContent());
                wechatMoments.setPlatformActionListener(mShareListener);
                wechatMoments.share(sp);
                break;
            case 2:
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(imagePath);
                // Unlike the WeChat chat case, the Moments image share also passes the content
                // URL.
                sp.setUrl(content.getURL());
                wechatMoments.setPlatformActionListener(mShareListener);
                wechatMoments.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(content.getTitle());
                sp.setText(content.getContent());
                sp.setImagePath(imagePath);
                sp.setUrl(content.getURL());
                wechatMoments.setPlatformActionListener(mShareListener);
                wechatMoments.share(sp);
                break;
            case 4:
                sp.setShareType(Platform.SHARE_MUSIC);
                sp.setTitle(content.getTitle());
                sp.setText(content.getContent());
                sp.setImagePath(imagePath);
                sp.setMusicUrl(content.getMusicUrl());
                sp.setUrl(content.getURL());
                wechatMoments.setPlatformActionListener(mShareListener);
                wechatMoments.share(sp);
                break;

        }
    }

    /**
     * Share pictures and text content to Sina Weibo
     */
    @SuppressWarnings("deprecation")
    private void shareToSinaWeibo(IShareContent content) {
        String imagePath = content.getImageUrl();
        if (imagePath == null) {
            imagePath = mDefaultImagePath;
        }
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        switch (content.getShareWay()) {
            case 1:
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(content.getContent());
                sina.setPlatformActionListener(mShareListener);
                sina.share(sp);
                break;
            case 2:
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(imagePath);
                sina.setPlatformActionListener(mShareListener);
                sina.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(content.getTitle());
                // The Weibo web-page case has no URL field, so the URL is appended straight onto
                // the text with no separator. For example, content "Hi" and URL "u" give the text
                // "Hiu".
                sp.setText(content.getContent() + content.getURL());
                sp.setImagePath(imagePath);
                sina.setPlatformActionListener(mShareListener);
                sina.share(sp);
                break;
            case 4:
                sp.setShareType(Platform.SHARE_MUSIC);
                sp.setTitle(content.getTitle());
                sp.setText(content.getContent());
                sp.setImagePath(imagePath);
                sp.setMusicUrl(content.getMusicUrl());
                sina.setPlatformActionListener(mShareListener);
                sina.share(sp);
                break;

        }
    }

    /**
     * Shared to QQ
     */
    @SuppressWarnings("deprecation")
    private void shareToQQ(IShareContent content) {
        String imagePath = content.getImageUrl();
        if (imagePath == null) {
            imagePath = mDefaultImagePath;
        }
        QQ.ShareParams sp = new QQ.ShareParams();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // QQ only handles share ways 1 and 3; image and music requests do nothing and produce no
        // callback.
        switch (content.getShareWay()) {
            case 1:
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(content.getContent());
                qq.setPlatformActionListener(mShareListener);
                qq.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(content.getTitle());
                sp.setText(content.getContent());
                // QQ receives the same URL both as the title link and as the page URL.
                sp.setTitleUrl(content.getURL());
                sp.setImagePath(imagePath);
                sp.setUrl(content.getURL());
                qq.setPlatformActionListener(mShareListener);
                qq.share(sp);
                break;
        }
    }

    /**
     * Shared to QQ space
     */
    @SuppressWarnings("deprecation")
    private void shareToQZone(IShareContent content) {
        String imagePath = content.getImageUrl();
        if (imagePath == null) {
            imagePath = mDefaultImagePath;
        }
        QZone.ShareParams sp = new QZone.ShareParams();
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        // QZone handles the same two ways as QQ but is given no title link.
        switch (content.getShareWay()) {
            case 1:
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(content.getContent());
                qZone.setPlatformActionListener(mShareListener);
                qZone.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(content.getTitle());
                sp.setText(content.getContent());
                sp.setImagePath(imagePath);
                sp.setUrl(content.getURL());
                qZone.setPlatformActionListener(mShareListener);
                qZone.share(sp);
                break;
        }
    }

    /**
     * One listener serves all five platforms. Each callback ignores the action code and the result
     * map and sends on only the platform name, which handleMessage uses to work out the outcome.
     */
    private PlatformActionListener mShareListener = new PlatformActionListener() {
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {

            // Complete callback
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = platform.getName();
            UIHandler.sendMessage(msg, YzShareManager.this);
        }

        public void onError(Platform platform, int action, Throwable t) {
            //Error callback
            Message msg = new Message();
            msg.what = MSG_AUTH_ERROR;
            msg.obj = platform.getName();
            UIHandler.sendMessage(msg, YzShareManager.this);
        }

        public void onCancel(Platform platform, int action) {
            // Cancel callback
            Message msg = new Message();
            msg.what = MSG_AUTH_CANCEL;
            msg.obj = platform.getName();
            UIHandler.sendMessage(msg, YzShareManager.this);
        }
    };
    /**
     * Message codes shared by mShareListener and handleMessage; both sides must use these same
     * values.
     */
    private static final int MSG_AUTH_CANCEL = 0;
    private static final int MSG_AUTH_ERROR = 1;
    private static final int MSG_AUTH_COMPLETE = 2;


    @Override
    public boolean handleMessage(Message msg) {
        // obj is always the platform name put there by mShareListener.
        String text = (String) msg.obj;
        switch (msg.what) {
            // A user cancel is reported through fail, not success, with the platform name in
            // brackets.
            case MSG_AUTH_CANCEL:
                if (mPlatformListener != null)
                    mPlatformListener.fail("\u5206\u4eab\u5931\u8d25[" + text + "] ");
                break;
            // The Throwable from onError is not passed on; the listener gets only a fixed prefix
            // and the platform name.
            case MSG_AUTH_ERROR:
                if (mPlatformListener != null)
                    mPlatformListener.fail("\u5206\u4eabError[" + text + "] ");
                break;
            case MSG_AUTH_COMPLETE:
                if (mPlatformListener != null) {
                    // The Platform is looked up again by name only so that getShareType can map it
                    // back to its number.
                    Platform platform = ShareSDK.getPlatform(text);
                    mPlatformListener.success(getShareType(platform));
                }
                break;
        }
        return false;
    }


    /**
     * Get the corresponding android status code SharePlatForm
     *
     * @param platform
     * @return share type
     */
    private int getShareType(Platform platform) {
        // Compares the name against each platform in turn. For example, QQ.NAME gives 4, and a
        // name matching none of the five gives 0.
        return platform.getName().equals(Wechat.NAME) ?
                1 : platform.getName().equals(WechatMoments.NAME) ?
                2 : platform.getName().equals(SinaWeibo.NAME) ?
                3 : platform.getName().equals(QQ.NAME) ?
                4 : platform.getName().equals(QZone.NAME) ?
                5 : 0;
    }

    /**
     * After this, results still arriving from ShareSDK are dropped, because handleMessage finds no
     * listener.
     */
    public void releaseReference() {
        if (mPlatformListener != null) {
            mPlatformListener = null;
        }
    }

    /**
     * success receives the same 1 to 5 number that was passed to share; fail receives a readable
     * message.
     */
    public interface IThirdSharePlatformListener {
        void success(int shareType);

        void fail(String message);
    }

}
