/*
 * Base for a socket service whose subclass declares the commands it cares about, a heartbeat and
 * connect hooks. Incoming messages are filtered by command id before imResponse; outgoing app
 * messages queue until sendMessages marks the bar entered, after which they are sent at once, and
 * a disconnect clears that mark so new messages queue again.
 */
package com.ixnetor.community.service;

import com.ixnetor.community.aidl.ImMessage;
import com.ixnetor.community.base.BaseEntity.BaseSocketPacket;
import com.ixnetor.community.socket.SocketService;
import com.ixnetor.community.socket.YzMessage;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The older bar socket's service base, over the room socket: it hands on only the commands it
 * listens for, and keeps the app's messages until the bar is entered (sendMessages).
 */
public abstract class BarSocketService extends SocketService {
    protected long uid;
    protected String token;
    private final Set<Integer> commands = new HashSet<>();
    private final ConcurrentLinkedQueue<BaseSocketPacket> waiting = new ConcurrentLinkedQueue<>();
    private volatile boolean entered;

    protected void init(String ip, int port, Long uid, String token) {
        this.ip = ip;
        this.port = port;
        // Unboxes the Long, so a null uid throws NullPointerException here.
        this.uid = uid;
        this.token = token;
        // Called last so the subclass registers its handlers with ip, port, uid and token already
        // set.
        registerAllHandler();
    }

    protected void startConnect() {
        startConnect(ip, port);
    }

    protected void registerCommand(int cid) {
        commands.add(cid);
    }

    protected void sendYzMessage(YzMessage message) {
        // Sent only while connected; otherwise the message is dropped, not queued.
        if (isConnected()) {
            BaseSocketPacket packet = new BaseSocketPacket();
            packet.message = message;
            sendMsg(packet, true);
        }
    }

    protected void addMessageToQueue(ImMessage message) {
        waiting.add(message);
        if (entered) {
            sendMessages();
        }
    }

    /** Sends what waits; later messages go out at once until the connection drops. */
    protected void sendMessages() {
        entered = true;
        BaseSocketPacket packet;
        // isConnected is checked before poll, so a disconnect stops the loop without removing a
        // packet; whatever is left waits for the next sendMessages.
        while (isConnected() && (packet = waiting.poll()) != null) {
            sendMsg(packet, true);
        }
    }

    protected void stopRunning() {
        stopConnect();
    }

    protected abstract void registerAllHandler();

    protected abstract void connected();

    protected abstract void disconnected();

    protected abstract YzMessage heartbeat();

    protected abstract void imResponse(YzMessage message);

    @Override
    protected void onConnected() {
        YzMessage heartbeat = heartbeat();
        if (heartbeat != null) {
            // 30 * 1000 ms gives one heartbeat every 30 seconds; none is scheduled if the subclass
            // returns null.
            startSendMessagesAndHeartbeat(30 * 1000, heartbeat);
        }
        connected();
    }

    @Override
    protected void onDisconnect() {
        entered = false;
        disconnected();
    }

    @Override
    protected void onReceiveMessage(YzMessage message) {
        if (commands.contains(message.getCid())) {
            imResponse(message);
        }
    }
}
