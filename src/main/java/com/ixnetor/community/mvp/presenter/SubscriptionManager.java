/*
 * Binds a subscriber action to a string event name and unbinds it by name.
 */
package com.ixnetor.community.mvp.presenter;

import rx.functions.Action1;

public interface SubscriptionManager {

    public void subscribe(String event, Action1<?> subscriber);

    public void unsubscribe(String event);
}
