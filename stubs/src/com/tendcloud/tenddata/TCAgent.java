// Stand-in for TalkingData's TCAgent (com.tendcloud.tenddata, closed analytics SDK): no reporting; a stable device id kept in SharedPreferences.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class TCAgent {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tcagent", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).commit();
        }
        return id;
    }
}
