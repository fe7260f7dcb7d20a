/*
 * Bare reply holder with a numeric code and a message text, without BaseBean's helpers.
 */
package com.ixnetor.community.base.BaseEntity;

public class BaseZhaiBarImResponse {
	public int code;
	public String msg;
}
