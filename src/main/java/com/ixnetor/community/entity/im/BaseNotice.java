package com.ixnetor.community.entity.im;

/**
 * 请求数据的Bean对象。包括服务器主动推送也是
 * 
 */
public class BaseNotice extends BaseImBean {
}
