/*
 * Uses the usual Base64 bit layout with its own 64-character alphabet. encode packs each 3 bytes
 * into four 6-bit positions in TABLE. decode maps characters back through INDEX and rebuilds bytes
 * from a running bit buffer. Strings pass through UTF-8 both ways.
 */
package com.yz.util;

import java.nio.charset.Charset;

/**
 * Base64 over a fixed permuted alphabet ('=' padding): the response and cert encoding shared by
 * the app and the server.
 */
public class ObfuseTableBase64 {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final char[] TABLE = "znRBNDiUbQLEl0cAYqw4mSeHXuIK19VMo7T8FPfd+vaGZ2ktrhjsp3xJg56O/yWC".toCharArray();
    /**
     * Reverse lookup from character code to table position, with -1 marking characters not in the
     * table; only codes below 128 fit.
     */
    private static final int[] INDEX = new int[128];

    static {
        java.util.Arrays.fill(INDEX, -1);
        for (int i = 0; i < TABLE.length; i++) {
            INDEX[TABLE[i]] = i;
        }
    }

    public static String encode(String text) {
        return encode(text.getBytes(UTF8));
    }

    public static String encode(byte[] data) {
        // Exact output length: every started group of 3 bytes yields 4 characters, so 4 bytes give
        // (4 + 2) / 3 * 4 = 8.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            // n holds up to 24 bits; missing trailing bytes count as zero.
            int n = (data[i] & 0xff) << 16;
            if (i + 1 < data.length) n |= (data[i + 1] & 0xff) << 8;
            if (i + 2 < data.length) n |= data[i + 2] & 0xff;
            sb.append(TABLE[n >> 18 & 63]).append(TABLE[n >> 12 & 63]);
            // A final group of 1 byte writes two characters and two '='; a final group of 2 bytes
            // writes three characters and one '='.
            sb.append(i + 1 < data.length ? TABLE[n >> 6 & 63] : '=');
            sb.append(i + 2 < data.length ? TABLE[n & 63] : '=');
        }
        return sb.toString();
    }

    public static String doDecode(String text) {
        return new String(decode(text), UTF8);
    }

    /** Characters outside the table (line breaks, padding) are skipped. */
    public static byte[] decode(String text) {
        // An upper bound: 4 characters carry at most 3 bytes, and skipped characters only shrink
        // the result.
        byte[] out = new byte[text.length() * 3 / 4];
        int len = 0, n = 0, bits = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int v = c < 128 ? INDEX[c] : -1;
            if (v < 0) continue;
            // Only the low bits of n matter; older bits shift out of the int without affecting the
            // bytes taken.
            n = n << 6 | v;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                // A byte is emitted whenever 8 bits are pending. Two characters give 12 bits: one
                // byte out and 4 bits left, which are dropped if no character follows.
                out[len++] = (byte) (n >> bits);
            }
        }
        // Trims to the bytes actually produced.
        return java.util.Arrays.copyOf(out, len);
    }
}
