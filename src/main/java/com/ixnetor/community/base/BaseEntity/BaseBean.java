/*
 * Holds the code and message of a server reply and tells success from failure: code 1 is success
 * with data, and code -2 is success with no data. toastDetail shows the message as a toast, or a
 * fixed error text followed by the code when the message is empty.
 */
package com.ixnetor.community.base.BaseEntity;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.YzToastUtils;

public class BaseBean {
	public static int CODE_SUCCESS = 1;
	public static int CODE_DATA_IS_EMPTY = -2;
	public int code;
	public String msg;
	
	public int getCode()
	{
		return code;
	}
	public void setCode(int code)
	{
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	/**
	 * Code -2 also counts as success here, so callers that need a payload must use
	 * httpRequestHasData, which accepts code 1 only.
	 */
	public boolean httpRequestSuccess() {
		return code == CODE_SUCCESS || code == CODE_DATA_IS_EMPTY;
	}
	public boolean httpRequestHasData()
	{
		return code == CODE_SUCCESS;
	}
	
	@Deprecated
	public void toastDetail(Context context) {
	    if (!TextUtils.isEmpty(msg)){
	        YzToastUtils.show(msg);
        }else {
            YzToastUtils.show("请求失败code:"+code);
        }
    }
    public void toastDetail() {
        YzToastUtils.show(getDetail());
    }

    public String getDetail() {
        // Example: an empty msg with code 500 gives the fixed error text followed by "500".
        return StringUtils.isEmpty(msg) ? "服务器发生错误"+code: msg;
    }
}
