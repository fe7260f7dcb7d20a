/*
 * Runs connect, heartbeatLoop and sendLoop asynchronously: RoomService code calling them on an
 * instance of this subclass returns at once, and the inherited method runs on a BackgroundExecutor
 * thread. Each task passes any Throwable from the inherited method to the default uncaught
 * exception handler, together with the current thread.
 */
package com.ixnetor.community.service;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Subclass that moves connect, heartbeatLoop and sendLoop off the calling thread by submitting
 * each one to BackgroundExecutor as a named Task.
 */
public final class RoomService_ extends RoomService {

    @Override
    public void connect() {
        // Each task gets its own id and a delay of 0, so it is queued to run without waiting.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("connect_thread", 0, "") {
            @Override
            public void execute() {
                try {
                    RoomService_.super.connect();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    @Override
    public void heartbeatLoop() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("heartbeat", 0, "") {
            @Override
            public void execute() {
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
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendMessages", 0, "") {
            @Override
            public void execute() {
                try {
                    RoomService_.super.sendLoop();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }
}
