/*
 * A LinkedBlockingQueue whose put first removes queued elements that the matcher marks as
 * superseded by the new one. contains asks the matcher instead of equals. Without a matcher, both
 * behave as in the parent class.
 */
package com.ixnetor.community.utils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 阻塞队列：放入时先移除匹配器认为应被新元素取代的元素；contains 用匹配器判断相同
 */
public class UniqueBlockingQueue<E> extends LinkedBlockingQueue<E> {

    public interface Matcher<T, P> {
        boolean shouldRemove(T queued, P put);

        boolean isSame(T queued, P put);
    }

    private Matcher<E, E> matcher;

    public void setMatcher(Matcher<E, E> matcher) {
        this.matcher = matcher;
    }

    /**
     * put is synchronized on the queue, so the scan-and-remove and the insert form one step
     * against other put calls; offer and add do not go through this override.
     */
    @Override
    public synchronized void put(E e) throws InterruptedException {
        if (matcher != null) {
            for (E queued : this) {
                if (matcher.shouldRemove(queued, e)) {
                    // Removing while iterating is allowed because LinkedBlockingQueue iterators
                    // are weakly consistent and never throw ConcurrentModificationException.
                    remove(queued);
                }
            }
        }
        super.put(e);
    }

    @Override
    public boolean contains(Object o) {
        if (matcher == null) {
            return super.contains(o);
        }
        for (E queued : this) {
            // The cast is unchecked, so an argument of another type only fails inside the matcher.
            if (matcher.isSame(queued, (E) o)) {
                return true;
            }
        }
        return false;
    }
}
