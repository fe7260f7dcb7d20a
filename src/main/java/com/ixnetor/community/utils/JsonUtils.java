/*
 * Wrappers over one Gson instance built on first use, plus string helpers for server responses.
 * The helpers strip quotes and backslashes, decode wrapped payloads through CryptoUtils or
 * ObfuseTableBase64, and trim text to the outermost braces. JsonBuilder chains puts into an
 * org.json JSONObject and swallows JSONException.
 */
package com.ixnetor.community.utils;

import com.google.gson.Gson;
import com.yz.util.ObfuseTableBase64;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	private static Gson gson; 
	
	/** 
	 * json字符串转成对象
	 */
	public static <T> T  fromJson(Class<T> clazz,String jsonStr) {            
		return getGson().fromJson(jsonStr, clazz);
	}
	
	/** 
	 * 对象转成json字符串
	 */
	public static String toJson(Object value) {
		return getGson().toJson(value);
	}

	public static <T> T getBean(Class<T> clazz, String jsonStr) {
		return fromJson(clazz, jsonStr);
	}

	public static String formatToJson(Object value) {
		return toJson(value);
	}

	private static Gson getGson() {
		// There is no synchronization, so concurrent first calls can each build a Gson; the last
		// assignment stays.
		if (gson == null){
			 gson= new Gson();
		}
		return gson;
	}
	
	/**清理\"格式的字符串*/
	public static String cleanJsonString(String source) {
		Logger.logInfo(source);
		// Backslashes are removed and the leading quote dropped only when the string starts with a
		// quote; a trailing quote is dropped either way. Example: "{\"a\":1}" with its outer
		// quotes becomes {"a":1}. A null source throws.
		if (source.startsWith("\"")) {
			source = source.replaceAll("\\\\", "");
			source = source.substring(1, source.length());
		}
		if (source.endsWith("\""))
			source = source.substring(0, source.length() - 1);
		return source;
	}
	
	public static class JsonBuilder{
		private JSONObject json;
		public JsonBuilder()
		{
			json = new JSONObject();
		}
		
		public JsonBuilder put(String key,String value)
		{
			try {
				json.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this;
		}
		
		public JsonBuilder putInt(String key,int value)
		{
			try {
				json.put(key,value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this;
		}
		
		public JSONObject build()
		{
			return json;
		}
		
	}
	
	/**
	 * 解析json字符串
	 */
	public static String decodeJsonString(String source)
	{
		Logger.logInfo(source);
		// Strings that neither start with { nor end with } are treated as encoded: outer quotes
		// are removed, then CryptoUtils decodes them. If decoding throws, the unquoted string is
		// returned. A string with either brace comes back unchanged.
		if(!source.startsWith("{") && !source.endsWith("}"))
		{
			if(source.startsWith("\"") && source.endsWith("\""))
			{
				source = source.substring(1, source.length() - 1);
			}
		    try {
		        source = CryptoUtils.decode(source);
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		return source;
	}

	/** 解码旧接口返回的ObfuseTableBase64字符串（去掉两端引号） */
	public static String ObfuseBase64(String source) {
		if (source.startsWith("\"") && source.endsWith("\"")) {
			source = source.substring(1, source.length() - 1);
		}
		return ObfuseTableBase64.doDecode(source);
	}

	/** 截取最外层的{...}，去掉解码后多余的字符 */
	public static String correctJson(String source) {
		int start = source.indexOf('{');
		int end = source.lastIndexOf('}');
		// If there is no {, or no } after it, the source is returned unchanged.
		return start >= 0 && end > start ? source.substring(start, end + 1) : source;
	}
	
}
