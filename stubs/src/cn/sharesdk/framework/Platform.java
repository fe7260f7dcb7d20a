// Stand-in for ShareSDK's Platform (cn.sharesdk, closed SDK): sign-in and share answer at once, as ShareSDK.setResult says.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored in this stub; only the stored user is cleared.
        db.set(null, null, null, null);
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /**
     * Empty in this stub, so the flag has no effect, unlike ShareSDK's switch for client sign-in.
     */
    public void SSOSetting(boolean disable) {
    }

    /** Authorizes and reads the user; on success the user id is derived from the platform name. */
    public void showUser(String account) {
        HashMap<String, Object> res = new HashMap<>();
        if (ShareSDK.getResult() == ShareSDK.RESULT_COMPLETE) {
            String uid = getName() + "_uid";
            db.set(uid, getName() + "用户", "", "m");
            res.put("unionid", uid);
            res.put("nickname", db.getUserName());
        }
        // The account argument is ignored, and the listener runs on the caller's thread before
        // showUser returns, unlike ShareSDK, which answers later.
        answer(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        // params are ignored, and nothing is sent.
        answer(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void answer(int action, HashMap<String, Object> res) {
        if (listener == null) return;
        switch (ShareSDK.getResult()) {
            case ShareSDK.RESULT_COMPLETE:
                listener.onComplete(this, action, res);
                break;
            case ShareSDK.RESULT_ERROR:
                listener.onError(this, action, new Throwable(getName() + " failed"));
                break;
            default:
                listener.onCancel(this, action);
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int type) {
            values.put("shareType", type);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String url) {
            values.put("titleUrl", url);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImagePath(String path) {
            values.put("imagePath", path);
        }

        public void setImageUrl(String url) {
            values.put("imageUrl", url);
        }

        public void setImageData(Bitmap bitmap) {
            values.put("imageData", bitmap);
        }

        public void setMusicUrl(String url) {
            values.put("musicUrl", url);
        }
    }
}
