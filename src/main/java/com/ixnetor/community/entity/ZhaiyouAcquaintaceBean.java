/*
 * Mutable holder for a title and a people count. The no-argument constructor leaves title null and
 * the count 0; the two-argument constructor sets both.
 */
package com.ixnetor.community.entity;

public class ZhaiyouAcquaintaceBean {
	//标题
	private String title;
	//人数
	private int peopleNum;
	
	
	
	public ZhaiyouAcquaintaceBean() {
		super();
	}
	public ZhaiyouAcquaintaceBean(String title, int peopleNum) {
		super();
		this.title = title;
		this.peopleNum = peopleNum;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getPeopleNum() {
		return peopleNum;
	}
	public void setPeopleNum(int peopleNum) {
		this.peopleNum = peopleNum;
	}
	
	

}
