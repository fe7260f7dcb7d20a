/*
 * Hands out released objects oldest first under one lock, and calls the subclass's createObject
 * only when none are pooled.
 */
package com.ixnetor.community.surface_animation.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ObjectPool<T> {

    private List<T> pool;
    private Object lock = new Object();

    public ObjectPool() {
        pool = Collections.synchronizedList(new ArrayList<T>());
    }

    public T acquire() {
        synchronized (lock) {
            T obj;
            if (pool.isEmpty()) {
                obj = this.createObject();

            } else {
                obj = pool.get(0);
                pool.remove(0);

            }

            return obj;
        }
    }

    public void release(T obj) {
        synchronized (lock) {
            // There is no duplicate check, so releasing one object twice lets two acquire calls
            // return it.
            pool.add(obj);
        }

    }

    protected abstract T createObject();

}
