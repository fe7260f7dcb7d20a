package com.ixnetor.community.mvp.presenter;

import rx.c.b_2;

/**
 * Binds a subscriber to an event name; unsubscribe needs only the name.
 */
public interface SubscriptionManager {

    public void subscribe(String event, b_2<?> subscriber);

    public void unsubscribe(String event);
}
