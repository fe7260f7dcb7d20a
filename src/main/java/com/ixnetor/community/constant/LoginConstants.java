/*
 * Integer login-type codes; Account turns codes 1–3 into its QQ, WeChat and Weibo flags.
 */
package com.ixnetor.community.constant;

public final class LoginConstants {

	public static final int LOGIN_TYPE_QQ = 1;

	public static final int LOGIN_TYPE_WECHAT = 2;

	public static final int LOGIN_TYPE_SINA_WEIBO = 3;

	public static final int LOGIN_TYPE_IXNETOR = 4;
}
