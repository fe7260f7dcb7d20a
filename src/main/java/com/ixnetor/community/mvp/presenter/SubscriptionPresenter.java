package com.ixnetor.community.mvp.presenter;

import java.util.HashMap;
import java.util.Map;

import rx.c.b_2;

public class SubscriptionPresenter implements SubscriptionManager{
    /**
     * Holds one subscriber per event name. Subscribing again replaces the earlier one.
     */
    private Map<String, b_2 > subscribers = new HashMap<>();

    @Override
    public void subscribe(String event, b_2<?> subscriber) {
        subscribers.put(event, subscriber);
    }

    @Override
    public void unsubscribe(String event) {
        subscribers.remove(event);
    }

    public  <T> void publish(String event, T obj) {
        b_2 subscriber = subscribers.get(event);
        // If no subscriber is registered, the published object is dropped.
        if(subscriber != null){
            rx.a_2.a(obj).a(rx.a.a.a_2.a()).a(subscriber);
        }
    }
}
