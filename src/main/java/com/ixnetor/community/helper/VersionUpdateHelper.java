/*
 * Keeps the Context given to startVersionCheck in a field and does nothing else.
 */
package com.ixnetor.community.helper;

import android.content.Context;

/**
 * Description 版本更新
 */

public class VersionUpdateHelper {
    private Context context;

    public void startVersionCheck(Context context) {
        this.context = context;

    }
}
