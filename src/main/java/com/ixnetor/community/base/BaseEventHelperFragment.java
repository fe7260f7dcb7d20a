/*
 * Each fragment registers with the event bus in onCreate, and subclasses receive events of type T
 * through onEventMainThread.
 */
package com.ixnetor.community.base;

import android.os.Bundle;

public abstract class BaseEventHelperFragment<T> extends BaseFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerEventBus();
	}
	
	public abstract void onEventMainThread(T t);
}
