/*
 * Push receipt payload: a target user id and a status string.
 */
package com.ixnetor.community.entity.im.logic;

import com.ixnetor.community.base.BaseEntity.BasePushEntity;

public class MsgReceipt extends BasePushEntity {

    public String touid;
    public String status;
}
