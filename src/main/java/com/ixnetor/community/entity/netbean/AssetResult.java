/*
 * Response wrapping an AssetInfo in dv; the diamond, lolipop and coin counts are boxed Integers,
 * so absent values stay null and unboxing one then throws.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class AssetResult extends BaseResponse {

    public AssetInfo dv;

    public static class AssetInfo{
        public Integer diamond;//钻石
        public Integer lolipop;//棒棒糖

        public Integer coin;//砝码

    }
}
