/*
 * Holds an RxJava Action1 callback together with a ThreadMode; the constructor stores both in
 * package-visible fields.
 */
package com.ixnetor.community.mvp.rxbus;

import rx.functions.Action1;

public class Subscription {
    Action1 observer;
    ThreadMode  threadMode;

    public Subscription(Action1 observer, ThreadMode threadMode) {
        this.observer = observer;
        this.threadMode = threadMode;
    }

}
