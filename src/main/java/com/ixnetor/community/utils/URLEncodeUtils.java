package com.ixnetor.community.utils;

/**
 * URL-decoding of server texts (the server URL-encodes string values).
 */
public class URLEncodeUtils {

    public static String decodeURL(String text) {
        return text == null ? null : UrlUtil.decodeUrl(text);
    }

    /** Decodes only texts that look URL-encoded (contain an escape and no whitespace). */
    public static String decodeTextIfEncode(String text) {
        return UrlUtil.decodeIfSafe(text);
    }
}
