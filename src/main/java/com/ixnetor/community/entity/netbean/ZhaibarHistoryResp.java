/*
 * Data holder with three lists of bar entries, all of type BaseZhaiBarHomeBean.BarEntity.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

public class ZhaibarHistoryResp extends BaseBean {

    public List<BaseZhaiBarHomeBean.BarEntity> historyBar;//历史逛吧记录
    public List<BaseZhaiBarHomeBean.BarEntity> mybar;//我的寨吧
    public List<BaseZhaiBarHomeBean.BarEntity> likeBar;//可能感兴趣的寨吧


    @Override
    public String toString() {
        return "ZhaibarHistoryResp{" +
                "historyBar=" + (historyBar == null ? 0 : historyBar.size()) +
                ", mybar=" + (mybar == null ? 0 : mybar.size()) +
                ", likeBar=" + (likeBar == null ? 0 : likeBar.size()) +
                '}';
    }
}
