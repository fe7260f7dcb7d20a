/*
 * Lets a type run its own setup once decoding has filled its fields.
 */
package com.ixnetor.community.entity;

public interface Decodable {
	/**
	 * 解码后需要调用这个方法进行初始化，
	 */
	public void decode();

}
