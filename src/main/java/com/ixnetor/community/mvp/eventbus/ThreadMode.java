/*
 * Selects where ObserverHub runs a subscriber: on the posting thread, the main thread, or the io
 * scheduler.
 */
package com.ixnetor.community.mvp.eventbus;

public enum ThreadMode {
    PostThread,
    MainThread,
    Background,
}
