package com.ixnetor.community.mvp.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.functions.Action1;

/**
 * A small event bus: post(event) calls every subscribed Action1 whose type argument the event is,
 * on the thread its ThreadMode names.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void subscribe(Action1 observer, ThreadMode threadMode) {
        subscriptions.add(new Subscription(observer, threadMode));
    }

    public void unsubscribe(Action1 observer) {
        for (Subscription s : subscriptions) {
            if (s.observer == observer) {
                subscriptions.remove(s);
            }
        }
    }

    public void post(final Object event) {
        for (final Subscription s : subscriptions) {
            if (!accepts(s.observer, event)) {
                continue;
            }
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    s.observer.call(event);
                }
            };
            if (s.threadMode == ThreadMode.MainThread) {
                main.post(call);
            } else if (s.threadMode == ThreadMode.Background) {
                new Thread(call).start();
            } else {
                call.run();
            }
        }
    }

    private static boolean accepts(Action1 observer, Object event) {
        for (Type t : observer.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Action1.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                return !(arg instanceof Class) || ((Class<?>) arg).isInstance(event);
            }
        }
        return true;
    }
}
