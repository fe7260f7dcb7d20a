package com.ixnetor.community.mvp.eventbus;

import rx.c.b_2;

/**
 * Pairs an action with the thread mode ObserverHub uses when posting to it.
 */
public class Subscription {
    b_2 action;
    ThreadMode threadMode;

    public Subscription(b_2 action, ThreadMode threadMode) {
        this.action = action;
        this.threadMode = threadMode;
    }
}
