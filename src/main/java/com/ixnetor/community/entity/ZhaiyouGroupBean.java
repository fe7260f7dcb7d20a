/*
 * Mutable holder that pairs an int drawable id with a SetFriend reference, with plain getters and
 * setters.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.entity.yzcontacts.SetFriend;

/** 
* 自定义group bean 
*/
public class ZhaiyouGroupBean {
	/**
	 * Exposed both as a public constant and through the static getINFINITE accessor.
	 */
	public static final int INFINITE = -1;
	private int drawableId;
	private SetFriend setFriend;
	
	/**
	 * Leaves drawableId at 0 and setFriend null until the setters are called.
	 */
	public ZhaiyouGroupBean() {
	}
	public ZhaiyouGroupBean(int drawableId, SetFriend setFriend) {
		super();
		this.drawableId = drawableId;
		this.setFriend = setFriend;
	}
	public static int getINFINITE() {
		return INFINITE;
	}
	public int getDrawableId() {
		return drawableId;
	}
	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}
	public SetFriend getSetFriend() {
		return setFriend;
	}
	public void setSetFriend(SetFriend setFriend) {
		this.setFriend = setFriend;
	}
	
	

}
