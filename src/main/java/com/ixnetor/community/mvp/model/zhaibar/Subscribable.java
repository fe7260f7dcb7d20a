/*
 * Key-based publish/subscribe contract: actions registered under a string key receive objects
 * published under it, either directly or on the main thread.
 */
package com.ixnetor.community.mvp.model.zhaibar;

import rx.functions.Action1;

public interface Subscribable {

    public void subscribe(String key, Action1<?> action);

    public void unsubscribe(String key);

    public <T> void publish(String key, T object);

    public <T> void publishMainThread(String key, T object);

}
