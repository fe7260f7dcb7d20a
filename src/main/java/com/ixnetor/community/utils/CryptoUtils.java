package com.ixnetor.community.utils;

import com.yz.util.ObfuseTableBase64;

/**
 * Request/response encoding of the ApiRequests stack (cert, os2, encoded response bodies); the
 * same permuted-table Base64 as the older stack, so the server reads and writes both alike.
 */
public class CryptoUtils {

    public static String encode(String text) {
        return ObfuseTableBase64.encode(text);
    }

    public static String encode(byte[] data) {
        return ObfuseTableBase64.encode(data);
    }

    public static String decode(String text) {
        return ObfuseTableBase64.doDecode(text);
    }

    public static String encrypt(String text) {
        return encode(text);
    }

    public static String decrypt(String text) {
        return decode(text);
    }
}
