/*
 * Hashes the user id, version string, millisecond time and a five-digit random number,
 * concatenated in that order.
 */
package com.ixnetor.community.utils;

import java.security.SecureRandom;
import java.util.Random;

public class TokenGenerator {

    public static String generateToken(String userId, String versionStr) {
        Long timeStamp = System.currentTimeMillis();
        Random ra = new SecureRandom();
        // nextInt(99999) gives 0 to 99998. Values under 10000 become 99999 minus the value (42
        // becomes 99957), so the number always has five digits.
        int trim = ra.nextInt(99999);
        // 保证随机数为5位
        if (trim < 10000)
            trim = 99999 - trim;
        String temp = userId + versionStr + timeStamp + trim;
        return HashUtils.hash(temp);
    }
}
