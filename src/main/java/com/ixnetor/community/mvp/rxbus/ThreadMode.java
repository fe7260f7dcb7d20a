package com.ixnetor.community.mvp.rxbus;

/**
 * How a subscriber's callback is dispatched relative to the posting thread.
 */
public enum ThreadMode {
    PostThread,//同步订阅
    MainThread,//订阅者在主线程
    Background//订阅者在后台线程
}
