/*
 * Response that adds an int hotDataVersion to the inherited code and message fields.
 */
package com.ixnetor.community.base.BaseEntity;

public class BaseHotDataBean extends BaseResponse {
    public int hotDataVersion;
}
