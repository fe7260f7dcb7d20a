/*
 * Collects request parameters in a HashMap, skipping empty keys and passing each value through
 * StringUtils.getNotNullString, then renders them as key=value pairs joined by &.
 */
package com.ixnetor.community.net;

import android.text.TextUtils;

import com.ixnetor.community.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class YzNetParams {

	private Map<String, String> paramsMap = new HashMap<String, String>();


	public YzNetParams() {
	}

	public YzNetParams(String key, String value) {
		putNotNullData(key, value);
	}

	/**
	 * put, add and the two-argument constructor all store values the same way; a repeated key
	 * replaces the earlier value.
	 */
	public void put(String key, String value) {
		putNotNullData(key, value);
	}

	public void add(String key, String value) {
		putNotNullData(key, value);
	}

	/**
	 * Returns the internal map itself, so changes made by callers alter these params.
	 */
	public Map<String, String> getParamsMap() {
		return paramsMap;
	}

	/**
	 * 忽略空key，value经getNotNullString处理后存入
	 */
	private void putNotNullData(String key, String data) {
		if (!TextUtils.isEmpty(key)) {
			paramsMap.put(key, StringUtils.getNotNullString(data));
		}
	}


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String key : paramsMap.keySet()) {
			sb.append(key).append("=").append(paramsMap.get(key)).append("&");
		}
		// Drops the trailing &: {a=1, b=2} gives a=1&b=2, in HashMap order; an empty map gives "".
		return paramsMap.size() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
	}
}
