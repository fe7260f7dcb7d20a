/*
 * Dispatches posted events to Action1 subscribers, chosen by the event's exact runtime class.
 * register reads the event type from the action's generic interface and files the action under
 * that type with a thread mode. post looks up that list and delivers the event through a one-item
 * RxJava Observable on the chosen thread. unregister takes the action out again, and getDefault
 * creates the single instance lazily.
 */
package com.ixnetor.community.mvp.eventbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ObserverHub {
    private static ObserverHub instance;

    /**
     * Groups subscriptions by the string form of the event type. typesBySubscriber maps each
     * action back to that key, so unregister can find its list and the same action is never added
     * twice.
     */
    private Map<String, CopyOnWriteArrayList<Subscription>> subscriptionsByType = new ConcurrentHashMap<>();
    private Map<Action1, String> typesBySubscriber = new ConcurrentHashMap<>();

    private ObserverHub(){}

    public static ObserverHub getDefault() {
        if (instance == null) {
            synchronized (ObserverHub.class) {
                if (instance == null) {
                    instance = new ObserverHub();
                }
            }
        }

        return instance;
    }

    public void register(Action1<?> action){
        register(action, ThreadMode.PostThread);
    }

    public void register(Action1<?> action, ThreadMode threadMode){
        // The action's class must list a parameterized interface first, as an anonymous new
        // Action1<Foo>() does, and its type argument names the event type. A Class prints as
        // "class Foo", the same text post builds from an event, so a subscriber to a supertype
        // gets no subclass events.
        ParameterizedType pt = (ParameterizedType) action.getClass().getGenericInterfaces()[0];
        Type type = pt.getActualTypeArguments()[0];
        CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByType.get(type.toString());

        if (subscriptions == null){
            subscriptions = new CopyOnWriteArrayList<>();
            subscriptionsByType.put(type.toString(), subscriptions);
        }

        // An action that is already registered is ignored, even if a different thread mode is
        // given.
        if (!typesBySubscriber.containsKey(action)){
            subscriptions.add(new Subscription(action, threadMode));
            typesBySubscriber.put(action, type.toString());
        }
    }

    public void unregister(Action1<?> action){
        String type = typesBySubscriber.get(action);
        if (type == null)
            return;
        List<Subscription> subscriptions = subscriptionsByType.get(type);

        if (subscriptions == null || subscriptions.isEmpty())
            return ;

        int index = -1;
        for (int i = 0; i < subscriptions.size(); i++){
            // Matched by identity, so the caller must pass the very object it registered.
            if (subscriptions.get(i).action == action){
                index = i;
                break;
            }
        }

        if (index != -1) {
            subscriptions.remove(index);
            if (subscriptions.isEmpty())
                subscriptionsByType.remove(type);
            typesBySubscriber.remove(action);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object event){
        Class clazz = event.getClass();
        if (clazz != null) {
            List<Subscription> subscriptions = subscriptionsByType.get(clazz.toString());

            if (subscriptions == null || subscriptions.isEmpty())
                return;

            for (Subscription subscription : subscriptions) {
                switch (subscription.threadMode) {
                    case PostThread:
                        // PostThread runs the action synchronously on the caller's thread before
                        // the loop moves on. The other modes hand the work to the Android main
                        // thread or the RxJava io scheduler and return at once.
                        rx.Observable.just(event).subscribe(subscription.action);
                        break;
                    case MainThread:
                        rx.Observable.just(event).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscription.action);
                        break;
                    case Background:
                        rx.Observable.just(event).observeOn(Schedulers.io()).subscribe(subscription.action);
                        break;
                }
            }
        }
    }
}
