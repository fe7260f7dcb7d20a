/*
 * Adds a getter-only list of matched contacts to the common response fields; the list is null if
 * it was never filled.
 */
package com.ixnetor.community.entity.yzcontacts;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 通讯录同步结果：已注册本应用的联系人
 */
public class SyncContactResponseBean extends BaseResponse {

    private List<ContactEntity> result;

    public List<ContactEntity> getResult() {
        return result;
    }
}
