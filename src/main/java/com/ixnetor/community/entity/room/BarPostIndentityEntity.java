/*
 * Response holding two post strings, barPost and campPost. Each is exposed through a plain getter
 * and setter with no conversion, and the fields themselves are package-visible.
 */
package com.ixnetor.community.entity.room;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class BarPostIndentityEntity extends BaseResponse {

	String barPost;
	String campPost;

	public String getBarPost() {
		return barPost;
	}

	public void setBarPost(String barPost) {
		this.barPost = barPost;
	}

	public String getCampPost() {
		return campPost;
	}

	public void setCampPost(String campPost) {
		this.campPost = campPost;
	}

}
