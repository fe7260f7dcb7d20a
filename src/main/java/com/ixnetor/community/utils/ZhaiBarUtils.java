/*
 * Wraps a topic in hash signs, e.g. "news" becomes "#news#".
 */
package com.ixnetor.community.utils;

public class ZhaiBarUtils {

    /**
     * 话题
     */
    public static String getTopic(String topic) {
        return "#" + topic + "#";
    }
}
