/*
 * Serializable BaseBean subclass with public String keys, a download URL and a rid.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseBean;

import java.io.Serializable;

public class UploadBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
    

    public String facekey;

    public String downurl;
    public String rolekey;

    public String rid;// 角色id

}
