/*
 * Keeps at most one subscriber action per event name and delivers each published value to it on
 * the Android main thread. Publishing an event that has no subscriber does nothing.
 */
package com.ixnetor.community.mvp.presenter;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class SubscriptionPresenter implements SubscriptionManager{
    private Map<String, Action1 > subscribers = new HashMap<>();

    @Override
    public void subscribe(String event, Action1<?> subscriber) {
        // Subscribing again under the same name replaces the earlier action.
        subscribers.put(event, subscriber);
    }

    @Override
    public void unsubscribe(String event) {
        subscribers.remove(event);
    }

    public  <T> void publish(String event, T obj) {
        Action1 subscriber = subscribers.get(event);
        if(subscriber != null){
            rx.Observable.just(obj).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
}
