/*
 * Builds a message ID by hashing uid, token, current time and a random number.
 */
package com.ixnetor.community.utils;

import java.util.Random;

public class MessageUtils {
	public static String getMessageID(String uid, String token) {
		Long timeStamp = System.currentTimeMillis();
		Random random = new Random();
		int randNum = random.nextInt(99999);
		// Keeps the number five digits: draws 0 to 99998, so 0 becomes 99999 and 9999 becomes
		// 90000.
		if (randNum < 10000) {
			randNum = 99999 - randNum;
		}
		String md5Str = uid + token + timeStamp + randNum;
		return MD5Utils.getMD5Str32byte(md5Str);
	}
}
