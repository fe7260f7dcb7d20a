/*
 * Serializable holder of experience values, all kept as strings. num has a setter, while rank and
 * getway only have getters.
 */
package com.ixnetor.community.entity;

import java.io.Serializable;

/**
 * 空间的经验信息：经验值、排名、获取途径。
 */
public class Exp implements Serializable {
	private String num;
	private String rank;
	private String getway;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getRank() {
		return rank;
	}

	public String getGetway() {
		return getway;
	}
}
