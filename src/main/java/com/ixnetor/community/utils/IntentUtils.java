package com.ixnetor.community.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class IntentUtils {

	private static Intent getIntent(Context context) {
		String packageName = context.getPackageName();
		Uri uri = Uri.parse("market://details?id=" + packageName);
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	private static boolean userHasMarket(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
		// An empty result means no installed app handles market links.
		return !CollectionsUtils.isEmpty(list);
	}

	public static void gotoMark(Context context) {
		Intent tagIntent = getIntent(context);
		// Checking first avoids the ActivityNotFoundException that startActivity throws when
		// nothing resolves.
		if (userHasMarket(context, tagIntent)) {
			context.startActivity(tagIntent);
		} else {
			Toast.makeText(context, "对不起，您没有安装市场应用！", Toast.LENGTH_SHORT).show();
		}
	}

}
