/*
 * Subclasses are registered with the default EventBus after the base setup has run, and receive
 * events of type T through onEventMainThread.
 */
package com.ixnetor.community.base;

import android.os.Bundle;

public abstract class BaseEventHelperActivity<T> extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerEventBus();
	}

	public abstract void onEventMainThread(T t);

}
