package com.ixnetor.community.d;

/**
 * 混淆名：即 utils.DisplayUtil（屏幕尺寸）
 */
public class DisplayUtil extends com.ixnetor.community.utils.DisplayUtil {
}
