package com.ixnetor.community.d;

/**
 * 混淆名：即 utils.ToastUtil
 */
public class ToastUtil extends com.ixnetor.community.utils.ToastUtil {
}
