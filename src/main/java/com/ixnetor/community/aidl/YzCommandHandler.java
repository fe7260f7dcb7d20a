/*
 * A CommandHandler that can be passed through a Parcel: it writes nothing when parcelled, and its
 * doCommand only logs a divider line for each incoming message.
 */
package com.ixnetor.community.aidl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixnetor.community.utils.LogUtils;
import com.yz.community.socket.protocol.YzMessage;
import com.yz.socket.client.handler.CommandHandler;

public class YzCommandHandler implements CommandHandler, Parcelable {

	
	/**
	 * Static, so every instance shares the Context from the most recent call to the Context
	 * constructor, including instances rebuilt by CREATOR.
	 */
	private static Context context;
	
	private final int FRIEND_MSG = 2000;
	private final int REQUEST_ADD_FRIEND = 2001;
	
	public YzCommandHandler(){
		super();
	}
	
	public YzCommandHandler(Context context) {
		super();
		YzCommandHandler.context = context;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<YzCommandHandler> CREATOR = new Parcelable.Creator<YzCommandHandler>(){

		@Override
		public YzCommandHandler[] newArray(int size) {
			return new YzCommandHandler[size];
		}

		@Override
		public YzCommandHandler createFromParcel(Parcel source) {
			// Nothing was written to the parcel, so a fresh instance is all there is to restore.
			return new YzCommandHandler();
		}
		
	};
	
	@Override
	public void doCommand(YzMessage message) {
		LogUtils.debug("--------------******************-----------------");
	}
}
