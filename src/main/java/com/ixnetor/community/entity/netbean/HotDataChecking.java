/*
 * Server reply with one boolean flag per hot-data category, such as recharge, gift, giftcount and
 * emoticon.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class HotDataChecking extends BaseResponse {

    public boolean recharge;
    public boolean mood;
    public boolean motoring;
    public boolean action;
    public boolean expression;
    public boolean gift;
    public boolean level;
    public boolean emoticon;
    public boolean giftcount;
}
