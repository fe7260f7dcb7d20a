/*
 * Server reply wrapper that reads the inherited code and msg fields. It turns them into two
 * success checks and into the text of a user-facing toast.
 */
package com.ixnetor.community.base.BaseEntity;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;

public class BaseResponse extends BaseBean {
    public static int CODE_SUCCESS = 1;
    public static int CODE_DATA_IS_EMPTY = -2;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * code为1或-2,成功
     */
    public boolean httpRequestSuccess() {
        // Code -2 also counts as success even though it brings no data, so a caller reading the
        // payload needs httpRequestHasData; any other code, such as 0, is a failure.
        return code == CODE_SUCCESS || code == CODE_DATA_IS_EMPTY;
    }

    /**
     * 拿到想要数据,code为1
     */
    public boolean httpRequestHasData() {
        return code == CODE_SUCCESS;
    }

    /**
     * 带参数的显示详细信息,老处理,如果无需此参数的,直接调用toastDetail();
     *
     * @deprecated
     */
    @Deprecated
    public void toastDetail(Context context) {
        // This older path ignores the context; an empty msg with code -1 shows "请求失败code:-1".
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast("请求失败" + "code:" + code);
        }
    }

    /**
     * 不带参数,显示getDetail()的信息
     */
    public void toastDetail() {
        ToastUtil.showToast(getDetail());
    }

    public String getDetail() {
        // A blank msg falls back to a generic error followed by the code, so code 500 gives
        // "服务器发生错误500".
        return TextUtil.isBlank(msg) ? "服务器发生错误" + code : msg;
    }
}
