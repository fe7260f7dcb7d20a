/*
 * Holds the four string fields of an animation role reply, alongside the code and msg that
 * BaseBean supplies, through plain getters and setters.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseBean;

/**
 * 动画角色返回实体类
 */
public class AnimationRoleInfo extends BaseBean {

	private String resfile;

	private String resimg;

	private String resplist;

	private String downurl;

	public String getResfile() {
		return resfile;
	}

	public void setResfile(String resfile) {
		this.resfile = resfile;
	}

	public String getResimg() {
		return resimg;
	}

	public void setResimg(String resimg) {
		this.resimg = resimg;
	}

	public String getResplist() {
		return resplist;
	}

	public void setResplist(String resplist) {
		this.resplist = resplist;
	}

	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	@Override
	public String toString() {
		// Builds a debug text from resplist, the inherited code and msg, resimg and downurl;
		// resfile is not included in it.
		return "[resplist:" + resplist + "  code:" + code + "  msg:" + msg + "  resming:" + resimg + "  downurl:"
				+ downurl + "]";
	}

}
