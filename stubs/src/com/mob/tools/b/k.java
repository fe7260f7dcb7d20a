// Stand-in for MobTools (com.mob.tools, closed SDK): the short name share/ShareManager calls for utils.UIHandler.sendMessage.
package com.mob.tools.b;

import android.os.Handler;
import android.os.Message;

import com.mob.tools.utils.UIHandler;

public class k {
    public static boolean a(Message msg, Handler.Callback callback) {
        return UIHandler.sendMessage(msg, callback);
    }
}
