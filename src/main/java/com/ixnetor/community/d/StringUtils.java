package com.ixnetor.community.d;

/**
 * 混淆名：即 utils.StringUtils
 */
public class StringUtils extends com.ixnetor.community.utils.StringUtils {
}
