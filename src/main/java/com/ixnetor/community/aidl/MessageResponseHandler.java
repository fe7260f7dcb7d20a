package com.ixnetor.community.aidl;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * MessageResponseHandler.aidl written out by hand: the callback the app hands to MyChatService;
 * in-process, the service calls the app's Stub directly.
 */
public interface MessageResponseHandler extends IInterface {

    void onMessage(MessagePacket packet) throws RemoteException;

    void onConnected() throws RemoteException;

    void onDisconnected() throws RemoteException;

    abstract class Stub extends Binder implements MessageResponseHandler {
    }
}
