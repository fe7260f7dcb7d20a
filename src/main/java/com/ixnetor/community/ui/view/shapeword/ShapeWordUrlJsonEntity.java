/*
 * Plain holder pairing an MD5 value with a download URL string; both stay null until set.
 */
package com.ixnetor.community.ui.view.shapeword;

/**
 * 
 * <br>类描述:艺术字文件下载，更新签名实体类
 * 
 */
public class ShapeWordUrlJsonEntity {

	private String md5;
	private String downurl;

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	public String getMd5() {
		return md5;
	}

	public String getDownurl() {
		return downurl;
	}

}
