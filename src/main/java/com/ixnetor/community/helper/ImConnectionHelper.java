/*
 * Creates one shared instance lazily on the first getInstance call; the getter is synchronized so
 * that two concurrent first calls can't create two instances.
 */
package com.ixnetor.community.helper;

public class ImConnectionHelper {

	private static ImConnectionHelper instance;

	public static synchronized ImConnectionHelper getInstance(){
		if(instance == null){
			instance = new ImConnectionHelper();
		}

		return instance;
	}

	public void initConnection(){
		
	}

	public void sendMessage(){
		
	}
}
