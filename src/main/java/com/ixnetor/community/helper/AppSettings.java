/*
 * Keeps the sound and shake notification flags and a first-run flag in the private "Setting"
 * preferences file, behind a lazily created singleton. The two notify flags live in memory, so the
 * getters return false until loadNotifySettings has read the stored values. The preferences and
 * one shared editor are created on first use from YzApplication.appContext, so that context must
 * be set before any call.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.utils.Logger;

public class AppSettings {

	private static AppSettings instance;

	private boolean soundNotify;
	private boolean shakeNotify;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public boolean isSoundNotify() {
		return soundNotify;
	}

	public boolean isFirstRun() {
		// Defaults to true when the key was never written, so a fresh install reports a first run
		// until markFirstRunDone stores false.
		return getPreferences().getBoolean("isFirstRun", true);
	}

	public void setSoundNotify(boolean soundNotify) {
		this.soundNotify = soundNotify;
		// Both flags are written, so setting one also stores the other's in-memory value, which is
		// false if loadNotifySettings never ran.
		saveNotifySettings();
	}

	public boolean isShakeNotify() {
		return shakeNotify;
	}

	public void setShakeNotify(boolean shakeNotify) {
		this.shakeNotify = shakeNotify;
		saveNotifySettings();
	}

	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	private SharedPreferences getPreferences() {
		Logger.logWarn("YzApplication.context:" + (YzApplication.appContext));

		if (preferences == null) {
			preferences = YzApplication.appContext.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		}
		return preferences;
	}

	private SharedPreferences.Editor getEditor() {
		if (editor == null) {
			// One editor is cached and reused, and each commit writes whatever was put since the
			// previous commit.
			editor = getPreferences().edit();
		}
		return editor;
	}

	private void saveNotifySettings() {
		getEditor().putBoolean("soundNotify", soundNotify);
		getEditor().putBoolean("shakeNotify", shakeNotify);
		getEditor().commit();
	}

	public void markFirstRunDone() {
		getEditor().putBoolean("isFirstRun", false).commit();
	}

	public void loadNotifySettings() {
		// Missing keys default to true, so both notifications start enabled until the user turns
		// them off.
		soundNotify = getPreferences().getBoolean("soundNotify", true);
		shakeNotify = getPreferences().getBoolean("shakeNotify", true);
	}

}
