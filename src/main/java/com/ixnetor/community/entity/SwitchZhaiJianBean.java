/*
 * Pairs an Android Bitmap with a String uid in public fields.
 */
package com.ixnetor.community.entity;

import android.graphics.Bitmap;

public class SwitchZhaiJianBean {
	public Bitmap bitmap;
	public String uid;
}
