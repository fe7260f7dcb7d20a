package com.ixnetor.community.utils;

import android.content.Context;

/**
 * 按名字找资源
 */
public class ResourceUtils {

    /** 名字为 name 的 drawable 的 id，没有时为 0 */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
