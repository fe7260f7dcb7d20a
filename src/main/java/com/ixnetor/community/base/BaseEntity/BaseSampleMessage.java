/*
 * Adds a toUid field to the push message that carries profile fields.
 */
package com.ixnetor.community.base.BaseEntity;

public class BaseSampleMessage extends BaseZhaibarPushMessage {

	public int toUid;
	
}
