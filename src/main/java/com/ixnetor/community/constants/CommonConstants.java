package com.ixnetor.community.constants;

/**
 * 旧包名下的常用常量，与 constant.CommonConstants 相同
 */
public class CommonConstants extends com.ixnetor.community.constant.CommonConstants {
}
