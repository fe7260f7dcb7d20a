/*
 * Pairs a subscriber action with the thread mode that ObserverHub uses to deliver each event to
 * it.
 */
package com.ixnetor.community.mvp.eventbus;

import rx.functions.Action1;

public class Subscription {
    Action1 action;
    ThreadMode threadMode;

    public Subscription(Action1 action, ThreadMode threadMode) {
        this.action = action;
        this.threadMode = threadMode;
    }
}
