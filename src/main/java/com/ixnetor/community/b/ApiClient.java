package com.ixnetor.community.b;

/**
 * 混淆名：即 net.ApiClient（过渡版本的房间、空间请求）
 */
public class ApiClient extends com.ixnetor.community.net.ApiClient {
}
