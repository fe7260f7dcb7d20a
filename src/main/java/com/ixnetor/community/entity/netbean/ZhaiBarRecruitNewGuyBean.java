/*
 * Adds a second bar list and an integer state flag to the inherited bar list.
 */
package com.ixnetor.community.entity.netbean;

import java.util.List;

public class ZhaiBarRecruitNewGuyBean extends BaseZhaiBarHomeBean {
    public List<BarEntity> barlist;
    public int state;//   1为关闭新手招募通道 2为开通新手招募通道
}
