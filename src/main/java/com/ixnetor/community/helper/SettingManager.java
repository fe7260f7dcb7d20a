/*
 * Keeps the sound and shake notification flags in memory and saves them, along with a first-run
 * marker, to the private "Setting" preferences file. initConfig loads both flags, defaulting each
 * to true; every setter writes both flags back together through one cached editor.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.utils.LogUtils;

public class SettingManager {

	public boolean isSoundNotify() {
		// Returns the in-memory value, which is false until initConfig or a setter has run.
		return soundNotify;
	}


	/**
	 * 是否第一次运行应用
	 *@return boolean
	 */
	public boolean isFirstRun() {
		// A missing key defaults to true, so the app counts as first-run until setFirstRunToFalse
		// is called.
		boolean isFirstRun = getSharedPreferences().getBoolean("isFirstRun", true);
		return isFirstRun;
	}

	
	public void setSoundNotify(boolean soundNotify) {
		this.soundNotify = soundNotify;
		saveConfig();
	}

	public boolean isShakeNotify() {
		return shakeNotify;
	}

	public void setShakeNotify(boolean shakeNotify) {
		this.shakeNotify = shakeNotify;
		saveConfig();
	}

	private boolean soundNotify;
	private boolean shakeNotify;


	private static SettingManager instance;
	
	public static SettingManager getInstance(){
		if(instance==null){
			instance=new SettingManager();
		}
		return instance;
	}

	public static void setInstance(SettingManager instance) {
		// Replaces the shared instance, so later getInstance calls return the one passed in.
		SettingManager.instance = instance;
	}
	
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * YzApplication.context must be set before the first call; the preferences object is cached
	 * after that.
	 */
	private SharedPreferences getSharedPreferences(){
		LogUtils.i("YzApplication.context:" + YzApplication.context);
		if(sharedPreferences==null){
			sharedPreferences=YzApplication.context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		
		}
		return sharedPreferences;
	}
	
	private SharedPreferences.Editor getEditor(){
		if(editor==null){
			editor=getSharedPreferences().edit();
		}
		return editor;
	}
	
	private void saveConfig(){

		// Both flags are written together, so a change to one never leaves the other stale in
		// storage; commit writes synchronously.
		getEditor().putBoolean("soundNotify", soundNotify);
		getEditor().putBoolean("shakeNotify", shakeNotify);
		getEditor().commit();
	}
	
	/**
	 * 设置应用程序为已经运行过
	 */
	public void setFirstRunToFalse(){
		// Uses the same cached editor as saveConfig.
		getEditor().putBoolean("isFirstRun",false).commit();
	}

	public void initConfig() {
		soundNotify = getSharedPreferences().getBoolean("soundNotify", true);
		shakeNotify = getSharedPreferences().getBoolean("shakeNotify", true);
	}

	/**
	 * 设置默认设置项
	*/
	public void setDefaultSetting() {
		soundNotify=true;
		shakeNotify=true;
		saveConfig();
	}

	
}
