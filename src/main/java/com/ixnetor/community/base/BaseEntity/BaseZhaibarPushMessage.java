/*
 * Adds the profile fields nickname, face, sex, post and newer to the push bean.
 */
package com.ixnetor.community.base.BaseEntity;

public class BaseZhaibarPushMessage extends BaseZhaibarPushBean {

	public String nickname;
	public String face;
	public int sex;
	public int post;
	public int newer;
}
