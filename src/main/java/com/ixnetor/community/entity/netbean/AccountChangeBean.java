/*
 * Balance-change response. cv holds the new coin and diamond balances as boxed Integers, so a null
 * means that balance did not change, and unboxing a null one throws.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * 账户余额变动的返回；cv 中为 null 的余额没有变化。
 */
public class AccountChangeBean extends BaseResponse {

    private CvEntity cv;

    public CvEntity getCv() {
        return cv;
    }

    public static class CvEntity {
        private Integer coin;
        private Integer diamond;

        public Integer getCoin() {
            return coin;
        }

        public Integer getDiamond() {
            return diamond;
        }
    }
}
