// Stand-in for MobTools (com.mob.tools, closed SDK): the short name share/ShareManager calls for utils.R.getCachePath.
package com.mob.tools.b;

import android.content.Context;

import com.mob.tools.utils.R;

public class g {
    public static String e(Context context, String category) {
        return R.getCachePath(context, category);
    }
}
