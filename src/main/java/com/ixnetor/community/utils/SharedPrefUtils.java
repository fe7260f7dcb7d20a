/*
 * Reads and writes small values in Android SharedPreferences. Most values go in one default file;
 * ShareType values go in a file chosen per type; serialized objects go in one file per class.
 * Every method opens its file through YzApplication.context, so that static must be set before any
 * call. The write overloads and the ShareType writers use commit and return whether the write
 * reached storage, while remove and clean() use apply and return nothing. Objects are turned into
 * a Base64 string by Java serialization, stored under the class's simple name, and getObj reverses
 * that.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnetor.community.YzApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 配置文件数据存取工具<br>
 * 提供到读取int/string/long/boolean
 */
public class SharedPrefUtils {

	/** 缺省的文件名 */
	private static final String DEFAULT_TRACE_FILE_NAME = "IxneTorTraceFileName";

	/**
	 * Selects a separate preferences file; getShareName maps each constant to its file name.
	 */
	public enum ShareType {
		TYPE_NET_REQUEST_GAP,
	}

	/**
	 * File name used for TYPE_NET_REQUEST_GAP.
	 */
	private static String SHARE_NAME_NET_REQUEST_GAP = "net_request_gap";
	/**
	 * commit writes synchronously and returns false if the write fails; writing the same key again
	 * with any overload replaces the old value.
	 */
	public static boolean write(String key, int value) {
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public static boolean write(String key, long value) {
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public static boolean write(String key, boolean value) {
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public static boolean write(String key, String value) {
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	/**
	 * Returns 0 when the key is absent. A key stored as another type makes getInt throw
	 * ClassCastException, so each read must match the write overload used for that key.
	 */
	public static int readInt(String key) {
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

	/**
	 * Returns 0 when absent, unlike readLong(ShareType, key), which returns -1.
	 */
	public static long readLong(String key) {
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getLong(key, 0);
	}

	public static int readInt(String key, int defValue) {
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getInt(key, defValue);
	}

	public static boolean readBoolean(String key) {
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}

	public static boolean readBoolean(String key, boolean defValue) {
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	/**
	 * 根据key读取sharepreference中的value值。读取不到，默认返回""
	 * @param key
	 * @return
	 */
	public static String readString(String key) {
		/**
		 * 通过SharedPrefUtils缓存使用需在application中进行一次初始化
		 *  如果YzApplication还未初始化则此刻方法访问会得到null
		 *  throw java.lang.NullPointerException
		 */
		LogUtils.i("----------YzApplication.context---------- = " + YzApplication.context);
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * 根据key读取sharepreference中value值。读取不到，返回自定义的默认值
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String readString(String key, String defValue) {
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}

	/**
	 * apply updates the in-memory copy at once but writes to disk asynchronously, so a read right
	 * after already sees the removal.
	 */
	public static void remove(String key) {
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.apply();
	}

	/**
	 * This is really clearing. Please be careful before you use this.
	 */
	public static void clean() {
		// Clears only the default file; ShareType files and the per-class object files are
		// untouched.
		SharedPreferences sp = YzApplication.context.getSharedPreferences(DEFAULT_TRACE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.apply();
	}

	public static void clean(ShareType type) {
		// Empties only that type's own file and commits synchronously.
		getSharePreference(type).edit().clear().commit();
	}

	/**
	 * The file name and key are both the object's simple class name. Saving a second object of the
	 * same class overwrites the first, and two classes with the same simple name in different
	 * packages share one entry. Serialization errors, such as a non-serializable field, are logged
	 * and nothing is stored.
	 */
	public static void saveObject(Serializable obj) {
		ObjectOutputStream oos = null;
		ByteArrayOutputStream baos = null;
		try {
			SharedPreferences sp = YzApplication.context.getSharedPreferences(obj.getClass().getSimpleName(),
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// SharedPreferences stores strings, not byte arrays, so the serialized bytes are
			// Base64-encoded into text.
			String objBase64 = new String(Base64.encode(baos.toByteArray()));
			editor.putString(obj.getClass().getSimpleName(), objBase64);
			editor.commit();
		} catch (Exception e) {
			LogUtils.e("保存对象发生错误：" + e.toString());
		}
	}

	/**
	 * objName must be the simple class name that saveObject used. Returns null when nothing is
	 * stored. On any decode or deserialization failure it clears that whole file, so the bad entry
	 * is not read again, and returns null.
	 */
	public static Object getObj(String objName) {
		Object object = null;
		ObjectInputStream bis = null;
		ByteArrayInputStream bais = null;
		try {
			String base64ObjStr = YzApplication.context.getSharedPreferences(objName, Context.MODE_PRIVATE).getString(
					objName, null);
			if (base64ObjStr == null) {
				return null;
			}
			byte[] base64 = Base64.decode(base64ObjStr);
			bais = new ByteArrayInputStream(base64);
			bis = new ObjectInputStream(bais);
			object = bis.readObject();
			return object;
		} catch (Exception e) {
			LogUtils.e("对象取出异常:" + e.toString());
			YzApplication.context.getSharedPreferences(objName, Context.MODE_PRIVATE).edit().clear().commit();
		} finally {
			// Both streams are closed whether reading succeeded or not; a failure while closing is
			// only logged.
			try {
				if (bais != null) {
					bais.close();
				}
				if (bis != null) {
					bis.close();
				}
			} catch (Exception e) {
				LogUtils.e("流关闭异常:" + e.toString());
			}
		}
		return object;
	}
	private static SharedPreferences getSharePreference(ShareType type) {
		SharedPreferences sp = YzApplication.context.getSharedPreferences(getShareName(type), Context.MODE_PRIVATE);
		return sp;
	}

	public static boolean writeLong(ShareType type, String key, long value) {
		SharedPreferences sp = getSharePreference(type);
		return sp.edit().putLong(key, value).commit();
	}

	public static boolean writeString(ShareType type, String key, String value) {
		SharedPreferences sp = getSharePreference(type);
		return sp.edit().putString(key, value).commit();
	}

	public static boolean writeInt(ShareType type, String key, int value) {
		SharedPreferences sp = getSharePreference(type);
		return sp.edit().putInt(key, value).commit();
	}
	/**
	 * Returns null when absent; the long and int readers below return -1, which cannot be told
	 * apart from a stored -1.
	 */
	public static String readString(ShareType type, String key) {
		SharedPreferences sp = getSharePreference(type);
		return sp.getString(key, null);
	}
	
	public static long readLong(ShareType type, String key) {
		SharedPreferences sp = getSharePreference(type);
		return sp.getLong(key, -1);
	}

	/**
	 * Reads with getInt so it matches a value stored with writeInt under the same key; the
	 * result is widened to long.
	 */
	public static long readInt(ShareType type, String key) {
		SharedPreferences sp = getSharePreference(type);
		return sp.getInt(key, -1);
	}

	/**
	 * TYPE_NET_REQUEST_GAP, the only constant, maps to SHARE_NAME_NET_REQUEST_GAP; the default
	 * branch would send any other constant to the default file.
	 */
	private static String getShareName(ShareType type) {
		String shareName = "";
		switch (type) {
		case TYPE_NET_REQUEST_GAP:
			shareName = SHARE_NAME_NET_REQUEST_GAP;
			break;
		default:
			shareName = DEFAULT_TRACE_FILE_NAME;
		}
		return shareName;
	}


}
