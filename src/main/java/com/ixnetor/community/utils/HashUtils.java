/*
 * Computes MD5 digests of text and of file contents and turns them into lowercase hex through hex,
 * two digits per byte. Text hashing rethrows any failure unchecked, while file hashing logs the
 * failure and returns an empty string.
 */
package com.ixnetor.community.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 as 32 lowercase hex digits.
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            // Hashes the UTF-8 bytes of the text; a null text also fails here and is rethrown
            // wrapped.
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** MD5 of the file's content, or "" when it cannot be read. */
    public static String fileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            // Reads 8 KB chunks until read returns -1 at the end of the file.
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            Logger.logException("fileMd5", e);
            return "";
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static String fileMd5ByPath(String path) {
        return fileMd5(new File(path));
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops the sign extension: byte -1 gives (-1 >> 4) & 15 = 15
            // and -1 & 15 = 15, so "ff".
            sb.append(Character.forDigit(b >> 4 & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }
}
