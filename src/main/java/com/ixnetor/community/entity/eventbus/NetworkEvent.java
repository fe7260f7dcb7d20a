/*
 * Stores its constructor argument in networkType; the constants give 1 for Wi-Fi and 2 for
 * 2G/3G/4G.
 */
package com.ixnetor.community.entity.eventbus;

public class NetworkEvent {

	public static int NETWORK_CHANGE_TO_WIFI = 1;
	public static int NETWORK_CHANGE_TO_2G_3G_4G = 2;

	public int networkType;

	public NetworkEvent(int eventType){
		this.networkType = eventType;
	}


}
