/*
 * Java front for a native Speex codec: init loads the library and opens it at compression 4, and
 * the frame, encode and decode calls come after that.
 */
package com.ixnetor.encode;

public class Speex {
	private static final int DEFAULT_COMPRESSION = 4;

	/**
	 * 初始化信息
	 */
	public void init() {
		load();
		this.open(DEFAULT_COMPRESSION);
	}

	/**
	 * 加载so文件
	 */
	private void load() {
		try {
			System.loadLibrary("speex");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * jni 方法
	 */
	public native int open(int compression);

	public native int getFrameSize();

	public native int decode(byte[] encoded, short[] lin, int size);

	public native int encode(short[] lin, int offset, byte[] encoded, int size);

	public native void close();

}
