/*
 * Wraps Android's Base64: encode uses NO_WRAP so the output is one unbroken line, and decode uses
 * the DEFAULT flags.
 */
package com.ixnetor.community.utils;

/**
 * Base64 of android.util without line breaks.
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
