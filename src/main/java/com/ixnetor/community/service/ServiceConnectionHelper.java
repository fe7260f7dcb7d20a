/*
 * A single lazily created helper returns ServiceConnection objects for ImServer's IChat binder.
 * Each factory method wraps its arguments in a new anonymous connection that, on connect, turns
 * the IBinder into IChat with Stub.asInterface and makes one call, printing any RemoteException.
 * getCommonConnection works differently: it keeps one static connection and publishes its proxy in
 * the static ichat field.
 */
package com.ixnetor.community.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixnetor.community.aidl.IChat;
import com.ixnetor.community.aidl.YzChatMessage;

public class ServiceConnectionHelper {
    private static ServiceConnectionHelper connHelper = null;

    private ServiceConnectionHelper() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized ServiceConnectionHelper getInstances() {
        if (connHelper == null) {
            connHelper = new ServiceConnectionHelper();
        }
        return connHelper;
    }

    /**
     * A new connection is built per message, with the message captured. On connect it calls
     * sendMsg, which in ImServer only queues the socket send.
     */
    public ServiceConnection getConnection(final YzChatMessage message) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IChat iChat = IChat.Stub.asInterface(service);
                try {
                    iChat.sendMsg(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        return conn;
    }

    /**
     * Overload chosen for a String argument. On connect it asks ImServer to fetch offline messages
     * for that uid.
     */
    public ServiceConnection getConnection(final String uid) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IChat iChat = IChat.Stub.asInterface(service);
                try {
                    iChat.getOffLineMsg(uid);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        return conn;
    }

    /**
     * Calls startAuthenLogin, so the server side stores the token and uid and starts connecting as
     * soon as the bind completes.
     */
    public ServiceConnection getAuthenConnection(final String token, final int uid) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IChat iChat = IChat.Stub.asInterface(service);
                try {
                    iChat.startAuthenLogin(token, uid);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        };
        return conn;
    }

    /**
     * Shared by every caller of getCommonConnection; ichat stays null until the bind completes and
     * goes back to null when the service disconnects.
     */
    public static ServiceConnection mCommonConn  =null;
    public static com.ixnetor.community.aidl.IChat ichat  =null;


    /***
     * 结束所有任务
     *
     * @return
     */
    public ServiceConnection getStopAllTaskConnection() {
        // The connection calls stopAllTask on connect, which shuts the socket and ends ImServer's
        // monitor loops.
        final ServiceConnection mStopAllTaskConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IChat ichat = IChat.Stub.asInterface(service);
                try {
                    ichat.stopAllTask();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        return mStopAllTaskConn;
    }

    /**
     * Builds the shared connection only when none exists, under the class lock.
     * onServiceDisconnected clears both statics, so the next call after losing the service creates
     * a new connection.
     */
    public static ServiceConnection getCommonConnection() {
        synchronized (ServiceConnectionHelper.class) {
            if (mCommonConn == null) {
                mCommonConn = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        ichat = IChat.Stub.asInterface(service);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        ichat = null;
                        mCommonConn=null;
                    }
                };
            }
            return mCommonConn;
        }
    }
}
