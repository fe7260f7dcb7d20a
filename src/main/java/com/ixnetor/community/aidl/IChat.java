package com.ixnetor.community.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * IChat.aidl written out by hand (this build has no aidl compiler). The IM service runs in the
 * app's own process, so Stub.asInterface returns the binder's own service object. One interface
 * serves both service versions: MyChatService (the first five calls) and ImServer (the last four);
 * each binder overrides its own set.
 */
public interface IChat extends IInterface {
    String DESCRIPTOR = "com.ixnetor.community.aidl.IChat";

    void setMainThreadHanler(MessageResponseHandler handler) throws RemoteException;

    void startConnect(String ip, int port, String uid, String token) throws RemoteException;

    void sendMessage(MessagePacket packet) throws RemoteException;

    void checkConnection() throws RemoteException;

    void stop() throws RemoteException;

    void sendMsg(YzChatMessage message) throws RemoteException;

    void getOffLineMsg(String uid) throws RemoteException;

    void startAuthenLogin(String token, int uid) throws RemoteException;

    void stopAllTask() throws RemoteException;

    abstract class Stub extends Binder implements IChat {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IChat asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IChat ? (IChat) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void setMainThreadHanler(MessageResponseHandler handler) throws RemoteException {
        }

        @Override
        public void startConnect(String ip, int port, String uid, String token) throws RemoteException {
        }

        @Override
        public void sendMessage(MessagePacket packet) throws RemoteException {
        }

        @Override
        public void checkConnection() throws RemoteException {
        }

        @Override
        public void stop() throws RemoteException {
        }

        @Override
        public void sendMsg(YzChatMessage message) throws RemoteException {
        }

        @Override
        public void getOffLineMsg(String uid) throws RemoteException {
        }

        @Override
        public void startAuthenLogin(String token, int uid) throws RemoteException {
        }

        @Override
        public void stopAllTask() throws RemoteException {
        }
    }
}
