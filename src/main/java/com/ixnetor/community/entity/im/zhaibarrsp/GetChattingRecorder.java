/*
 * Response holding a message history whose entries are typed only as BaseZhaibarPushBean.
 */
package com.ixnetor.community.entity.im.zhaibarrsp;

import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;
import com.ixnetor.community.base.BaseEntity.BaseZhaibarPushBean;

import java.util.List;

public class GetChattingRecorder extends BaseZhaiBarImResponse {

    public List<BaseZhaibarPushBean> msglist;
}
