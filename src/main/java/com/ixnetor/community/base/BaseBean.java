package com.ixnetor.community.base;

/**
 * 旧版接口返回实体的基类，与 base.BaseEntity.BaseBean 相同（code、msg）
 */
public class BaseBean extends com.ixnetor.community.base.BaseEntity.BaseBean {
}
