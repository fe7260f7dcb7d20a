package com.ixnetor.community.service;

import org.androidannotations.api.a_2;
import org.androidannotations.api.b_2;

/**
 * Subclass that moves connect, heartbeatLoop and sendLoop off the calling thread by submitting
 * each one to a_2 as a named b_2 task.
 */
public final class RoomService_ extends RoomService {

    @Override
    public void connect() {
        // The connect runs in the background, so the onStartCommand that calls it does not block.
        a_2.a(new b_2("connect_thread", 0, "") {
            @Override
            public void a() {
                try {
                    RoomService_.super.connect();
                } catch (Throwable e) {
                    // A Throwable from the loop goes to the default uncaught handler, which can
                    // crash the process instead of being swallowed silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    @Override
    public void heartbeatLoop() {
        // Each successful join submits another "heartbeat" task.
        a_2.a(new b_2("heartbeat", 0, "") {
            @Override
            public void a() {
                try {
                    RoomService_.super.heartbeatLoop();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    @Override
    public void sendLoop() {
        a_2.a(new b_2("sendMessages", 0, "") {
            @Override
            public void a() {
                try {
                    RoomService_.super.sendLoop();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }
}
