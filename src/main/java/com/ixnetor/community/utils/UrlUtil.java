package com.ixnetor.community.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.BitSet;

public class UrlUtil {


    /**
     * Table of chars that isUrlSafe accepts; '%' and '+' are included so strings already encoded
     * pass.
     */
    static BitSet safeChars = new BitSet(256);

    static {
        int i;
        for (i = 'a'; i <= 'z'; i++) {
            safeChars.set(i);
        }
        for (i = 'A'; i <= 'Z'; i++) {
            safeChars.set(i);
        }
        for (i = '0'; i <= '9'; i++) {
            safeChars.set(i);
        }

        //space = '+'
        safeChars.set(' ');
        // unreserved
        safeChars.set('-');
        safeChars.set('_');
        safeChars.set('.');
        safeChars.set('*');

        // plus directly as part of path
        safeChars.set('+');
        // pct-encoded = "%" HEXDIG HEXDIG
        safeChars.set('%');
    }


    /**
     * <p>Returns true if all characters in the URL String are considered safe
     * and at least one of them is an escape character ('%').
     * Whitespace makes the URL unsafe.</p>
     */
    public static final boolean isUrlSafe(String url) {
        if (url == null || "".equals(url.trim()))
            return false;

        char[] chars = url.toCharArray();

        boolean hasEscapedChars = false;
        for (char c : chars) {
            if (Character.isWhitespace(c)) {
                return false;
            }
            // Chars above 255 fall outside the set-up range and read as unset, so they count as
            // unsafe.
            if (!safeChars.get(c)) {
                return false;
            }

            if (c == '%') {
                hasEscapedChars = true;
            }
        }
        // Returns true only when the string contains a '%', so plain text is not decoded.
        return hasEscapedChars;
    }

    public static final String decodeUrl(String toDecode) {
        try {
            String decoded;

            // A lone "%" or "%%" would make URLDecoder throw, so such input is returned with a
            // leading backslash instead.
            if ("%".equals(toDecode) || toDecode.contains("%%")) {
                decoded = "\\" + toDecode;
            } else {
                decoded = URLDecoder.decode(toDecode, "utf-8");
                if ("%".equals(decoded)) {
                    decoded = "\\%";
                }
            }

            return decoded;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            // Text with a stray '%', as in a plain percentage, is not encoded and stays as it is.
            return toDecode;
        }
    }

    public static String decodeIfSafe(String url) {
        if (isUrlSafe(url)) {
            return decodeUrl(url);
        }
        return url;
    }

}
