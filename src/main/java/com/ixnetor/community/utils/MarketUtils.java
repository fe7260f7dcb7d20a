package com.ixnetor.community.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

/**
 * 市场功能类
 *
 */
public class MarketUtils {

	/**
	 * 构建市场Intent
	 */
	private static Intent buildMarketIntent(Context context) {
		// Opens this app's own details page in any installed market app.
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		return intent;
	}

	/**
	 * 是否存在市场应用
	 */
	private static boolean hasMarketApp(Context context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> infoList =
				packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
		return !ListUtils.isListEmpty(infoList);
	}

	/**
	 * 打开市场
	 */
	public static void openMarket(Context context) {
		Intent intent = buildMarketIntent(context);
		// Checking first avoids the exception startActivity throws when no activity handles the
		// intent.
		if (hasMarketApp(context, intent)) {
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "对不起，您没有安装市场应用！", Toast.LENGTH_SHORT).show();
		}
	}
}
