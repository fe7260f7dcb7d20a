/*
 * Keeps one action per string key in a map and runs it for objects published under that key. A
 * second subscribe with the same key replaces the first, and publishing to a key with no action
 * drops the object.
 */
package com.ixnetor.community.mvp.model.zhaibar;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SubscribeBase implements Subscribable {

    private Map<String, Action1> map = new HashMap<String, Action1>();

    @Override
    public void subscribe(String key, Action1<?> action) {
        map.put(key, action);
    }

    @Override
    public void unsubscribe(String key) {
        map.remove(key);
    }

    public <T> void publish(String key, T object) {
        Action1<? super T> action1 = map.get(key);
        if (null != action1) {
            // Observable.just emits synchronously, so the action runs on the publishing thread
            // before publish returns.
            Observable.just(object).subscribe(action1);
        }
    }

    public <T> void publishMainThread(String key, T object) {
        Action1<? super T> action1 = map.get(key);
        if (null != action1) {
            // observeOn posts delivery to the Android main thread instead of the caller's thread.
            Observable.just(object).observeOn(AndroidSchedulers.mainThread()).subscribe(action1);
        }
    }
}
