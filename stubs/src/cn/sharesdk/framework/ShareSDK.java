// Stand-in for ShareSDK (cn.sharesdk, closed SDK): hands out the platforms; a test can set how they answer.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
    public static final int RESULT_COMPLETE = 0;
    public static final int RESULT_ERROR = 1;
    public static final int RESULT_CANCEL = 2;

    private static final HashMap<String, Platform> platforms = new HashMap<>();
    private static int result = RESULT_COMPLETE;

    /**
     * Empty in this stub: nothing is initialized or read from configuration.
     */
    public static void initSDK(Context ctx) {
    }

    public static void closeDebug() {
    }

    /** How every later authorize/share answers: RESULT_COMPLETE (the default), RESULT_ERROR or RESULT_CANCEL. */
    public static void setResult(int r) {
        result = r;
    }

    static int getResult() {
        return result;
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            // Only these five names give a platform here; any other name gives null.
            if (Wechat.NAME.equals(name)) p = new Wechat();
            else if (WechatMoments.NAME.equals(name)) p = new WechatMoments();
            else if (SinaWeibo.NAME.equals(name)) p = new SinaWeibo();
            else if (QQ.NAME.equals(name)) p = new QQ();
            else if (QZone.NAME.equals(name)) p = new QZone();
            else return null;
            platforms.put(name, p);
        }
        return p;
    }
}
