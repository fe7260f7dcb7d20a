/*
 * Keeps one lazily created instance, returned by getInstance, which exposes doAction taking a
 * context and a URL string.
 */
package com.ixnetor.community.helper;

import android.content.Context;

public class YzUrlActionHelper {
	
	private static YzUrlActionHelper instance;
	
	public static YzUrlActionHelper getInstance() {
		if(instance == null) {
			instance = new YzUrlActionHelper();
		}
		return instance;
	}
	
	public void doAction(Context context, String url) {
	}
}
